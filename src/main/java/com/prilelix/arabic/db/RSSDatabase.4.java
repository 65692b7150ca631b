package com.prilelix.arabic.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Insert routines that add channels and their feeds into the database.
 */
public class RSSDatabase extends SQLiteOpenHelper {
    /**
     * These fields are passed as the second and third arguments of insertNewChannel. Both methods
     * here only read them.
     */
    private long egypt;
    private long europe;
    private long iraq;
    private long jordan;
    private long ksa;
    private long liban;
    private long libya;
    private long local;
    private long mideast;
    private long moroco;
    private long morytanya;
    private long palestine;
    private long sudan;
    private long syria;
    private long uae;
    private long yemen;
	/**
	 * Each insertNewFeed call takes the id returned by the insertNewChannel call just before it. A
	 * channel must therefore be inserted before any of its feeds, and a feed line cannot be moved
	 * away from its channel.
	 */
	public void insertPart4(SQLiteDatabase db)
	{
		// Many feeds share the title "آخر الأخبار". Feeds are told apart by the channel id passed
		// last, not by title.
		long id123=insertNewChannel(db,"المدى",iraq,local,"http://channel-images.example/a/"+"almda.png",1,1);
		insertNewFeed(db,"آخر الأخبار", "http://www.almadapaper.net/rss/",id123);
		long id124=insertNewChannel(db,"الزمان",iraq,local,"http://channel-images.example/a/"+"alzmna.jpg",1,1);
		insertNewFeed(db,"آخر الأخبار", "http://www.azzaman.com/?feed=rss2",id124);
		long id125=insertNewChannel(db,"ئاوێنە نیوز",iraq,local,"http://channel-images.example/a/"+"nayneh.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.awene.com/rss.xml",id125);
        long id127=insertNewChannel(db,"الانباط",jordan,local,"http://channel-images.example/a/"+"anbat.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.alanbat.net/rss.php",id127);
        long id128=insertNewChannel(db,"العرب اليوم",jordan,local,"http://channel-images.example/a/"+"arabyoum.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://alarabalyawm.net/?feed=rss2",id128);
        long id129=insertNewChannel(db,"جماعة العدل والإحسان",moroco,local,"http://channel-images.example/a/"+"jma3aa.jpg",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.aljamaa.net/ar/index/rss.xml",id129);
        long id130=insertNewChannel(db,"الخبر",moroco,local,"http://channel-images.example/a/"+"morkhbar.jpg",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.alkhabar.ma/xml/syndication.rss",id130);
        long id133=insertNewChannel(db,"العبور",moroco,local,"http://channel-images.example/a/"+"3boor.jpg",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.alobor.com/feed/",id133);
        long id134=insertNewChannel(db,"كواليس اليوم",moroco,local,"http://channel-images.example/a/"+"kwalees.jpg",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.cawalisse.com/feed",id134);
        long id135=insertNewChannel(db,"هسليكس",moroco,local,"http://channel-images.example/a/"+"bqeen.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.hesleaks.com/feed/index.rss",id135);
        // Several channels share the same image URL ending in "b/99.png". Only channels with their
        // own picture use a different file name.
        long id136=insertNewChannel(db,"نيشان",moroco,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.nichane.com/rss.xml",id136);
        long id138=insertNewChannel(db,"أخبار اليوم",yemen,local,"http://channel-images.example/a/"+"youmyemak.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.akhbaralyom.net/rss.php",id138);
        long id139=insertNewChannel(db,"الغد",yemen,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.alghadyem.net/index.php?action=rss&t=2",id139);
        long id140=insertNewChannel(db,"الوحدوي نت",yemen,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.alwahdawi.net/rss.php",id140);
        long id142=insertNewChannel(db,"قورينا الجديدة",libya,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.qurynanew.com/feed",id142);
        long id143=insertNewChannel(db,"المنارة للإعلام",libya,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.almanaralink.com/press/feed/",id143);
        long id144=insertNewChannel(db,"قناة ليبيا الحرة",libya,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.libyaalhura.ly/feed/",id144);
        long id145=insertNewChannel(db,"سودانيز اون لاين",sudan,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.sudaneseonline.com/arabic/feed/index.rss",id145);
        long id146=insertNewChannel(db,"DayPress News",syria,local,"http://channel-images.example/b/"+"dbnews.jpg",1,1);
        insertNewFeed(db,"آخر الأخبار","http://www.dp-news.com/rss/rss.xml" ,id146);
        long id147=insertNewChannel(db,"تشرين",syria,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://tishreen.news.sy/tishreen/public/rss-all",id147);
        long id148=insertNewChannel(db,"زمان الوصل",syria,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.zamanalwsl.net//xml/rss.php",id148);
        long id149=insertNewChannel(db,"الأبجدية الجديدة",syria,local,"http://channel-images.example/b/"+"99.png",1,1);
        insertNewFeed(db,"آخر الأخبار", "http://www.thenewalphabet.com/rss.html",id149);

	}
/**
 * This method keeps the channel-then-feeds order of insertPart4, but one variable id1 is
 * reassigned for every channel. A feed line moved below the next insertNewChannel call would be
 * tied to that later channel.
 */
public void insertPart5(SQLiteDatabase db)
{
	
	long id1=insertNewChannel(db,"كلنا شركاء في الوطن",syria,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.all4syria.info/feed",id1);
	id1=insertNewChannel(db,"عاجل الإلكترونية",ksa,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://burnews.com/rss.php?action=feed&m=news&id=&feed=rss20",id1);
	id1=insertNewChannel(db,"العرب",palestine,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://www.alarab.net/feed.php",id1);
	// One channel can carry several feeds. All of them take the same id1 until the next
	// insertNewChannel call reassigns it.
	id1=insertNewChannel(db,"فرانس 24",europe,mideast,"http://channel-images.example/a/"+"france24.png",1,1);
	insertNewFeed(db,"الشرق الأوسط", "http://www.france24.com/ar/middle-east/rss",id1);
	insertNewFeed(db,"آخر الأخبار", "http://www.france24.com/ar/breaking-news/rss",id1);
	// -1 goes where the other calls pass a field such as egypt or syria. قناة العالم further down
	// does the same.
	id1=insertNewChannel(db,"البوابة",-1,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.albawaba.com/ar/rss/ar-all",id1);
	id1=insertNewChannel(db,"وكالة غــزة الأن الإخبارية",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://www.gazaalan.ps/feed/",id1);
	// insertPart4 already inserts this name with yemen as the second argument. The two calls
	// differ in that argument, the image and the feeds, so the name alone does not single out one
	// channel.
	id1=insertNewChannel(db,"أخبار اليوم",egypt,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=-1",id1);
	insertNewFeed(db,"رياضة", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=23",id1);
	insertNewFeed(db,"عربى و دولي", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=12",id1);
	insertNewFeed(db,"اقتصاد", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=10",id1);
	id1=insertNewChannel(db,"أخبار الناصرية",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	// Uri.encode escapes every character outside its unreserved set, '%' and '/' included, so
	// "1%2B11" is appended as "1%252B11" and "/0/feed" as "%2F0%2Ffeed". Only the text before the
	// call reaches insertNewFeed as written.
	insertNewFeed(db,"آخر الأخبار","http://nasiriyah.org/ara//taxonomy/term/"+Uri.encode("1%2B11%2B2%2B3%2B232%2B9%2B10%2B13%2B12%2B237/0/feed"),id1);
	id1=insertNewChannel(db,"الأخبار",morytanya,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.alakhbar.info/news.feed?type=rss",id1);
	id1=insertNewChannel(db,"خبرني",jordan,local,"http://channel-images.example/b/"+"khaberni.gif",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.khaberni.com/rss/rss.xml",id1);
	id1=insertNewChannel(db,"أخبار الشرق",europe,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.levantnews.com/feed",id1);
	id1=insertNewChannel(db,"أخبار فلسطين",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.psnews.ps/Rss.php",id1); 
	id1=insertNewChannel(db,"اخبار مفكرة الاسلام",ksa,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://feeds.feedburner.com/islammemo/WMNM",id1);
	id1=insertNewChannel(db,"دي ون جي",jordan,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://yasater.d1g.com/rss/general?",id1);
	id1=insertNewChannel(db,"NOW.",liban,local,"http://channel-images.example/b/"+"now.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "https://rss.mmedia.me/xml/latestnewsrssar.aspx",id1);
	id1=insertNewChannel(db,"وكالة معا الاخبارية",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://www.maannews.net/arb/Rss.aspx?CID=NEW",id1);
	insertNewFeed(db,"الـريـاضـــة", "http://www.maannews.net/arb/Rss.aspx?CID=SPO",id1);
	// From here to قناة العالم the last argument is 5. Every other call in both methods passes 1.
	id1=insertNewChannel(db,"قناة المنار",liban,mideast,"http://channel-images.example/b/"+"99.png",1,5);
	insertNewFeed(db,"آخر الأخبار", "http://www.almanar.com.lb/rss.php",id1);
	id1=insertNewChannel(db,"قناة الحرة",uae,mideast,"http://channel-images.example/a/"+"alhurra.jpg",1,5);
	insertNewFeed(db,"آخر الأخبار", "http://www.alhurra.com/api/",id1);
	id1=insertNewChannel(db,"الإمارات اليوم",uae,local,"http://channel-images.example/b/"+"99.png",1,5);
	insertNewFeed(db,"محليات", "http://www.emaratalyoum.com/public-local-1.533091?ot=ot.AjaxPageLayout",id1);
	insertNewFeed(db,"اقتصاد", "http://www.emaratalyoum.com/public-business-1.533092?ot=ot.AjaxPageLayout",id1);
	insertNewFeed(db,"سياسة", "http://www.emaratalyoum.com/public-politics-1.533090?ot=ot.AjaxPageLayout",id1);
	insertNewFeed(db,"رياضة", "http://www.emaratalyoum.com/public-sports-1.533088?ot=ot.AjaxPageLayout",id1);
	id1=insertNewChannel(db,"قناة العالم",-1,mideast,"http://channel-images.example/b/"+"99.png",1,5);
	insertNewFeed(db,"آخر الأخبار", "http://www.alalam.ir/rss/latest",id1);
	id1=insertNewChannel(db,"وكالة فلسطين اليوم",palestine,mideast,"http://channel-images.example/a/"+"palitoday.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://paltoday.ps/ar/rss.php",id1);
	id1=insertNewChannel(db,"المركز الفلسطيني للإعلام",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.palinfo.com/feed/n/20",id1);
}
}
