package com.prilelix.arabic.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Holds the preset channel lists. Each insert method writes through the SQLiteDatabase it is
 * handed, so the caller decides when that handle is opened and closed and whether the inserts run
 * inside a transaction.
 */
public class RSSDatabase extends SQLiteOpenHelper {
	/**
	 * Category ids, passed as the fourth argument of every channel insert in the matching method.
	 * They are read when the method runs, so each must be set before that method is called. A long
	 * field that was never assigned reads as 0.
	 */
	private long sport;
	
	private long apple;
	
	private long blackberry;
	/**
	 * Used once in this class, as the second argument for a single sports channel. Every other
	 * channel passes -1 in that place.
	 */
	private long algeria;
	private long android_2;
	
	// Preset channels and their feeds, one method per category
	public void insertSports(SQLiteDatabase db){
           // Reused for every channel. Each insertNewFeed call takes the id returned by the
           // insertNewChannel call just above it. A feed line must therefore stay below its own
           // channel line, and moving it into another block attaches it to that block's channel.
           long id;
           id = insertNewChannel(db,"الجزيرة نت", -1, sport, "http://channel-icons.example/set1/aljazeera.png", 1, 0);
           insertNewFeed(db,"الرياضة","http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/b35311c2-6b17-4f92-bffd-83846dc55c70",id);

           id = insertNewChannel(db,"بالعربية BBC", -1, sport, "http://channel-icons.example/set1/bbc.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.bbc.co.uk/arabic/sports/index.xml", id);
           
           id = insertNewChannel(db,"Yahoo مكتوب", -1, sport,"http://channel-icons.example/set1/yahoo.png", 1, 2);
           // This path is already percent-encoded and is passed exactly as written.
           insertNewFeed(db,"الرياضة", "http://maktoob.news.yahoo.com/%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1-%D8%B1%D9%8A%D8%A7%D8%B6%D9%8A%D8%A9/?format=rss",id);
           
           id = insertNewChannel(db,"بالعربية CNN", -1, sport, "http://channel-icons.example/set1/cnn.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://arabic.cnn.com/sport/rss", id);

           id = insertNewChannel(db,"بالعربية Google", -1, sport,"http://channel-icons.example/set1/google.png", 1, 3);
           insertNewFeed(db,"الرياضة", "https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=s&output=rss", id);
           
           id = insertNewChannel(db,"السفير", -1, sport,"http://channel-icons.example/set1/alsafeer.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.assafir.com/Feeds.aspx?Channel=lebsports", id);
           
           id = insertNewChannel(db,"الإتحاد", -1, sport,"http://channel-icons.example/set1/et7ad.gif", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alittihad.ae/rss_feed.php?channel=51", id);
           
           id = insertNewChannel(db,"إيلاف", -1, sport,"http://channel-icons.example/set2/13.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://feeds.feedburner.com/elaph/Sports?format=xml", id);
           
           id = insertNewChannel(db,"اليوم", -1, sport,"http://channel-icons.example/set2/25.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alyaum.com/News/feed/sport/index.1.rss", id);
           
           id = insertNewChannel(db,"عكاظ", -1, sport, "http://channel-icons.example/set1/okath.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.okaz.com.sa/new/rss/k_rss.xml", id);
           
           id = insertNewChannel(db,"مصراوى", -1, sport,"http://channel-icons.example/set2/masrawy.png", 1, 1);
           insertNewFeed(db,"رياضة محلية", "http://www.masrawy.com/News/rss/Local_Sports.aspx", id);
           // A channel with several sections gets one feed per section, all under the same id.
           // Within a channel, feeds are inserted in the order they appear here.
           insertNewFeed(db,"رياضة عالمية", "http://www.masrawy.com/News/rss/InternationalSports.aspx", id);
           
           id = insertNewChannel(db,"البلاد", -1, sport,"http://channel-icons.example/set2/42.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.albiladpress.com/sportrss.php", id);
           
           id = insertNewChannel(db,"الرياضية", -1, sport,"http://channel-icons.example/set2/65.png", 1, 1);
           // Three feeds share this channel id. The first one is the general feed, and the section
           // feeds follow it.
           insertNewFeed(db,"آخر الأخبار", "http://www.arriyadiyah.com/cat/rss.xml", id);
           insertNewFeed(db,"رياضة محلية", "http://www.arriyadiyah.com/cat/6/rss.xml", id);
           insertNewFeed(db,"رياضة عالمية", "http://www.arriyadiyah.com/cat/5/rss.xml",id);
           
           id = insertNewChannel(db,"ياللاكورة", -1, sport, "http://channel-icons.example/set1/yallakora.png", 1, 3);
           insertNewFeed(db,"الرياضة", "http://www.yallakora.com/arabic/rss.aspx?id=0",id);
           
           id = insertNewChannel(db,"Sport360 Arabiya", -1, sport,"http://channel-icons.example/set2/75.png", 1, 4);
           insertNewFeed(db,"الرياضة", "http://arabic.sport360.com/rss.xml", id);
           
           id = insertNewChannel(db,"الوسط", -1, sport,"http://channel-icons.example/set2/55.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alwasatnews.com/rss/SPT", id);
           
           id = insertNewChannel(db,"الهدف الرياضية", -1, sport,"http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alhdf.com/feed", id);
           
           // Many channels share this icon URL. Icons are given per channel and are not unique.
           id = insertNewChannel(db,"دنيا الملاعب", -1, sport,"http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.donia-almla3b.com/?feed=rss2", id);
           
           id = insertNewChannel(db,"السومرية نيوز", -1, sport,"http://channel-icons.example/set2/62.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alsumaria.tv/Rss/News/AR/5/"+Uri.encode("%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9"), id);
           
           id = insertNewChannel(db,"Korabia", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"أخبار", "http://www.korabia.com/rss/rss/1", id);
           insertNewFeed(db,"المحترفون", "http://www.korabia.com/rss/rss/9",id);
           insertNewFeed(db,"مقالات", "http://www.korabia.com/rss/rss/-1",id);
           
           id = insertNewChannel(db,"goal.com", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.goal.com/ar/feeds/news?fmt=rss", id);
           
           id = insertNewChannel(db,"سبق الاكترونية", -1, sport, "http://channel-icons.example/set2/59.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://sabq.org/RSS/EkmtWd", id);
           
           id = insertNewChannel(db,"عمون نيوز", -1, sport, "http://channel-icons.example/set1/3mon.jpeg", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.ammonnews.net/rss.aspx?sectionid=47", id);
           
           id = insertNewChannel(db,"سوبر الرياضي", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.super.ae/ar/feed", id);
           
           // This is the only channel in this method whose second argument is not -1.
           id = insertNewChannel(db,"الخضرة المنتخب الوطني الجزائري", algeria, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.elkhadra.com/index.php?format=feed&type=rss", id);
           
           id = insertNewChannel(db,"المنتخب", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://feeds.feedburner.com/al-mountakhab?format=xml", id);
           
           id = insertNewChannel(db,"هاي كورة", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://hihi2.com/feed", id);
           
           id = insertNewChannel(db,"فيلجول", -1, sport, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://rss.filgoal.com/arabic/newsrss.aspx", id);
		
	}
		
	/**
	 * Android channels. Each one gets a single feed with the same section title, and all are filed
	 * under android_2.
	 */
	public void insertAndroid(SQLiteDatabase db){
           long id;
           
           id = insertNewChannel(db,"أردرويد", -1, android_2, "http://channel-icons.example/set1/ardroid.png", 1, 0);
           insertNewFeed(db,"تكنولوجيا", "http://feeds.feedburner.com/ardroid?format=xml", id);
           
           id = insertNewChannel(db,"شبكة هيمن", -1, android_2, "http://channel-icons.example/set1/hyman.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://himanco.com/?feed=rss2", id);
           
           id = insertNewChannel(db,"اندرويد العرب", -1, android_2, "http://channel-icons.example/set1/andarab.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.arbandroid.com/feed/", id);
           
           id = insertNewChannel(db,"اندرويد عربي", -1, android_2, "http://channel-icons.example/set1/androidarabi.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.android4ar.com/feed/", id);
           
           id = insertNewChannel(db,"أندرويد جروب", -1, android_2, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidgroup.net/feed", id);
           
           id = insertNewChannel(db,"عرب درويد", -1, android_2, "http://channel-icons.example/set1/arbdroid.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://arbdroid.com/?feed=rss2",id );
           
           id = insertNewChannel(db,"اندرويد تايم", -1, android_2, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://android-time.com/feed", id);
           
           id = insertNewChannel(db,"أندرويد العربي", -1, android_2, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://arandroid.com/index.php?format=feed&type=rss", id);
           
           id = insertNewChannel(db,"أندرويـد بالعربـي", -1, android_2, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidbl3rby.com/feeds/posts/default?alt=rss", id);
           
           id = insertNewChannel(db,"عرب اندرويد", -1, android_2, "http://channel-icons.example/set1/arbandroid.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidar.net/feed/", id);
           
           id = insertNewChannel(db,"سوالف اندرويد", -1, android_2, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://feeds2.feedburner.com/swalif/yiIO?format=xml", id);

		
	}
	
    /**
     * Apple channels, built the same way: one feed per channel, all filed under apple.
     */
    public void insertApple(SQLiteDatabase db){
        long id;
        
        id = insertNewChannel(db,"آيفوني", -1, apple, "http://channel-icons.example/set2/99.png", 1, 1); 
    	insertNewFeed(db,"تكنولوجيا", "http://www.iphony.biz/feed/", id);	
        
    	id = insertNewChannel(db,"آي-فون إسلام", -1, apple, "http://channel-icons.example/set1/iphoneislam.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://iphoneislam.com/feed", id);
        
        // This channel name begins with a space, and it is passed with that space.
        id = insertNewChannel(db," أخبار التطبيقات", -1, apple, "http://channel-icons.example/set1/akhbartat.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://www.arabapps.org/feed/", id);
        
        id = insertNewChannel(db,"عالم آبل", -1, apple, "http://channel-icons.example/set1/alemapple.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://feeds.feedburner.com/applewd?format=xml", id);
        
        id = insertNewChannel(db,"الديف تيم العربية", -1, apple, "http://channel-icons.example/set1/deftime.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://feeds.feedburner.com/blogspot/iPhone_dev_ar", id);
        
        id = insertNewChannel(db,"مجتمع أبل", -1, apple, "http://channel-icons.example/set1/mjtm3app.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://www.i3rab.com/blog/feed", id);
        
        id = insertNewChannel(db,"سلة التطبيقات", -1, apple, "http://channel-icons.example/set1/slehtatb.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://appscart.net/feed", id);
        
        id = insertNewChannel(db,"بس ايفون", -1, apple, "http://channel-icons.example/set1/basayfon.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://www.basiphone.net/?feed=rss2", id);
    }	

    /**
     * Blackberry channels. Both feeds use the same section title and are filed under blackberry.
     */
    public void insertBlackberry(SQLiteDatabase db){
        long id;
        
        id = insertNewChannel(db,"بلاك بيري تاون", -1, blackberry, "http://channel-icons.example/set1/bbtown.png", 1, 1); 
    	insertNewFeed(db,"أخبار", "http://www.2nbb.com/feed/", id);
    	
        id = insertNewChannel(db,"أخبار التقنية", -1, blackberry, "http://channel-icons.example/set2/99.png", 1, 1); 
    	insertNewFeed(db,"أخبار", "http://www.akhbar-tech.com/taxonomy/term/1189/0/feed", id);
    }
}
