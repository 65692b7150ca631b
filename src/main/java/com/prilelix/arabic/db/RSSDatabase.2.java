package com.prilelix.arabic.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Seeds channel and feed rows into the database passed to insertPart1. The country and category
 * fields are stored as ids in channel rows, so they must hold ids before insertPart1 runs.
 */
public class RSSDatabase extends SQLiteOpenHelper {

    // Countries
    private long egypt;
    private long ksa;
    private long qatar;
    private long uae;
    private long usa;
    private long europe;
    private long liban;
    private long kuwait;
    private long bahrain;
    private long oman;
    private long palestine;

    // Categories
    private long mideast;
    private long local;

    // Fills the database with a first batch of channels, then their feeds.
    public void insertPart1(SQLiteDatabase db) {
        // Each insertNewChannel call returns a long id that is later passed to insertNewFeed. A
        // channel's insert must come before any of its feeds, and Java enforces this because the
        // local must be declared before it is used.
        long aljazeeraChannel = insertNewChannel(db, "الجزيرة نت", qatar, mideast, "http://sites.google.com/site/alywaa/aljazeera.png", 1, 0);
        long cnnChannel =  insertNewChannel(db, "بالعربية CNN", usa, mideast, "http://sites.google.com/site/3lywadevelopment/cnn.png", 1, 1);
        long bbcChannel = insertNewChannel(db, "بالعربية BBC", europe, mideast, "http://sites.google.com/site/alywaa/bbc.png", 1, 2);
        long googleChannel = insertNewChannel(db, "بالعربية Google", usa, mideast, "http://sites.google.com/site/alywaa/google.png", 1, 3);
        long assafirChannel = insertNewChannel(db, "السفير", liban, local, "http://sites.google.com/site/alywaa/alsafeer.png", 1, 1);
        long ittihadChannel = insertNewChannel(db, "الإتحاد", uae, local, "http://sites.google.com/site/alywaa/et7ad.gif", 1, 1);
        long okazChannel = insertNewChannel(db, "عكاظ", ksa, local, "http://sites.google.com/site/alywaa/okath.png", 1, 1);
        long alwatanChannel = insertNewChannel(db, "الوطن", kuwait, local, "http://sites.google.com/site/3lywadevelopment/16.png", 1, 1);
        long omanChannel = insertNewChannel(db, "عمان", oman, local, "http://sites.google.com/site/3lywadevelopment/12.png", 1, 1);
        // This channel and the next pass the literal -1 where the others pass a country field.
        // Code that reads the country column has to accept -1.
        long alyaumChannel = insertNewChannel(db, "اليوم", -1, local, "http://sites.google.com/site/3lywadevelopment/25.png", 1, 1);
        long elaphChannel =  insertNewChannel(db, "إيلاف", -1, local, "http://sites.google.com/site/3lywadevelopment/13.png", 1, 1);
        long masrawyChannel = insertNewChannel(db, "مصراوى", egypt, local, "http://sites.google.com/site/3lywadevelopment/29.png", 1, 1);
        long newsSaChannel = insertNewChannel(db, "أخبار المجتمع السعودي", ksa, local, "http://sites.google.com/site/3lywadevelopment/28.gif", 1, 1);
        long albayanChannel = insertNewChannel(db, "البيان الاماراتيه", uae, local, "http://sites.google.com/site/3lywadevelopment/18.png", 1, 1);
        long alriyadhChannel = insertNewChannel(db, "الرياض", ksa, local, "http://sites.google.com/site/alywaa/alryath.gif", 1, 1);
        long alqabasChannel = insertNewChannel(db, "القبس", kuwait, local, "http://sites.google.com/site/3lywadevelopment/qabas.png", 1, 1);
        // A feed can be inserted anywhere after its channel's insert, so interleaving like this is
        // fine. Moving this line above the alqabas insert would not compile.
        insertNewFeed(db, "الحدث اليوم", "http://www.alqabas.com.kw/RSS.aspx", alqabasChannel);
        long alwasatChannel = insertNewChannel(db, "الوسط", bahrain, local, "http://sites.google.com/site/3lywadevelopment/55.png", 1, 1);
        long alwafdChannel = insertNewChannel(db, "بوابة الوفد الالكترونيه", egypt, local, "http://sites.google.com/site/3lywadevelopment/56.png", 1, 1);
        long alayyamChannel = insertNewChannel(db, "جريده الايام", palestine, local, "http://sites.google.com/site/3lywadevelopment/99.png", 1, 1);
        // From here on, every feed is tied to a channel only by the id returned above, not by the
        // channel's name.
        insertNewFeed(db, "آخر الأخبار", "http://www.aljazeera.net/aljazeerarss/3c66e3fb-a5e0-4790-91be-ddb05ec17198/4e9f594a-03af-4696-ab98-880c58cd6718", aljazeeraChannel);
        insertNewFeed(db, "عربي", "http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/497f8f74-88e0-480d-b5d9-5bfae29c9a63", aljazeeraChannel);
        insertNewFeed(db, "الرئيسية", "http://www.bbc.co.uk/arabic/index.xml", bbcChannel);
        // Feed titles repeat across channels, as with this one and the CNN feed below. A title
        // alone does not identify a feed, so lookups need the channel id too.
        insertNewFeed(db, "الشرق الأوسط", "http://www.bbc.co.uk/arabic/middleeast/index.xml", bbcChannel);
        insertNewFeed(db, "الأخبار الرئيسية", "http://arabic.cnn.com/rss", cnnChannel);
        insertNewFeed(db, "الشرق الأوسط", "http://arabic.cnn.com/middle_east/rss", cnnChannel);
        insertNewFeed(db, "الصفحة الأولى", "http://www.assafir.com/Feeds.aspx?Channel=front", assafirChannel);
        insertNewFeed(db, "سياسة", "http://www.assafir.com/Feeds.aspx?Channel=politics", assafirChannel);
        insertNewFeed(db, "محلّيات", "http://www.assafir.com/Feeds.aspx?Channel=local", assafirChannel);
        insertNewFeed(db, "الإمارات", "http://www.alittihad.ae/rss_feed.php?channel=2", ittihadChannel);
        insertNewFeed(db, "عربي وعالمي", "http://www.alittihad.ae/rss_feed.php?channel=3", ittihadChannel);
        insertNewFeed(db, "العالم", "http://www.okaz.com.sa/new/rss/f_rss.xml", okazChannel);
        insertNewFeed(db, "محليات", "http://www.okaz.com.sa/new/rss/b_rss.xml", okazChannel);
        insertNewFeed(db, "آخر الأخبار", "http://alwatan.kuwait.tt/RSS.ashx", alwatanChannel);
        insertNewFeed(db, "آخر الأخبار", "http://feeds.feedburner.com/omandaily/puWW?format=xml", omanChannel);
        insertNewFeed(db, "أهم الأخبار", "http://www.alyaum.com/News/feed/index.rss", alyaumChannel);
        insertNewFeed(db, "آخر الأخبار", "http://feeds.feedburner.com/Elaph/News?format=xml", elaphChannel);
        insertNewFeed(db, "الأولى", "http://feeds.feedburner.com/Elaph/News?format=xml", elaphChannel);
        insertNewFeed(db, "أخبار", "http://www.news-sa.com/feed/", newsSaChannel);
        insertNewFeed(db, "آخر الأخبار", "http://www.masrawy.com/News/rss/LocalPolitics.aspx", masrawyChannel);
        insertNewFeed(db, "أهم الأخبار", "https://news.google.com/news/feeds?cf=all&ned=ar_me&hl=en&output=rss", googleChannel);
        insertNewFeed(db, "العالم العربي", "https://news.google.com/news/feeds?cf=all&ned=ar_me&hl=ar&topic=n&output=rss", googleChannel);
        insertNewFeed(db, "الأخبار الرئيسية", "http://www.albayan.ae/1.446?ot=ot.AjaxPageLayout", albayanChannel);
        insertNewFeed(db, "الصفحة الرئيسية", "http://www.alriyadh.com/section.main.xml", alriyadhChannel);
        insertNewFeed(db, "محليات", "http://www.alriyadh.com/section.local.xml", alriyadhChannel);
        insertNewFeed(db, "شؤون دولية", "http://www.alriyadh.com/section.inter.xml", alriyadhChannel);
        insertNewFeed(db, "أخبار محلية", "http://www.alwasatnews.com/rss/LOC", alwasatChannel);
        insertNewFeed(db, "أخبار دولية", "http://www.alwasatnews.com/rss/INT", alwasatChannel);
        insertNewFeed(db, "آخر الأخبار", "http://www.alwafd.org/index.php?format=feed&type=rss", alwafdChannel);
        insertNewFeed(db, "آخر الأخبار", "http://www.al-ayyam.com/RssNews.aspx", alayyamChannel);
    }
}
