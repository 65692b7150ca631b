package com.prilelix.arabic.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Seeds the default channels and their feeds, grouped by category. The insert methods write only
 * through the db they are given and never open a database of their own. The category fields are
 * plain instance longs. Any field not assigned before its insert method runs stays 0, and every
 * channel in that group is then stored with category 0.
 */
public class RSSDatabase extends SQLiteOpenHelper {
	// Category ids used when inserting the default channels.
	private long windows, computer, games, health, woman, beauty, cooking;
	
	/**
	 * Four channels in the windows category, one feed each. Channels 1 and 4 use the same logo
	 * address.
	 */
	public void insertWindows(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "عالم ويندوز فون", -1, windows, "http://assets-one.example/99.png", 1, 1);
		// Every feed is tied to the id returned by the insertNewChannel call just above it.
		// channelNumber is reused for each channel, so moving a feed line above its channel's
		// insert would attach the feed to the previous channel.
		insertNewFeed(db, "أخبار", "http://feeds.feedburner.com/wp-world/feed?format=xml", channelNumber);
		
		// insert channel 2
		channelNumber = insertNewChannel(db, "ويندوز فون - مترو العربي", -1, windows, "http://assets-two.example/windphone.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://metroar.com/?feed=rss2", channelNumber);
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "عرب ويندوز فون", -1, windows, "http://assets-two.example/arbwinph.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://feeds.feedburner.com/arabwinphone?format=xml", channelNumber);
		
		// insert channel 4
		channelNumber = insertNewChannel(db, "سعودي ويندوز فون", -1, windows, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.saudiwp7.com/?feed=rss2", channelNumber);
	}
	
	/**
	 * Seven channels in the computer category, one feed each. All but the first use the same logo
	 * address.
	 */
	public void insertComputer(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "ArabPCWorld", -1, computer, "http://assets-two.example/arabcomputer.png", 1, 1);
		insertNewFeed(db, "عالم الكمبيوتر العربي", "http://www.arabpcworld.com/feed/", channelNumber);

		// insert channel 2
		channelNumber = insertNewChannel(db, "عالم الكمبيوتر", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://feeds.feedburner.com/computer-wd?format=xml", channelNumber);
		
		//insert channel 3
		channelNumber = insertNewChannel(db, "مجتمع لينُكس العربي", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.linuxac.org/forum/external.php?do=rss&type=newcontent&sectionid=1&days=120&count=10", channelNumber);
		
		//insert channel 4
		channelNumber = insertNewChannel(db, "ماك ارابيا", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.macarabia.net/forums/-/index.rss", channelNumber);
		
		//insert channel 5
		channelNumber = insertNewChannel(db, "عرب هاردوير", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://feeds.feedburner.com/arabhardware", channelNumber);
		
		//insert channel 6
		channelNumber = insertNewChannel(db, "كمبيو هوت", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.compuhot.com/rss-news-computer.asp", channelNumber);
		
		//insert channel 7
		channelNumber = insertNewChannel(db, "عالم إحتراف الكمبيوتر", -1, computer, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://mycomputer-now.com/feed/", channelNumber);
	}
	
	/**
	 * Three channels in the games category, one feed each.
	 */
	public void insertGames(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "Games4Aarab", -1, games, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "الألعاب العربي", "http://www.games4arab.com/feed/index.rss", channelNumber);
		
		// insert channel 2
		channelNumber = insertNewChannel(db, "ترو جيمنج", -1, games, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار ألعاب الفيديو", "http://www.true-gaming.net/home/category/gaming-news/feed/", channelNumber);
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "عرب جيم", -1, games, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.ng4a.com/feed/", channelNumber);
	}
	
	/**
	 * Eleven channels in the health category, one feed each.
	 */
	public void insertHealth(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "الجزيرة نت", -1, health, "http://assets-two.example/aljazeera.png", 1, 0);
		insertNewFeed(db, "أخبار", "http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/7234a39a-6843-4d12-bd98-c1ec2b9040b1", channelNumber);

		// insert channel 2
		channelNumber = insertNewChannel(db, "بالعربية Google", -1, health, "http://assets-two.example/google.png", 1, 3);
		insertNewFeed(db, "أخبار", "https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=m&output=rss", channelNumber);
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "ويب طب", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.webteb.com/rss?ref=header", channelNumber);
		
		// insert channel 4
		channelNumber = insertNewChannel(db, "Yahoo مكتوب", -1, health, "http://assets-two.example/yahoo.png", 1, 1);
		// The path is stored already percent-encoded.
		insertNewFeed(db, "أخبار", "http://maktoob.news.yahoo.com/%D8%B7%D8%A8-%D8%B5%D8%AD%D8%A9/?format=rss", channelNumber);
		
		// insert channel 5
		channelNumber = insertNewChannel(db, "مجلة طبيب دوت كوم", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.tbeeb.net/mag/feed", channelNumber);
		
		// insert channel 6
		channelNumber = insertNewChannel(db, "طبيب العرب", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.3rbdr.net/feed", channelNumber);
		
		// insert channel 7
		channelNumber = insertNewChannel(db, "الصفاء للصحة النفسية", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.elssafa.com/feed/", channelNumber);
		
		// insert channel 8
		channelNumber = insertNewChannel(db, "البوابه الطبيه", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.mediall1.com/rss/rss1.xml", channelNumber);
		
		// insert channel 9
		channelNumber = insertNewChannel(db, "الصحة والحياة", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.talalzari.com/rss.php?action=feed&m=news&id=&feed=rss20", channelNumber);
		
		// insert channel 10
		channelNumber = insertNewChannel(db, "منتديات العيادة السورية الطبية", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.syrianclinic.com/vb/external.php?type=RSS2", channelNumber);
		
		// insert channel 11
		channelNumber = insertNewChannel(db, "المستشار الصحـي", -1, health, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://feeds.feedburner.com/healthadviser/rss?format=xml", channelNumber);
	}
	
	/**
	 * Seven channels in the woman category, one feed each. From channel 2 on, the feed title
	 * differs from the one used in the windows and health groups.
	 */
	public void insertWoman(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "أنا زهرة", -1, woman, "http://assets-two.example/anazahra.png", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.anazahra.com/feed/", channelNumber);
		
		//insert channel 2
		channelNumber = insertNewChannel(db, "مجلة سيدتي", -1, woman, "http://assets-two.example/sydety.png", 1, 1);
		insertNewFeed(db, "آخر الاخبار", "http://www.sayidaty.net/rss.xml", channelNumber);
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "مجلة هي", -1, woman, "http://assets-two.example/hiya.png", 1, 1);
		insertNewFeed(db, "آخر الاخبار", "http://www.hiamag.com/rss.xml", channelNumber);
		
		//insert channel 4
		channelNumber = insertNewChannel(db, "مجلة اليقظة", -1, woman, "http://assets-two.example/yaqtha.png", 1, 1);
		insertNewFeed(db, "آخر الاخبار", "http://www.alyaqza.com/feed/", channelNumber);
		
		//insert channel 5
		channelNumber = insertNewChannel(db, "حواء", -1, woman, "http://assets-two.example/7awa.png", 1, 1);
		insertNewFeed(db, "آخر الاخبار", "http://www.hawaa.com/feed/", channelNumber);
		
		//insert channel 6
		channelNumber = insertNewChannel(db, "مجلتك", -1, woman, "http://assets-two.example/majltek.png", 1, 1);
		insertNewFeed(db, "آخر الاخبار", "http://www.majalatouki.com/feed", channelNumber);
		
		//insert channel 7
		channelNumber = insertNewChannel(db, "وكالة أخبار المرأة", -1, woman, "http://assets-two.example/wkakbharmar.png", 1, 1);
		insertNewFeed(db, "آخر الأخبار", "http://wonews.net/ar/rss.php", channelNumber);
	}
	
	/**
	 * Seven channels in the beauty category. Channel 2 carries three feeds and channel 3 carries
	 * two; the rest carry one.
	 */
	public void insertBeauty(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "نواعم", -1, beauty, "http://assets-two.example/nawa3m.jpeg", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.nawa3em.com/xml/rssfeed.xml", channelNumber);
		
		// insert channel 2
		channelNumber = insertNewChannel(db, "سيدتي", -1, beauty, "http://assets-two.example/sydety.png", 1, 1);
		// This channel carries three feeds. All three must come after its insertNewChannel call
		// and before the next one so they share its id.
		insertNewFeed(db, "جمال", "http://www.sayidaty.net/Beauty/rss.xml", channelNumber);
		insertNewFeed(db, "أزياء", "http://www.sayidaty.net/Fashion/rss.xml", channelNumber);
		insertNewFeed(db, "عروس", "http://www.sayidaty.net/Weddings/rss.xml", channelNumber);	
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "مجلة المرأة العربية", -1, beauty, "http://assets-two.example/mar2aarb.jpeg", 1, 1);
		// Two feeds share this channel's id, under the same ordering rule as the channel above.
		insertNewFeed(db, "أزياء", "http://www.arab-lady.com/category/fashion/feed", channelNumber);
		insertNewFeed(db, "جمالك", "http://www.arab-lady.com/category/beauty/feed", channelNumber);
		
		// insert channel 4
		channelNumber = insertNewChannel(db, "عرب فاشون", -1, beauty, "http://assets-two.example/arabfashion.jpg", 1, 1);
		insertNewFeed(db, "أزياء", "http://feeds.feedburner.com/blogspot/arabfashion?format=xml", channelNumber);		
		
		// insert channel 5
		channelNumber = insertNewChannel(db, "ستايل.كوم", -1, beauty, "http://assets-two.example/stylecom.png", 1, 1);
		insertNewFeed(db, "أزياء", "http://cdn8.arabiastyle.com/ar/feed/", channelNumber);
		
		// insert channel 6
		channelNumber = insertNewChannel(db, "لمسات اونلاين", -1, beauty, "http://assets-two.example/lamasat.png", 1, 1);
		insertNewFeed(db, "أزياء", "http://lamasatonline.net/ar/feed", channelNumber);
		
		// insert channel 7
		channelNumber = insertNewChannel(db, "أزياء انتي احلى", -1, beauty, "http://assets-two.example/intea7la.png", 1, 1);
		insertNewFeed(db, "أزياء", "http://feeds.feedburner.com/entyahla/CKtf?format=xml", channelNumber);
	}
	
	/**
	 * Eight channels in the cooking category, one feed each. The name "سيدتي" with the same logo
	 * also appears under beauty. Each category makes its own insertNewChannel call, so each gets
	 * its own channelNumber for its feeds.
	 */
	public void insertCooking(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "سيدتي", -1, cooking, "http://assets-two.example/sydety.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.sayidaty.net/Kitchen/rss.xml", channelNumber);

		// insert channel 2
		channelNumber = insertNewChannel(db, "الگاردينيا", -1, cooking, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.algardenia.com/almaraa/almatbkalarabe.feed?type=rss", channelNumber);
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "مجلة أمل زون", -1, cooking, "http://assets-two.example/amalzone.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.amalzone.com/feed", channelNumber);
		
		// insert channel 4
		channelNumber = insertNewChannel(db, "جلنار", -1, cooking, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.jeelnar.com/feed", channelNumber);
		
		// insert channel 5
		channelNumber = insertNewChannel(db, "أي طبخ", -1, cooking, "http://assets-two.example/aytabkh.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.etabkh.com/feeds/posts/default?alt=rss", channelNumber);
		
		// insert channel 6
		channelNumber = insertNewChannel(db, "مطبخ لك", -1, cooking, "http://assets-one.example/99.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://cook.lakii.com/backend.php", channelNumber);
		
		// insert channel 7
		channelNumber = insertNewChannel(db, "منال العالم", -1, cooking, "http://assets-two.example/mnal.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.manal-alalem.com/feed", channelNumber);
		
		// insert channel 8
		channelNumber = insertNewChannel(db, "المطبخ العربي", -1, cooking, "http://assets-two.example/matbkharabi.png", 1, 1);
		insertNewFeed(db, "مطبخك", "http://www.cooks4arab.com/recipes/home.rss", channelNumber);
	} 
}
