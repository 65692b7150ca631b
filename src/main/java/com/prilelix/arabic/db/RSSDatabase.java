package com.prilelix.arabic.db;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RSSDatabase extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, passing their
	 * stored version. New installs go through onCreate only and start at this value.
	 */
	private final static int DB_VERSION = 17;
	/**
	 * This is the database file name. Changing it opens a new, empty database and leaves existing
	 * data in the old file.
	 */
	private final static String DB_NAME = "ArabicRSS";
	public final static String CHANNELS_TABLE = "listOfChannels";
	public final static String CATEGORY_TABLE = "listOfRSSCategories";
	/**
	 * Country rows live in listOfCategories and category rows in listOfRSSCategories. These
	 * strings are the stored table names, and onUpgrade never renames tables, so changing them
	 * would stop existing installs from finding their tables.
	 */
	public final static String COUNTRY_TABLE = "listOfCategories";
	public final static String FEEDS_TABLE = "listOfItems";
	public final static String HISTORY_TABLE = "listOfHis";
	public final static String TAGS_TABLE = "listOfTags";

	private final static String CREATE_CHANNELS_TABLE = "CREATE TABLE listOfChannels (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryNumber INTEGER, active INTEGER, image TEXT, countryNumber INTEGER, channelName TEXT);";
	private final static String CREATE_CAT_TABLE = "CREATE TABLE listOfCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
	private final static String CREATE_CAT_RSS_TABLE = "CREATE TABLE listOfRSSCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
	private final static String CREATE_FEEDS_TABLE = "CREATE TABLE listOfItems (orderList INTEGER, _id INTEGER PRIMARY KEY, channelNumber INTEGER, feedName TEXT , feedDesc TEXT , feedLang TEXT , feedDate INTEGER , feedLink TEXT);";
	private final static String CREATE_HISTORY_TABLE = "CREATE TABLE listOfHis (_id INTEGER PRIMARY KEY, channelNumber INTEGER, feedId INTEGER, title TEXT, desc TEXT , pubDate INTEGER, pubDateStr TEXT, category TEXT, viewed INTEGER, link TEXT, guid TEXT, image TEXT, new INTEGER);";
	private final static String CREATE_TAGS_TABLE = "CREATE TABLE listOfTags (_id INTEGER PRIMARY KEY, tag INTEGER);";
	private final static String DB_SCHEMA1 = "CREATE TABLE listOfChannels (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryNumber INTEGER, active INTEGER, image TEXT, countryNumber INTEGER, channelName TEXT);";
	private final static String DB_SCHEMA2 = "CREATE TABLE listOfCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
	private final static String DB_SCHEMA3 = "CREATE TABLE listOfRSSCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
	private final static String DB_SCHEMA5 = "CREATE TABLE listOfItems (orderList INTEGER, _id INTEGER PRIMARY KEY, channelNumber INTEGER, feedName TEXT , feedDesc TEXT , feedLang TEXT , feedDate INTEGER , feedLink TEXT);";
	private final static String DB_SCHEMA6 = "CREATE TABLE listOfHis (_id INTEGER PRIMARY KEY, channelNumber INTEGER, feedId INTEGER, title TEXT, desc TEXT , pubDate INTEGER, pubDateStr TEXT, category TEXT, viewed INTEGER, link TEXT, guid TEXT, image TEXT, new INTEGER);";
	private final static String DB_SCHEMA7 = "CREATE TABLE listOfTags (_id INTEGER PRIMARY KEY, tag INTEGER);";

	public final static String ID = "_id";
	public final static String CHANNEL_NUMBER = "channelNumber";
	public final static String FEED_NUMBER = "feedId";
	public final static String TITLE = "title";
	public final static String LINK = "link";
	public final static String GUID = "guid";
	public final static String DESCRIPTION = "desc";
	public final static String CATEGORY = "category";
	public final static String SLOGAN_TEXT = "sloganText";
	public final static String PUB_DATE = "pubDate";
	public final static String PUB_DATE_STRING = "pubDateStr";
	public final static String IMAGE = "image";
	public final static String NEW = "new";
	public final static String READ = "viewed";
	public final static String TAG_NUMBER = "tag";
	public final static String CHANNEL_NAME = "channelName";
	public final static String COUNTRY_NUMBER = "countryNumber";
	public final static String CATEGORY_NAME = "categoryName";
	public final static String CATEGORY_IMAGE = "categoryImage";
	public final static String CATEGORY_NUMBER = "categoryNumber";
	public final static String ACTIVE = "active";
	public final static String ORDER_LIST = "orderList";
	public final static String FEED_NAME = "feedName";
	public final static String FEED_LINK = "feedLink";
	public final static String FEED_DESC = "feedDesc";
	public final static String FEED_LANG = "feedLang";
	public final static String FEED_DATE = "feedDate";

	/**
	 * Filled by insertCategories with what insertNewCategory returns for each category. As long
	 * fields they stay 0 until insertCategories runs on this instance.
	 */
	private long arab;
	private long mideast;
	private long local;
	private long world;
	private long tech;
	private long economic;
	private long sport;
	private long android;
	private long apple;
	private long windows;
	private long blackberry;
	private long computer;
	private long games;
	private long enter;
	private long health;
	private long woman;
	private long beauty;
	private long cooking;

	/**
	 * Filled the same way by insertCountries, and likewise 0 until it runs.
	 */
	private long qatar;
	private long ksa;
	private long jordan;
	private long oman;
	private long uae;
	private long liban;
	private long syria;
	private long egypt;
	private long palestine;
	private long kuwait;
	private long moroco;
	private long tunis;
	private long libya;
	private long yemen;
	private long bahrain;
	private long sudan;
	private long algeria;
	private long iraq;
	private long europe;
	private long usa;
	private long canada;
	private long morytanya;
	/**
	 * Lock object for database access.
	 */
	public static final Object[] dbLock = new Object[0];
	/**
	 * Arab category ID.
	 */
	public static final int ARAB = 1;
	/**
	 * Middle East category ID.
	 */
	public static final int MIDEAST = 2;
	/**
	 * Local category ID.
	 */
	public static final int LOCAL = 3;
	/**
	 * World category ID.
	 */
	public static final int WORLD = 4;
	/**
	 * Economic category ID.
	 */
	public static final int ECONOMIC = 5;
	/**
	 * Sport category ID.
	 */
	public static final int SPORT = 6;
	/**
	 * Technology category ID.
	 */
	public static final int TECH = 7;
	/**
	 * Android category ID.
	 */
	public static final int ANDROID = 8;
	/**
	 * Apple category ID.
	 */
	public static final int APPLE = 9;
	/**
	 * Windows category ID.
	 */
	public static final int WINDOWS = 10;
	/**
	 * BlackBerry category ID.
	 */
	public static final int BLACKBERRY = 11;
	/**
	 * Computer category ID.
	 */
	public static final int COMPUTER = 12;
	/**
	 * Games category ID.
	 */
	public static final int GAMES = 13;
	/**
	 * Entertainment category ID.
	 */
	public static final int ENTERTAINMENT = 14;
	/**
	 * Health category ID.
	 */
	public static final int HEALTH = 15;
	/**
	 * Food category ID.
	 */
	public static final int FOOD = 16;
	/**
	 * Woman category ID.
	 */
	public static final int WOMAN = 17;
	/**
	 * Beauty category ID.
	 */
	public static final int BEAUTY = 18;

	
	public RSSDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs when the stored version is below DB_VERSION. SQLiteOpenHelper wraps it in a
	 * transaction, so an exception leaves the stored version unchanged and the upgrade runs again
	 * on the next open.
	 */
	@Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		   // Only installs older than version 14 drop and rebuild the category table. Its rows are
		   // then reinserted by insertCategories in the same order that onCreate uses.
		   if(oldVersion < 14) {
			   db.execSQL("DROP TABLE IF EXISTS listOfRSSCategories");
				
			   // This must match the column layout onCreate builds for CATEGORY_TABLE, so that
			   // upgraded and new installs end up with the same table.
			   String sql = "CREATE TABLE listOfRSSCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
			   db.execSQL(sql);
			   insertCategories(db);
		   }
		   
		   // Unlike the block above, everything from here runs on every upgrade, whatever
		   // oldVersion is.
		   long channel;
		   
		   // add tech channels
		   channel = insertNewChannel(db, "الو اريبيا", -1, TECH, "http://logos.example/alo_arabia.png", 1, 1);
		   // Each feed takes the value returned for the channel inserted just before it, which
		   // ties the feed to that channel. The tech channels pass -1 as the country number, while
		   // the local channel below passes a country's number.
		   insertNewFeed(db, "آخر الأخبار", "http://www.aloarabia.com/feed/", channel);
		   
		   channel = insertNewChannel(db, "أخبار تكنولوجي", -1, TECH, "http://logos.example/akhbar_techno.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://itech-news.net/itech.rss", channel);
		   
		   channel = insertNewChannel(db, "The MENA Tech", -1, TECH, "http://logos.example/the-mena-tech-logo.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://www.themenatech.com/feeds.xml", channel);
		   
		   channel = insertNewChannel(db, "تكنولوجيا نيوز", -1, TECH, "http://logos.example/technolgya_news.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://technologianews.com/feed/", channel);
		   
		   
		   // add akhbarak channel (country 8 is the eighth inserted country)
		   channel = insertNewChannel(db, "أخبارك.نت", 8, LOCAL, "http://logos.example/akhbarak_net_logo.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://www.akhbarak.net/api/top_news.rss", channel);
		}

	/**
	 * Runs only when the database file does not exist yet. Tables are created first, then indexes,
	 * then rows, since each step needs the one before it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * Create the tables and indexes database.
		 */
		String DB_SCHEMA_THIRD = "CREATE TABLE " + CHANNELS_TABLE + " ("
				+ ORDER_LIST + " INTEGER, " + ID+ " INTEGER PRIMARY KEY, "
				+ CATEGORY_NUMBER + " INTEGER, "
				+ ACTIVE + " INTEGER, "
				+ IMAGE + " TEXT, "
				+ COUNTRY_NUMBER + " INTEGER, " 
				+ CHANNEL_NAME + " TEXT);";
		db.execSQL(DB_SCHEMA_THIRD);
		String DB_SCHEMA_COUGH_SYRUP = "CREATE TABLE " + COUNTRY_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CATEGORY_NAME + " TEXT, "
				+ CATEGORY_IMAGE + " TEXT);";		
		db.execSQL(DB_SCHEMA_COUGH_SYRUP);
		String DB_SCHEMA_COUGH_SYRUP2 = "CREATE TABLE " + CATEGORY_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CATEGORY_NAME + " TEXT, "
				+ CATEGORY_IMAGE + " TEXT);";		
		db.execSQL(DB_SCHEMA_COUGH_SYRUP2);
		String DB_SCHEMA_SIXTH = "CREATE TABLE " + FEEDS_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CHANNEL_NUMBER + " INTEGER, "
				+ FEED_NAME + " TEXT , "
				+ FEED_DESC + " TEXT , "
				+ FEED_LANG + " TEXT , "
				+ FEED_DATE + " INTEGER , "
				+ FEED_LINK + " TEXT);";
		db.execSQL(DB_SCHEMA_SIXTH);
		String DB_SCHEMA_SEVENTH = "CREATE TABLE " + HISTORY_TABLE + " ("
				+ ID + " INTEGER PRIMARY KEY, "
				+ CHANNEL_NUMBER + " INTEGER, "
				+ FEED_NUMBER + " INTEGER, "
				+ TITLE + " TEXT, "
				+ DESCRIPTION + " TEXT , "
				+ PUB_DATE + " INTEGER, "
				+ PUB_DATE_STRING + " TEXT, "
				+ CATEGORY + " TEXT, "
				+ READ + " INTEGER, "
				+ LINK + " TEXT, "
				+ GUID + " TEXT, "
				+ IMAGE + " TEXT, "
				+ NEW + " INTEGER);";
		db.execSQL(DB_SCHEMA_SEVENTH);	
		String DB_SCHEMA_EIGHTH = "CREATE TABLE " + TAGS_TABLE + " ("
				+ ID + " INTEGER PRIMARY KEY, "
				+ TAG_NUMBER + " INTEGER);";
		db.execSQL(DB_SCHEMA_EIGHTH);	
		
		// Index names must be unique across the whole database, so a new index needs a name not
		// used here.
		String sql;
		sql = "CREATE INDEX " + "indexm1" + " ON " + HISTORY_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm2" + " ON " + HISTORY_TABLE + "(" + FEED_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexmh_2" + " ON " + HISTORY_TABLE + "(" + CHANNEL_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm3" + " ON " + HISTORY_TABLE + "(" + PUB_DATE + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm4" + " ON " + HISTORY_TABLE + "(" + NEW + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm5" + " ON " + HISTORY_TABLE + "(" + READ + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm6" + " ON " + HISTORY_TABLE + "(" + LINK + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm7" + " ON " + COUNTRY_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm8" + " ON " + COUNTRY_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm9" + " ON " + FEEDS_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm10" + " ON " + FEEDS_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm11" + " ON " + FEEDS_TABLE + "(" + CHANNEL_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm12" + " ON " + FEEDS_TABLE + "(" + FEED_LINK + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm13" + " ON " + FEEDS_TABLE + "(" + FEED_DATE + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm14" + " ON " + CATEGORY_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm15" + " ON " + CATEGORY_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm16" + " ON " + CHANNELS_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm17" + " ON " + CHANNELS_TABLE + "(" + CATEGORY_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm18" + " ON " + CHANNELS_TABLE + "(" + COUNTRY_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm19" + " ON " + CHANNELS_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm20" + " ON " + CHANNELS_TABLE + "(" + ACTIVE + " ASC)";
		db.execSQL(sql);

		// Countries and categories go in before any channel rows, so the id fields they fill
		// already hold values when the later insert methods run on this instance.
		insertCountries(db);
		insertCategories(db);
		
		insertPart1(db);
		insertPart2(db);
		insertPart3(db);
		insertPart4(db);
		insertPart5(db);
		/*
		 * Add the channels to the database.
		 */
		insertWorld(db);
		insertTech(db);
		insertEnter(db);
		insertEconomic(db);
		insertSports(db);
		insertAndroid(db);
		insertApple(db);
		insertBlackberry(db);
		insertWindows(db);
		insertComputer(db);
		insertGames(db);
		insertHealth(db);
		insertWoman(db);
		insertCooking(db);
		insertBeauty(db);
		addFeeds(db);
	}
	
	/**
	 * The call order fixes each country's position. egypt is the eighth call, which is the number
	 * onUpgrade hard-codes for its local channel, so moving or adding a line above it shifts that
	 * mapping. europe, usa and canada are stored with a null image.
	 */
	public void insertCountries(SQLiteDatabase db) {
		qatar = insertNewCategory(db, "listOfCategories", "قطر", "http://flags.example/Qatar-Flag-icon.png");
		ksa = insertNewCategory(db, "listOfCategories", "السعودية", "http://flags.example/Saudi-Arabia-Flag-icon.png");
		jordan = insertNewCategory(db, "listOfCategories", "الأردن", "http://flags.example/Jordan-Flag-icon.png");
		oman = insertNewCategory(db, "listOfCategories", "سلطنة عمان", "http://flags.example/Oman-Flag-icon.png");
		uae = insertNewCategory(db, "listOfCategories", "الإمارات العربية المتحدة", "http://flags.example/United-Arab-Emirates-icon.png");
		liban = insertNewCategory(db, "listOfCategories", "لبنان", "http://flags.example/Lebanon-Flag-icon.png");
		syria = insertNewCategory(db, "listOfCategories", "سوريا", "http://flags.example/Syria-Flag-icon.png");
		egypt = insertNewCategory(db, "listOfCategories", "مصر", "http://flags.example/Egypt-Flag-icon.png");
		palestine = insertNewCategory(db, "listOfCategories", "فلسطين", "http://flags.example/Palestinian-Territory-icon.png");
		kuwait = insertNewCategory(db, "listOfCategories", "الكويت", "http://flags.example/Kuwait-Flag-icon.png");
		moroco = insertNewCategory(db, "listOfCategories", "المغرب", "http://flags.example/Morocco-Flag-icon.png");
		tunis = insertNewCategory(db, "listOfCategories", "تونس", "http://flags.example/Tunisia-Flag-icon.png");
		libya = insertNewCategory(db, "listOfCategories", "ليبيا", "http://flags.example/Libya-Flag-icon.png");
		yemen = insertNewCategory(db, "listOfCategories", "اليمن", "http://flags.example/Yemen-Flag-icon.png");
		bahrain = insertNewCategory(db, "listOfCategories", "البحرين", "http://flags.example/Bahrain-Flag-icon.png");
		sudan = insertNewCategory(db, "listOfCategories", "السودان", "http://flags.example/Sudan-Flag-icon.png");
		algeria = insertNewCategory(db, "listOfCategories", "الجزائر", "http://flags.example/Algeria-Flag-icon.png");
		iraq = insertNewCategory(db, "listOfCategories", "العراق", "http://flags.example/Iraq-Flag-icon.png");
		europe = insertNewCategory(db, "listOfCategories", "أوروبا", null);
		usa = insertNewCategory(db, "listOfCategories", "أمريكا", null);
		canada = insertNewCategory(db, "listOfCategories", "كندا", null);
		morytanya = insertNewCategory(db, "listOfCategories", "موريتانيا", "http://flags.example/Mauritania-Flag-icon.png");
	}
	
	/**
	 * The call order matches the ARAB to BEAUTY constants, from arab as the 1st call to beauty as
	 * the 18th, with cooking as the 16th call paired with FOOD. Keep the order and the constants
	 * in step when a category is added or moved. Here categoryImage holds a short name, while
	 * countries store a URL.
	 */
	public void insertCategories(SQLiteDatabase db) {
		arab = insertNewCategory(db, "listOfRSSCategories",  "العالم العربي", "ic_side_arabw");
		mideast = insertNewCategory(db, "listOfRSSCategories", "الشرق الأوسط", "ic_side_me");
		local = insertNewCategory(db, "listOfRSSCategories", "جرائد محليه", "ic_side_local");
		world = insertNewCategory(db, "listOfRSSCategories", "العالم", "ic_side_world");
		economic = insertNewCategory(db, "listOfRSSCategories", "الاقتصاد", "ic_side_economy");
		sport = insertNewCategory(db, "listOfRSSCategories", "رياضة", "ic_side_sports");
		tech = insertNewCategory(db, "listOfRSSCategories",  "تكنولوجيا", "ic_side_tech");
		android = insertNewCategory(db,"listOfRSSCategories", "اندرويد", "ic_side_android");
		apple = insertNewCategory(db,"listOfRSSCategories", "آبل", "ic_side_apple");
		windows = insertNewCategory(db, "listOfRSSCategories",  "ويندوزفون", "ic_side_windows");
		blackberry = insertNewCategory(db, "listOfRSSCategories",  "بلاك بيري", "ic_side_bb");
		computer = insertNewCategory(db, "listOfRSSCategories",  "الكمبيوتر", "ic_side_computer");
		games = insertNewCategory(db, "listOfRSSCategories",  "العاب الفيديو", "ic_side_game");
		enter = insertNewCategory(db, "listOfRSSCategories",  "ترفيه", "ic_side_enter");
		health = insertNewCategory(db, "listOfRSSCategories",  "الصحة", "ic_side_health");
		cooking = insertNewCategory(db, "listOfRSSCategories",  "الطبخ", "ic_side_cooking");
		woman = insertNewCategory(db, "listOfRSSCategories",  "المرأة", "ic_side_woman");
		beauty = insertNewCategory(db, "listOfRSSCategories",  "جمال وأزياء", "ic_side_beauty");
	}
	


}
