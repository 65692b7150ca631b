package com.prilelix.arabic.db;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Seeds channels and their feeds through the caller's SQLiteDatabase handle. Each seeding method
 * inserts a channel, then the feeds that use that channel's id.
 */
public class RSSDatabase extends SQLiteOpenHelper {
	// CORE IDs
	private long enter;
	private long economic;

	/**
	 * Every channel inserted here gets the current value of enter, so enter must be set before
	 * this runs. Each call adds new rows through insertNewChannel and insertNewFeed, so running it
	 * twice seeds the list again.
	 */
	public void insertEnter(SQLiteDatabase db) {

		// Each insertNewFeed call takes the id returned by the insertNewChannel call just above
		// it. Inserting a feed before its channel, or moving it below the next channel, would tie
		// it to the wrong id.
		long chID = insertNewChannel(db, "الجزيرة نت", -1, enter, "http://images.example/set1/aljazeera.png", 1, 0);
		insertNewFeed(db, "الفن", "http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/9698daf7-9ab3-40a7-90a5-77220ce81832", chID);

		chID = insertNewChannel(db, "بالعربية Google", -1, enter, "http://images.example/set1/google.png", 1, 3);
		insertNewFeed(db, "الفن", "https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=e&output=rss", chID);

		chID = insertNewChannel(db, "Yahoo مكتوب", -1, enter, "http://images.example/set1/yahoo.png", 1, 1);
		// The path is stored as written, already percent-encoded, so the URL stays plain ASCII.
		// Keep any edits in this form.
		insertNewFeed(db, "الفن", "http://maktoob.news.yahoo.com/%D8%A7%D8%AE%D8%A8%D8%A7%D8%B1-%D9%81%D9%86-%D8%AB%D9%82%D8%A7%D9%81%D8%A9/?format=rss", chID);

		chID = insertNewChannel(db, "اخبار الفن و الفنانين", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://feeds.feedburner.com/melody4arab", chID);

		chID = insertNewChannel(db, "الجديد فن", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://fan.aljadeed.tv/feed/", chID);

		chID = insertNewChannel(db, "جولولي - فن", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://www.gololy.com/rss/%D9%85%D8%B4%D8%A7%D9%87%D9%8A%D8%B1-%D8%A7%D9%84%D9%81%D9%86", chID);

		chID = insertNewChannel(db, "منتديات نجوم مصرية", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://www.nmisr.com/vb/external.php?type=RSS2", chID);

		chID = insertNewChannel(db, "عمون", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://art.ammonnews.net/rss.aspx", chID);

		chID = insertNewChannel(db, "في الفن", -1, enter, "http://images.example/set2/99.png", 1, 1);
		insertNewFeed(db, "الفن", "http://www.filfan.com/Home/RssFeeds", chID);
	}

	/**
	 * Like insertEnter, but every channel gets economic instead of enter. Channels with the same
	 * name as those in insertEnter are inserted again here, with their own chID and feeds.
	 */
	public void insertEconomic(SQLiteDatabase db) {
		long chID = insertNewChannel(db, "الجزيرة نت", -1, economic,
				"http://images.example/set1/aljazeera.png", 1, 0);
		insertNewFeed(db, "الاقتصاد",
				"http://www.aljazeera.net/aljazeerarss/5ee1a3f2-97e8-4da3-90eb-cb6dce58b301/9f3d07f0-2c86-45b8-9eb3-c8f019aca8a4",
				chID);

		chID = insertNewChannel(db, "بالعربية CNN", -1, economic,
				"http://images.example/set2/cnn.png", 1, 1);
		insertNewFeed(db, "الاقتصاد", "http://arabic.cnn.com/business/rss", chID);

		chID = insertNewChannel(db, "Yahoo مكتوب", -1, economic, "http://images.example/set1/yahoo.png", 1,
				2);
		insertNewFeed(db, "الاقتصاد",
				"http://maktoob.news.yahoo.com/%D8%A7%D9%84%D9%85%D8%A7%D9%84-%D8%A7%D9%84%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF/?format=rss",
				chID);

		chID = insertNewChannel(db, "بالعربية Google", -1, economic, "http://images.example/set1/google.png",
				1, 3);
		insertNewFeed(db, "الاقتصاد",
				"https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=b&output=rss", chID);

		chID = insertNewChannel(db, "عكاظ", -1, economic, "http://images.example/set1/okath.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.okaz.com.sa/new/rss/e_rss.xml", chID);

		chID = insertNewChannel(db, "الشرق الاوسط", -1, economic,
				"http://images.example/set2/9.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.aawsat.com/rss/AAARSS6.xml", chID);

		chID = insertNewChannel(db, "إيلاف", -1, economic, "http://images.example/set2/13.png", 1,
				4);
		insertNewFeed(db, "الاقتصاد", "http://feeds.feedburner.com/elaph/economics?format=xml", chID);

		chID = insertNewChannel(db, "مصراوى", -1, economic,
				"http://images.example/set2/masrawy.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.masrawy.com/News/rss/RSS_Economy.aspx", chID);

		chID = insertNewChannel(db, "السياسه", -1, economic,
				"http://images.example/set2/58.png", 1, 4);
		insertNewFeed(db, "الاقتصاد",
				"http://www.al-seyassah.com/DesktopModules/DNNArticle/DNNArticleRSS.aspx?moduleid=438&tabid=92&categoryid=12",
				chID);

		chID = insertNewChannel(db, "الوسط", -1, economic,
				"http://images.example/set2/55.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.alwasatnews.com/rss/BUS", chID);

		chID = insertNewChannel(db, "وكالة انباء البحرين", -1, economic,
				"http://images.example/set2/72.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.bna.bh/portal/rss/5/feed.rss", chID);

		chID = insertNewChannel(db, "البلاد", -1, economic,
				"http://images.example/set2/42.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.albiladpress.com/econrss.php", chID);

		chID = insertNewChannel(db, "الصباح", -1, economic,
				"http://images.example/set2/74.png", 1, 4);
		insertNewFeed(db, "الاقتصاد", "http://www.alsabaah.iq/GetArticlesRss.aspx?LangId=A&CatID=2", chID);

		chID = insertNewChannel(db, "الالكترونيه الاقتصاديه", -1, economic,
				"http://images.example/set2/44.png", 1, 4);
		// Four feeds share this one chID. Any feed for this channel must go after its
		// insertNewChannel call and before chID is reassigned.
		insertNewFeed(db, "الاولى", "http://www.aleqt.com/feed/rss_section/frontpage", chID);
		insertNewFeed(db, "الاقتصادية اون لاين", "http://www.aleqt.com/feed/rss_section/online", chID);
		insertNewFeed(db, "أسواق المال", "http://www.aleqt.com/feed/rss_section/aswaq", chID);
		insertNewFeed(db, "عقارات", "http://www.aleqt.com/feed/rss_section/realestate", chID);

		chID = insertNewChannel(db, "فوركس", -1, economic,
				"http://images.example/set2/66.png", 1, 3);
		insertNewFeed(db, "آخر الأخبار", "http://www.palfx.info/AR/portal/feed", chID);

		chID = insertNewChannel(db, "أريبيان بزنس Arabian Business", -1, economic,
				"http://images.example/set2/76.png", 1, 4);
		// These three feeds all use the chID returned just above. Feeds here have their own
		// titles, unlike the shared section title used for single-feed channels.
		insertNewFeed(db, "أعمال", "http://arabic.arabianbusiness.com/news/feeds/industry/business/", chID);
		insertNewFeed(db, "ثقافة ومجتمع", "http://arabic.arabianbusiness.com/news/feeds/industry/society/", chID);
		insertNewFeed(db, "رياضة", "http://arabic.arabianbusiness.com/news/feeds/industry/sport/", chID);

		chID = insertNewChannel(db, "القوات اللبنانية", -1, economic,
				"http://images.example/set2/99.png", 1, 5);
		insertNewFeed(db, "اقتصاد", "http://www.lebanese-forces.com/rss/?Category=economy", chID);

		chID = insertNewChannel(db, "الخبر", -1, economic,
				"http://images.example/set2/71.png", 1, 5);
		insertNewFeed(db, "اقتصاد", "http://www.elkhabar.com/ar/feed/economie/index.1.rss", chID);

		chID = insertNewChannel(db, "عمون نيوز", -1, economic,
				"http://images.example/set2/99.png", 1, 5);
		insertNewFeed(db, "اقتصاد", "http://www.ammonnews.net/rss.aspx?sectionid=3", chID);

		chID = insertNewChannel(db, "العرب", -1, economic, "http://images.example/set1/al3arb.png", 1, 5);
		insertNewFeed(db, "اقتصاد", "http://www.alarab.qa/rss.php?secId=17", chID);

		chID = insertNewChannel(db, "السومرية نيوز", -1, economic,
				"http://images.example/set2/62.png", 1, 5);
		insertNewFeed(
				db,
				"اقتصاد",
				"http://www.alsumaria.tv/Rss/News/AR/4/%D8%A7%D9%82%D8%AA%D8%B5%D8%A7%D8%AF-%D9%88%D8%A7%D8%B9%D9%85%D8%A7%D9%84",
				chID);

		chID = insertNewChannel(db, "الإتحاد", -1, economic, "http://images.example/set1/et7ad.gif", 1, 5);
		insertNewFeed(db, "اقتصاد", "http://www.alittihad.ae/rss_feed.php?channel=26", chID);

	}
}
