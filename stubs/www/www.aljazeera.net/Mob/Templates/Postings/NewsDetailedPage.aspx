<?xml version="1.0" encoding="utf-8"?>
<html>
<body>
<table><tr>
<td id="tdStoryBody"><a href="&#xD;&#xA;                  ImageViewer.aspx?src=/mritems/images/1.jpg"><img src="/mritems/images/1.jpg" /></a><p>نص خبر الجزيرة الكامل.</p></td>
</tr></table>
</body>
</html>
