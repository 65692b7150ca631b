package com.prilelix.arabic.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Seeds the channel and feed tables. The category fields (local, world, mideast) and the country
 * fields below are passed as ids to insertNewChannel. They are primitive longs, so any one not
 * assigned before insertPart2 or insertPart3 runs is passed as 0.
 */
public class RSSDatabase extends SQLiteOpenHelper {

//    Category
    private long local;
    private long world;
    private long mideast;

//    Country
    private long uae;
    private long bahrain;
    private long algeria;
    private long egypt;
    private long iraq;
    private long jordan;
    private long ksa;
    private long liban;
    private long libya;
    private long canada;
    private long palestine;
    private long tunis;
    private long qatar;
    private long syria;


    /**
     * Inserts all of this batch's channels first, then their feeds. Each feed is linked through
     * the value its channel's insertNewChannel call returned, so a channel must be inserted before
     * any of its feeds.
     */
    public void insertPart2(SQLiteDatabase db) {
        // The number in a variable name such as id43 is only a label. The value is whatever
        // insertNewChannel returns, and only that value may be handed to insertNewFeed for this
        // channel.
        long id43 = insertNewChannel(db, "الخبر",
                algeria, local,
                "http://images.example/set1/71.png", 1, 1);

        long id45 = insertNewChannel(db, "سبق الاكترونية",
                ksa, local,
                "http://images.example/set1/59.png", 1, 1);

        // This channel passes -1L where every other channel here passes a country field.
        long id46 = insertNewChannel(db, "ميدل ايست اونلاين",
                -1L, mideast,
                "http://images.example/set1/70.png", 1, 1);

        long id49 = insertNewChannel(db, "شبكة أهم الأنباء",
                ksa, mideast,
                "http://images.example/set1/69.png", 1, 1);


        long id51 = insertNewChannel(db, "الايام البحرينية",
                bahrain, local,
                "http://images.example/set1/60.png", 1, 1);

        long id54 = insertNewChannel(db, "وكالة انباء البحرين",
                bahrain, local,
                "http://images.example/set1/72.png", 1, 1);

        long id55 = insertNewChannel(db, "البلاد",
                bahrain, local,
                "http://images.example/set1/42.png", 1, 1);

        long id57 = insertNewChannel(db, "داماس بوست",
                syria, local,
                "http://images.example/set1/61.png", 1, 1);

        long id61 = insertNewChannel(db, "وكالة الصحافة المستقلة",
                iraq, local,
                "http://images.example/set1/73.png", 1, 1);

        long id62 = insertNewChannel(db, "الجديدة",
                iraq, local,
                "http://images.example/set1/40.png", 1, 1);

        long id63 = insertNewChannel(db, "العراق الجديد",
                iraq, local,
                "http://images.example/set1/39.png", 1, 1);

        long id64 = insertNewChannel(db, "الصباح",
                iraq, local,
                "http://images.example/set1/74.png", 1, 1);

        long id65 = insertNewChannel(db, "السومرية نيوز",
                iraq, local,
                "http://images.example/set1/62.png", 1, 1);

        long id69 = insertNewChannel(db, "العرب",
                qatar, local,
                "http://images.example/set2/al3arb.png", 1, 1);

        long id71 = insertNewChannel(db, "النهار الجديد",
                algeria, local,
                "http://images.example/set1/99.png", 1, 1);

        long id72 = insertNewChannel(db, "الفجر",
                algeria, local,
                "http://images.example/set1/99.png", 1, 1);

        long id987 = insertNewChannel(db, "أخبار تونس 24 ساعة",
                tunis, local,
                "http://images.example/set2/tun24.png", 1, 1);

        long id79 = insertNewChannel(db, "وكالة أنباء الامارات",
                uae, local,
                "http://images.example/set1/33.png", 1, 1);

        long id81 = insertNewChannel(db, "عمان نت",
                jordan, local,
                "http://images.example/set1/99.png", 1, 1);

        long id83 = insertNewChannel(db, "مرايا نيوز",
                jordan, local,
                "http://images.example/set1/14.png", 1, 1);

        long id84 = insertNewChannel(db, "شيحان نيوز",
                jordan, local,
                "http://images.example/set1/99.png", 1, 1);

        long id85 = insertNewChannel(db, "عمون نيوز",
                jordan, local,
                "http://images.example/set2/3mon.jpeg", 1, 1);

        long id86 = insertNewChannel(db, "الوطن الليبية",
                libya, local,
                "http://images.example/set2/watnlyb.jpg", 1, 1);

        // channelID is reused. Each feed that uses it has to be inserted before channelID is
        // reassigned, or the feed is linked to the next channel instead.
        long channelID = insertNewChannel(db, "اخبار العرب",
                canada, world,
                "http://images.example/set1/99.png", 1, 1);



//Categories Feeds
//Channel: أخبار العرب
        insertNewFeed(db, "أخبار",
                "http://arabnews.ca/NEWS/index.php?format=feed&type=rss", channelID);

        // This reassignment is safe only because the feed for the previous channel has already
        // been inserted above.
        channelID = insertNewChannel(db, "الرأي",
                jordan, local,
                "http://images.example/set2/ray.png", 1, 1);

        insertNewFeed(db, "اخر الاخبار",
                "http://www.alrai.com/feeds/latest_news", channelID);


        // The name ends in an invisible U+200E left-to-right mark. Any code that looks this
        // channel up by exact name has to include it.
        channelID = insertNewChannel(db, "السبيل\u200e",
                jordan, local,
                "http://images.example/set2/sabeel.png", 1, 1);

        insertNewFeed(db, "اخر الاخبار",
                "http://www.assabeel.net/?format=feed&type=rss", channelID);


//Channel: الايام البحرينية
        insertNewFeed(db, "اخر الاخبار",
                "http://www.alayam.com/Rss.aspx", id51);
//Channel: وكالة انباء البحرين
        insertNewFeed(db, "اخر الاخبار",
                "http://www.bna.bh/portal/main_rss/ar/feed.rss", id54);
        // One channel can own several feeds. Each one passes the same id54.
        insertNewFeed(db, "الاخبار المحلية",
                "http://www.bna.bh/portal/rss/1/feed.rss", id54);
        insertNewFeed(db, "الاخبار العربية",
                "http://www.bna.bh/portal/rss/60/feed.rss", id54);
//Channel: البلاد
        insertNewFeed(db, "جميع الاخبار",
                "http://www.albiladpress.com/rss.php", id55);
        insertNewFeed(db, "العرب والعالم",
                "http://www.albiladpress.com/internationalrss.php", id55);
//Channel: داماس بوست
        insertNewFeed(db, "أخبار سوريا",
                "http://www.damaspost.com/rss.xml", id57);
//Channel: وكالة الصحافة المستقلة
        insertNewFeed(db, "جميع الاخبار",
                "http://www.mustaqila.com/feed", id61);
//Channel: الجديدة
        insertNewFeed(db, "أخبار",
                "http://aljadidah.com/feed", id62);
//Channel: العراق الجديد
        insertNewFeed(db, "أخبار",
                "http://thenewiraq.com/?feed=rss2", id63);
//Channel: الصباح
        insertNewFeed(db, "الافتتاحية",
                "http://www.alsabaah.iq/GetArticlesRss.aspx?LangId=A&CatID=1", id64);
        insertNewFeed(db, "العراق",
                "http://www.alsabaah.iq/GetArticlesRss.aspx?LangId=A&CatID=4", id64);
        insertNewFeed(db, "الأخبار المحلية",
                "http://www.alsabaah.iq/GetArticlesRss.aspx?LangId=A&CatID=5", id64);
//Channel: السومرية نيوز
        insertNewFeed(db, "أخبار سياسية",
                "http://www.alsumaria.tv/Rss/News/AR/1/"+Uri.encode("%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9"), id65);
//Channel: العرب
        insertNewFeed(db, "قطر",
                "http://www.alarab.qa/rss.php?secId=26", id69);
        insertNewFeed(db, "عربي ودولي",
                "http://www.alarab.qa/rss.php?secId=16", id69);
        insertNewFeed(db, "رياضة",
                "http://www.alarab.qa/rss.php?secId=20", id69);
//Channel: النهار الجديد
        insertNewFeed(db, "أخبار",
                "http://feeds.feedburner.com/ennaharonline/ZMFy?format=xml", id71);
//Channel: الفجر
        insertNewFeed(db, "أخبار",
                "http://www.al-fadjr.com/ar/feed/index.rss", id72);
//Channel: أخبار تونس 24 ساعة
        insertNewFeed(db, "أخبار",
                "http://www.tunisie24h.com/feed/", id987);
//Channel: وكالة أنباء الامارات
        insertNewFeed(db, "أخبار",
                "http://wam.org.ae/servlet/Satellite?pagename=WAM%2FWAM_A_RSSPublisher&rss=latestnews", id79);
//Channel: عمان نت
        insertNewFeed(db, "أخبار",
                "http://ar.ammannet.net/?feed=rss2", id81);
//Channel: مرايا نيوز
        insertNewFeed(db, "أخبار",
                "http://www.marayanews.com/?feed=rss2", id83);
//Channel: شيحان نيوز
        insertNewFeed(db, "أخبار",
                "http://www.shihannews.net/Rss.aspx", id84);
//Channel: عمون نيوز
        insertNewFeed(db, "أخبار",
                "http://www.ammonnews.net/rss.aspx?sectionid=2", id85);
        insertNewFeed(db, "ثقافه",
                "http://www.ammonnews.net/rss.aspx?sectionid=50", id85);
//Channel: الوطن الليبية
        insertNewFeed(db, "أخبار",
                "http://www.alwatan-libya.com/rss/rss.xml", id86);
//Channel: الخبر
        insertNewFeed(db, "سياسة",
                "http://www.elkhabar.com/ar/feed/politique/index.1.rss", id43);
        insertNewFeed(db, "أخبار الوطن",
                "http://www.elkhabar.com/ar/feed/watan/index.1.rss", id43);
        insertNewFeed(db, "رياضة",
                "http://www.elkhabar.com/ar/feed/sport/index.1.rss", id43);
//Channel: سبق الاكترونية
        insertNewFeed(db, "الأخبار المحلية",
                "http://sabq.org/RSS/BkmtWd", id45);
        insertNewFeed(db, "أحداث العالم",
                "http://sabq.org/RSS/CkmtWd", id45);
        insertNewFeed(db, "المقالات",
                "http://sabq.org/RSS/GkmtWd", id45);
//Channel: ميدل ايست اونلاين
        insertNewFeed(db, "آخر الأخبار",
                "http://www.middle-east-online.com/rss/main.xml", id46);
//Channel: شبكة أهم الأنباء
        insertNewFeed(db, "آخر الأخبار",
                "http://www.ahmnews.com/?feed=rss2", id49);

    }
    /**
     * Follows the same pattern as insertPart2: channels whose ids are kept in variables are
     * inserted first and get their feeds at the end. Channels that use channelID get their feed
     * right after being inserted.
     */
    public void insertPart3(SQLiteDatabase db) {
        long id91 = insertNewChannel(db, "البلد",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id94 = insertNewChannel(db, "المرابط الراصد",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id95 = insertNewChannel(db, "الوفاق نيوز للأخبار",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id96 = insertNewChannel(db, "وكالة أخبار لبنان",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id97 = insertNewChannel(db, "سيدر نيوز",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id99 = insertNewChannel(db, "القوات اللبنانية",
                liban, local,
                "http://images.example/set1/99.png", 1, 1);

        long id100 = insertNewChannel(db, "الرؤية",
                uae, local,
                "http://images.example/set1/99.png", 1, 1);

        long id102 = insertNewChannel(db, "أصداء الوطن",
                syria, local,
                "http://images.example/set1/99.png", 1, 1);

        long id103 = insertNewChannel(db, "أمل الأمة",
                egypt, local,
                "http://images.example/set1/99.png", 1, 1);

        long id105 = insertNewChannel(db, "شبكة فلسطين الإخبارية",
                palestine, local,
                "http://images.example/set1/99.png", 1, 1);

        // channelID here is a new local in this method. It is unrelated to the one in insertPart2.
        long channelID = insertNewChannel(db, "أليبوس العربية",
                syria, local,
                "http://images.example/set1/67.png", 1, 1);

        insertNewFeed(db, "آخر الأخبار",
                "http://www.aleppousportal.com/feeds/posts/default", channelID);


        // The last argument is 4 here, while every other channel in this method passes 1.
        channelID = insertNewChannel(db, "سكاي نيوز",
                uae, mideast,
                "http://images.example/set2/skynews.png", 1, 4);
        // This must stay directly after the Sky News insert, before channelID is reassigned to the
        // next channel.
        insertNewFeed(db, "آخر الأخبار",
                "http://www.skynewsarabia.com/web/rss/home.xml", channelID);

        // مصر
        channelID = insertNewChannel(db, "الدستور الأصلي",
                egypt, mideast,
                "http://images.example/set1/63.png", 1, 1);
        // This is the last use of channelID. Any channel added after this point needs either its
        // own feed call immediately after it or a separate id variable.
        insertNewFeed(db, "آخر الأخبار",
                "http://dostorasly.com/rss/", channelID);




//Categories Feeds
//Channel: البلد
        insertNewFeed(db, "آخر الأخبار",
                "http://www.albaladonline.com/ar/RSS.aspx?id=0&ByMin=1&CountryID=11730", id91);
//Channel: المرابط الراصد
        insertNewFeed(db, "آخر الأخبار",
                "http://www.alrassedonline.com/feeds/posts/default", id94);
//Channel: الوفاق نيوز للأخبار
        insertNewFeed(db, "آخر الأخبار",
                "http://alwifaknews.com/index.php?option=com_ninjarsssyndicator&feed_id=1", id95);
//Channel: وكالة أخبار لبنان
        insertNewFeed(db, "آخر الأخبار",
                "http://www.akhbarlubnan.net/index.php?format=feed&type=rss", id96);
//Channel: سيدر نيوز
        insertNewFeed(db, "آخر الأخبار",
                "http://cedarnews.net/feed", id97);
//Channel: القوات اللبنانية

        insertNewFeed(db, "محليات سياسية",
                "http://www.lebanese-forces.com/rss/?Category=mahaleyat", id99);
        // All three feeds for this channel share id99, so removing or reordering the channel
        // insert above changes the parent of all of them.
        insertNewFeed(db, "عربيا ودوليا",
                "http://www.lebanese-forces.com/rss/?Category=international", id99);
        insertNewFeed(db, "رياضة",
                "http://www.lebanese-forces.com/rss/?Category=sport", id99);

//Channel: الرؤية
        insertNewFeed(db, "آخر الأخبار",
                "http://alroeya.com/rss.xml", id100);
//Channel: أصداء الوطن
        insertNewFeed(db, "آخر الأخبار",
                "http://www.asdaaalwatan.net/rss.php", id102);
//Channel: أمل الأمة
        insertNewFeed(db, "آخر الأخبار",
                "http://amlalommah.net/new/rss.php", id103);
//Channel: شبكة فلسطين الإخبارية
        insertNewFeed(db, "آخر الأخبار",
                "http://arabic.pnn.ps/index.php?option=com_rd_rss&id=2", id105);
    }
}
