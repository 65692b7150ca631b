package com.prilelix.arabic.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Seeds channels and feeds into the database and inserts rows into its tables.
public class RSSDatabase extends SQLiteOpenHelper {

	/* Row ids of the countries and categories the seeded channels belong to */
	private long local, jordan, tech, world, sport, mideast, usa, europe, morytanya, tunis, moroco, ksa;

	/**
	 * Seeds the world category. Each channel insert returns its row id into id, and every
	 * insertNewFeed after it takes that id until the next channel reassigns it, so a feed must
	 * stay directly after its own channel. The fields world, europe and usa must already hold row
	 * ids; an unset long field is 0, and 0 would be stored.
	 */
	public void insertWorld(SQLiteDatabase rssDatabase) {
		/* Al Jazeera */
		long id = insertNewChannel(rssDatabase, "\u0627\u0644\u062c\u0632\u064a\u0631\u0629 \u0646\u062a", -1L, world,
				"http://logos.example/news/aljazeera.png", 1, 0);
		/* World news */
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645",
				"http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/99e42274-a82e-4930-bbd5-ba2b24a88a22",
				id);

		/* *********************** CNN ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 CNN", -1L, world,
				"http://logos.example/news/cnn.png", 1, 1);
		// The same feed name as the Al Jazeera feed above; each call stores its own row under its
		// own channel id.
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://arabic.cnn.com/world/rss", id);

		/* *********************** BBC ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 BBC", -1L, world,
				"http://logos.example/news/bbc.png", 1, 2);
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://www.bbc.co.uk/arabic/worldnews/index.xml", id);

		/* *********************** GOOGLE NEWS ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 Google", -1L, world,
				"http://logos.example/news/google.png", 1, 3);
		// Google world feed. It differs from the tech one only in topic: topic=w here and topic=t
		// there, with ned=ar_me and hl=ar the same in both.
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645",
				"https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=w&output=rss", id);

		/* **************************UN************************ */
		id = insertNewChannel(rssDatabase,
				"\u0625\u0630\u0627\u0639\u0629 \u0627\u0644\u0623\u0645\u0645 \u0627\u0644\u0645\u062a\u062d\u062f\u0629",
				usa, world, "http://logos.example/news/unitednat.png", 1, 1);
		// The UN channel passes usa as its country while still filed under world; country and
		// category are separate columns.
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.unmultimedia.org/arabic/radio/feed/rss/", id);

		/* ************************* RT ************************ */
		id = insertNewChannel(rssDatabase, "\u0631\u0648\u0633\u064a\u0627 \u0627\u0644\u064a\u0648\u0645", -1L, world,
				"http://logos.example/news/rt.png", 1, 2);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631", "http://arabic.rt.com/rss/",
				id);

		/*************************France24World**********************/
		id = insertNewChannel(rssDatabase, "\u0641\u0631\u0627\u0646\u0633 24", europe, world,
				"http://logos.example/news/france24.png", 1, 1);
		// France24 has two feeds. This one and the Europe feed right after it share one id,
		// because id is not reassigned between them.
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://www.france24.com/ar/monde/rss", id);

		/*************************France24Europe**********************/
		insertNewFeed(rssDatabase, "\u0623\u0648\u0631\u0648\u0628\u0627", "http://www.france24.com/ar/europe/rss", id);
		/* ***************************EURO_NEWS******************** */
		id = insertNewChannel(rssDatabase, "euronews", europe, world, "http://images.example/channels/77.png", 1,
				0);
		// euronews and the channels after it take europe as country; CNBC takes usa.
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://feeds.feedburner.com/euronews/ar/home/?format=xml", id);

		/*************************CNBC**********************/
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 CNBC", usa, world,
				"http://logos.example/news/cnbc.png", 1, 0);
		/*************************CNBCRss**********************/
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.cnbcarabia.com/?cat=3&feed=rss", id);

		/*************************Sawt Rossia**********************/
		id = insertNewChannel(rssDatabase, "\u0635\u0648\u062a \u0631\u0648\u0633\u064a\u0627", -1L, world,
				"http://logos.example/news/sawtrosya.png", 1, 1);
		/*************************Sawt RossiaRss**********************/
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://arabic.ruvr.ru/rss/export_all.xml", id);

		/*************************SWEDEN**********************/
		id = insertNewChannel(rssDatabase, "\u0627\u0630\u0627\u0639\u0629 \u0627\u0644\u0633\u0648\u064a\u062f", europe, world,
				"http://images.example/channels/99.png", 1, 1);
		/*************************SWEDENRss**********************/
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://api.sr.se/api/rss/program/2494", id);

		/*************************DENAKH**********************/
		id = insertNewChannel(rssDatabase, "\u0623\u062e\u0628\u0627\u0631.\u062f\u0643", europe, world,
				"http://logos.example/news/denakh.png", 1, 1);
		/*************************DENAKHRss**********************/
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.akhbar.dk/ar/rssarchive.feed?type=rss", id);

		/*************************AKHBAR_ALAM**********************/
		id = insertNewChannel(rssDatabase, "\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u0639\u0627\u0644\u0645", europe, world,
				"http://logos.example/news/akbhar3alam.jpg", 1, 1);
		/*************************AKHBAR_ALAMRss**********************/
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.akhbaralaalam.net/servisler/rss.php", id);

	}

	/**
	 * Seeds the tech category. Al Jazeera, Google and CNN are also inserted by insertWorld.
	 * Inserting them here makes a second channel row with its own id under tech, so their tech
	 * feeds attach to the tech rows, not the world ones.
	 */
	public void insertTech(SQLiteDatabase rssDatabase) {
		/* Al Jazeera */
		long id = insertNewChannel(rssDatabase, "\u0627\u0644\u062c\u0632\u064a\u0631\u0629 \u0646\u062a", -1L, tech,
				"http://logos.example/news/aljazeera.png", 1, 0);

		/* Technology news */
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/edfbea9f-1209-414f-94c0-afc3ad9270d0",
				id);
		/*TQNEYA*/

		id = insertNewChannel(rssDatabase, "\u062a\u0642\u0646\u064a\u0647", -1L, tech,
				"http://images.example/channels/15.png", 1, 1);
		/*techonolgy */
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://feeds.feedburner.com/techania?format=xml", id);

		/*WORLD_TECH*/
		id = insertNewChannel(rssDatabase, "\u0639\u0627\u0644\u0645 \u0627\u0644\u062a\u0642\u0646\u064a\u0629", -1L, tech,
				"http://logos.example/news/alamtqn.png", 1, 1);
		/*techonolgy rss feed*/
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://feeds.feedburner.com/tech-wd?format=xml", id);

		/*************************GOOGLETECH**********************/
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 Google", -1L, tech,
				"http://logos.example/news/google.png", 1, 3);
		// Same query as the world Google feed except topic=t.
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=t&output=rss", id);

		/* *********************** CNN ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 CNN", -1L, tech,
				"http://logos.example/news/cnn.png", 1, 1);
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627", "http://arabic.cnn.com/scitech/rss",
				id);

		/* *************************YAHOO********************** */
		id = insertNewChannel(rssDatabase, "Yahoo \u0645\u0643\u062a\u0648\u0628", -1L, tech,
				"http://logos.example/news/yahoo.png", 1, 1);
		// The path is stored exactly as written, percent escapes included; insert neither encodes
		// nor decodes it.
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://maktoob.news.yahoo.com/%D8%B9%D9%84%D9%88%D9%85-%D8%AA%D9%83%D9%86%D9%88%D9%84%D9%88%D8%AC%D9%8A%D8%A7/?format=rss",
				id);

		/* *****************بلا حدود****************************** */
		id = insertNewChannel(rssDatabase,
				"\u0627\u0644\u062a\u0642\u0646\u064a\u0629 \u0628\u0644\u0627 \u062d\u062f\u0648\u062f", -1L, tech,
				"http://images.example/channels/tqanyeh_blah_7dood.png", 1, 1);
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://www.unlimit-tech.com/blog/?feed=rss2", id);

		/* ****************المجلة التقنية****************************** */
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0645\u062c\u0644\u0629 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				-1L, tech, "http://images.example/channels/11.png", 1, 1);
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://feeds.feedburner.com/it-scoop/Prfa?format=xml", id);

		/*ITP*/
		id = insertNewChannel(rssDatabase, "\u0622\u064a \u062a\u064a \u0628\u064a \u062f\u0648\u062a \u0646\u062a", -1L, tech,
				"http://images.example/channels/itp_logo_arabic.png", 0, 1);
		/*itp rss feed*/
		insertNewFeed(rssDatabase, "\u0623\u062e\u0628\u0627\u0631 \u0648\u0645\u0642\u0627\u0644\u0627\u062a",
				"http://www.itp.net/arabic/rss/?tid=2", id);
		// Second feed of the ITP channel. That channel was inserted with active set to 0, unlike
		// the others in this method, and both its feeds share its id.
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0633\u062a\u0639\u0631\u0627\u0636 \u0644\u0644\u0645\u0646\u062a\u062c\u0627\u062a",
				"http://www.itp.net/arabic/rss/?tid=330&cid=5", id);

		/* *****************عالم التكنولوجيا****************************** */
		id = insertNewChannel(rssDatabase,
				"\u0639\u0627\u0644\u0645 \u0627\u0644\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627", -1L,
				tech, "http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627",
				"http://www.4youtech.com/feeds/posts/default?alt=rss", id);

		/* *****************المجلة العلمية العربية****************************** */
		id = insertNewChannel(rssDatabase,
				"\u0627\u0644\u0645\u062c\u0644\u0629 \u0627\u0644\u0639\u0644\u0645\u064a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629",
				-1L, tech, "http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a\u0627", "http://www.sci-magazine.com/feed/",
				id);

		/* *****************أخبار تقنية****************************** */
		id = insertNewChannel(rssDatabase, "\u0623\u062e\u0628\u0627\u0631 \u062a\u0642\u0646\u064a\u0629", -1L, tech,
				"http://logos.example/news/tqanyeh.png", 1, 1);
		// This channel owns four feeds: this one and the three after it, all inserted before id is
		// reassigned.
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				"http://www.vip4soft.com/feed/", id);

		/*برامج*/
		insertNewFeed(rssDatabase, "\u0628\u0631\u0627\u0645\u062c", "http://soft.vip4soft.com/feed", id);

		/*أخبار الألعاب*/
		insertNewFeed(rssDatabase, "\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u0623\u0644\u0639\u0627\u0628",
				"http://games-news.vip4soft.com/feed/", id);

		/*الهواتف الذكية*/
		insertNewFeed(rssDatabase, "\u0627\u0644\u0647\u0648\u0627\u062a\u0641 \u0627\u0644\u0630\u0643\u064a\u0629",
				"http://mob.vip4soft.com/feed/", id);

		/*البوابة العربية للأخبار التقنية*/
		id = insertNewChannel(rssDatabase,
				"\u0627\u0644\u0628\u0648\u0627\u0628\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0644\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				-1L, tech, "http://images.example/channels/ati_news_logo.jpg", 1, 1);
		/*البوابة العربية للأخبار التقنية rss*/
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				"http://feeds.feedburner.com/aitnewscom?format=xml", id);

		/*كيونوتك*/
		id = insertNewChannel(rssDatabase, "\u0645\u062c\u062a\u0645\u0639 \u0643\u064a\u0648\u0646\u0648\u062a\u0643", -1L,
				tech, "http://images.example/channels/99.png", 1, 1);
		/*كيونوتك*/
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				"http://www.cunotic.com/rss.php", id);

		/*التقنية بلس*/
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u062a\u0642\u0646\u064a\u0629 \u0628\u0644\u0633", -1L, tech,
				"http://images.example/channels/tqnyeh_plus_logo.png", 1, 1);
		/*التقنية بلس rss*/
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				"http://techplus.me/feed/", id);

		/*المعرفة التقنية*/
		id = insertNewChannel(rssDatabase,
				"\u0627\u0644\u0645\u0639\u0631\u0641\u0629 \u0627\u0644\u062a\u0642\u0646\u064a\u0629", -1L, tech,
				"http://images.example/channels/99.png", 1, 1);
		/*المعرفة التقنية latest news*/
		insertNewFeed(rssDatabase,
				"\u0623\u062d\u062f\u062b \u0627\u0644\u0623\u062e\u0628\u0627\u0631 \u0627\u0644\u062a\u0642\u0646\u064a\u0629",
				"http://feeds.feedburner.com/techknowledgi/feed?format=xml", id);

		// Channel with no section comment; the feed below takes its id.
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0648 \u0627\u0631\u064a\u0628\u064a\u0627", -1L, tech,
				"http://images.example/channels/alo_arabia.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.aloarabia.com/feed/", id);

		/*أخبار تكنولوجي*/
		id = insertNewChannel(rssDatabase, "\u0623\u062e\u0628\u0627\u0631 \u062a\u0643\u0646\u0648\u0644\u0648\u062c\u064a",
				-1L, tech, "http://images.example/channels/akhbar_techno.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://itech-news.net/itech.rss", id);
	}

	/**
	 * Seeds channels across several categories: local for the morytanya, tunis, moroco and jordan
	 * channels, mideast for the ksa channel, and sport for one with no country. Those fields must
	 * hold row ids before this runs, or 0 is stored.
	 */
	public void addFeeds(SQLiteDatabase rssDatabase) {
		long id = insertNewChannel(rssDatabase, "\u0635\u062d\u0631\u0627\u0621 \u0645\u064a\u062f\u064a\u0627", morytanya,
				local, "http://images.example/channels/99.jpg", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.saharamedias.net/xml/syndication.rss", id);

		/* *********************** نور إنفو ************************* */
		id = insertNewChannel(rssDatabase, "\u0646\u0648\u0631 \u0625\u064a\u0646\u0641\u0648", morytanya, local,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://ar.noorinfo.com/xml/syndication.rss", id);

		/*الصباح نيوز*/
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0635\u0628\u0627\u062d \u0646\u064a\u0648\u0632", tunis, local,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.assabahnews.tn/rss-feed.xml", id);

		/*الجريدة التونسية*/
		id = insertNewChannel(rssDatabase,
				"\u0627\u0644\u062c\u0631\u064a\u062f\u0629 \u0627\u0644\u062a\u0648\u0646\u0633\u064a\u0629", tunis,
				local, "http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.aljarida.com.tn/rss-feed", id);

		/* *********************** هسبريس  ************************* */
		id = insertNewChannel(rssDatabase, "\u0647\u0633\u0628\u0631\u064a\u0633", moroco, local,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.hespress.com/feed/index.rss", id);

		/* *********************** العربية.نت ************************* */
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0639\u0631\u0628\u064a\u0629.\u0646\u062a", ksa, mideast,
				"http://images.example/channels/99.png", 1, 1);
		// The only channel in this method filed under mideast, with ksa as its country.
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.alarabiya.net/.mrss/ar.xml", id);

		/* *********************** webmanagercenter  ************************* */
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0645\u0635\u062f\u0631", tunis, local,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://ar.webmanagercenter.com/feed/", id);

		// Sport channel with -1 as its country, the same value the world and tech channels use
		// when they have no country.
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0648\u062d\u062f\u0627\u062a \u0646\u062a", -1L, sport,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://feeds.feedburner.com/alweehdat/HSNZ", id);

		id = insertNewChannel(rssDatabase,
				"\u0622\u0631\u0627\u0628\u064a\u0644\u0627 \u0627\u0644\u0623\u062e\u0628\u0627\u0631\u064a\u0629",
				jordan, local, "http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://arabellanews.com/feed/", id);

	}

	/**
	 * Inserts into whatever table the caller names, so that table must have categoryName and
	 * categoryImage columns. Returns the new row id, or -1 if SQLite rejects the row.
	 */
	public long insertNewCategory(SQLiteDatabase rssDatabase, String tableName, String name, String image) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		cva.put("categoryName", name);
		cva.put("categoryImage", image);

		// A null nullColumnHack is fine here because cva always holds two entries; it only matters
		// when the ContentValues is empty.
		return rssDatabase.insert(tableName, null, cva);
	}

	/**
	 * Stores one channel row and returns its id, or -1 on failure. The seeders pass 1 or 0 for
	 * active, and order goes into orderList.
	 */
	public long insertNewChannel(SQLiteDatabase rssDatabase, String name, long countryNumber, long categoryNumber, String image, int active, int order) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		cva.put("channelName", name);
		cva.put("countryNumber", countryNumber);
		cva.put("categoryNumber", categoryNumber);
		cva.put("image", image);
		cva.put("active", active);
		cva.put("orderList", order);
		// Nothing checks for an existing row, so running a seeding method twice inserts every
		// channel again unless the table itself rejects duplicates.
		return rssDatabase.insert("listOfChannels", null, cva);
	}

	/**
	 * channelNumber is the id returned by the channel insert just before. If that insert failed,
	 * the value is -1 and the feed is stored under -1.
	 */
	public long insertNewFeed(SQLiteDatabase rssDatabase, String feedName, String channelLink, long channelNumber) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		cva.put("channelNumber", channelNumber);
		cva.put("feedName", feedName);
		// The channelLink parameter is the feed's own URL and is stored in feedLink.
		cva.put("feedLink", channelLink);
		return rssDatabase.insert("listOfItems", null, cva);
	}
}
