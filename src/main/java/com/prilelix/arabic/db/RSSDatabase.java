/*
 * Creates, versions and seeds the SQLite database of an Arabic news reader. When the database is
 * first created, onCreate builds the channel, country, category, feed, history, tag and widget
 * tables and their indexes, then fills them with a fixed catalogue. insertCountries and
 * insertCategories run first and keep each new row id in an instance field, and every later
 * seeding method reads those fields as the country and category numbers of the channels it adds.
 * Each channel insert returns the channel's row id, which the insertNewFeed calls after it store
 * as the feed's channel number, so a channel must always be inserted before its feeds. onUpgrade
 * moves older versions forward by rebuilding the category table, adding the widgets table and
 * appending channels, and it uses the fixed ID constants rather than the fields.
 */
package com.prilelix.arabic.db;
import android.content.Context;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
/**
 * SQLiteOpenHelper subclass that owns the schema and the seed data. SQLiteOpenHelper decides which
 * callback runs: onCreate when the database file does not exist yet, and onUpgrade when the stored
 * version is lower than DB_VERSION. It runs either one inside a transaction, so an exception in
 * any seeding step rolls back the whole pass, and the stored version stays unchanged.
 */
public class RSSDatabase extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, with
	 * oldVersion set to the number stored on the device. onUpgrade checks for below 14 and below
	 * 17, and it adds the widgets table for any old version, so a new step must get its own guard
	 * on oldVersion. For example, a device stored at 15 skips the category rebuild but still gets
	 * the extra channels.
	 */
	private final static int DB_VERSION = 18;
	/**
	 * Name of the database file under the app's database directory. A different name opens a
	 * separate, empty file, so onCreate would run again and seed a fresh catalogue.
	 */
	private final static String DB_NAME = "ArabicRSS";
	/**
	 * Each channel is one row here, written by insertNewChannel. Its _id is the number that feed
	 * rows keep in channelNumber.
	 */
	public final static String CHANNELS_TABLE = "listOfChannels";
	/**
	 * Holds the eighteen news categories that insertCategories adds. Their row ids are expected to
	 * equal the ARAB to BEAUTY constants further down.
	 */
	public final static String CATEGORY_TABLE = "listOfRSSCategories";
	/**
	 * Despite its value, this is the table that insertCountries fills. It has the same columns as
	 * CATEGORY_TABLE, which is why insertNewCategory can write to either one by taking the table
	 * name as a parameter.
	 */
	public final static String COUNTRY_TABLE = "listOfCategories";
	/**
	 * One row per feed URL. channelNumber points back to the _id of a channel row, so one channel
	 * can own several feed rows.
	 */
	public final static String FEEDS_TABLE = "listOfItems";
	/**
	 * Article rows with read and new flags. onCreate indexes most of its lookup columns: id, feed,
	 * channel, date, new, viewed and link.
	 */
	public final static String HISTORY_TABLE = "listOfHis";
	/**
	 * Two-column table of tag numbers keyed by _id. No seeding code writes to it.
	 */
	public final static String TAGS_TABLE = "listOfTags";
	/**
	 * The widgets' articles, kept apart from the reading history; the same columns as
	 * HISTORY_TABLE, keyed by feedId.
	 */
	public final static String WIDGETS_TABLE = "listOfWidgets";

	/**
	 * Literal column layouts for the tables. onCreate builds the same columns in the same order
	 * from the column-name constants. The widgets table appears in neither set and is defined
	 * solely by createWidgetsTable.
	 */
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

	/**
	 * Every table uses _id as an INTEGER PRIMARY KEY, so the column is SQLite's rowid and gets 1,
	 * 2, 3 and so on as rows are added to an empty table. Android cursor adapters also expect a
	 * column with this exact name.
	 */
	public final static String ID = "_id";
	/**
	 * Used in the feeds, history and widgets tables. In each of them it holds the _id of a channel
	 * row.
	 */
	public final static String CHANNEL_NUMBER = "channelNumber";
	/**
	 * Column name is feedId. History and widget rows use it to refer back to a row of the feeds
	 * table, and history has an index on it.
	 */
	public final static String FEED_NUMBER = "feedId";
	public final static String TITLE = "title";
	public final static String LINK = "link";
	public final static String GUID = "guid";
	public final static String DESCRIPTION = "desc";
	public final static String CATEGORY = "category";
	public final static String SLOGAN_TEXT = "sloganText";
	/**
	 * pubDate is declared INTEGER and pubDateStr TEXT. Both columns sit side by side in the
	 * history and widgets tables, so the sortable value and the display string are stored apart.
	 */
	public final static String PUB_DATE = "pubDate";
	public final static String PUB_DATE_STRING = "pubDateStr";
	public final static String IMAGE = "image";
	/**
	 * The column is literally named new, a SQL keyword. SQLite still accepts it as a column name
	 * in the CREATE statements built here.
	 */
	public final static String NEW = "new";
	/**
	 * The constant name differs from the column it names, viewed. Queries should go through the
	 * constant so that they match the schema.
	 */
	public final static String READ = "viewed";
	public final static String TAG_NUMBER = "tag";
	public final static String CHANNEL_NAME = "channelName";
	/**
	 * The seeding calls pass the _id of a country row here, or -1 when a channel belongs to no
	 * country. Since row ids start at 1, -1 never matches a country row.
	 */
	public final static String COUNTRY_NUMBER = "countryNumber";
	public final static String CATEGORY_NAME = "categoryName";
	public final static String CATEGORY_IMAGE = "categoryImage";
	/**
	 * Holds the _id of a row in listOfRSSCategories. The onUpgrade path writes it from the ARAB to
	 * BEAUTY constants instead of from the instance fields.
	 */
	public final static String CATEGORY_NUMBER = "categoryNumber";
	/**
	 * Seeded as 1 for channels and 0 for the one tech channel stored inactive. onCreate indexes
	 * it, so filtering on this flag does not need a full table scan.
	 */
	public final static String ACTIVE = "active";
	/**
	 * Channel rows take this from the order argument of insertNewChannel, for example 0 for the
	 * first channel of several categories and 1 to 5 for the rest. insertNewCategory and
	 * insertNewFeed never set it, so country, category and feed rows keep it NULL.
	 */
	public final static String ORDER_LIST = "orderList";
	public final static String FEED_NAME = "feedName";
	public final static String FEED_LINK = "feedLink";
	public final static String FEED_DESC = "feedDesc";
	public final static String FEED_LANG = "feedLang";
	public final static String FEED_DATE = "feedDate";

	/**
	 * Row ids returned by insertCategories, kept so that the seeding methods can file channels
	 * under a category. They stay 0 until insertCategories runs on this same instance, and they
	 * hold -1 if an insert failed.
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
	 * Row ids returned by insertCountries, in insertion order from 1 (qatar) to 22 (morytanya) on
	 * a fresh table. Seeding methods pass them as countryNumber, so insertCountries must run first
	 * on the same instance.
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

	
	/**
	 * Passes a null cursor factory, so queries use SQLite's default cursors. Opening the file is
	 * deferred until the first getReadableDatabase or getWritableDatabase call, which is when
	 * onCreate or onUpgrade may run.
	 */
	public RSSDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs inside SQLiteOpenHelper's upgrade transaction with the version stored on the device.
	 * Steps are guarded by oldVersion thresholds and run in this order: category rebuild, widgets
	 * table, extra channels. For example, old version 12 passes all three, 16 runs the last two,
	 * and 17 only creates the widgets table.
	 */
	@Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		   // Versions before 14 get a freshly built category table. Dropping it and filling the
		   // empty table again restarts the rowids at 1, so the new rows once more match the ARAB
		   // to BEAUTY constants.
		   if(oldVersion < 14) {
			   // IF EXISTS lets the drop succeed even on an install whose category table was never
			   // created. Dropping the table also removes any indexes built on it.
			   db.execSQL("DROP TABLE IF EXISTS listOfRSSCategories");
				
			   String sql = "CREATE TABLE listOfRSSCategories (orderList INTEGER, _id INTEGER PRIMARY KEY, categoryName TEXT, categoryImage TEXT);";
			   db.execSQL(sql);
			   // Fills the rebuilt table in the order insertCategories defines. This also sets the
			   // instance category fields for the rest of this call, but the channel block below
			   // does not read them.
			   insertCategories(db);
		   }
		   
		   // Installs from before version 18 have no widgets table yet.
		   db.execSQL(createWidgetsTable());

		   // Installs from version 17 on already hold the channels below.
		   if(oldVersion < 17) {
		   // Receives each new channel's row id, which the following insertNewFeed call stores as
		   // the feed's channelNumber.
		   long channel;
		   
		   // add tech channels
		   channel = insertNewChannel(db, "الو اريبيا", -1, TECH, "http://logos.example/alo_arabia.png", 1, 1);
		   // Links the new feed to the channel just inserted. If that insert failed, channel is -1
		   // and the feed points at no channel.
		   insertNewFeed(db, "آخر الأخبار", "http://www.aloarabia.com/feed/", channel);
		   
		   channel = insertNewChannel(db, "أخبار تكنولوجي", -1, TECH, "http://logos.example/akhbar_techno.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://itech-news.net/itech.rss", channel);
		   
		   channel = insertNewChannel(db, "The MENA Tech", -1, TECH, "http://logos.example/the-mena-tech-logo.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://www.themenatech.com/feeds.xml", channel);
		   
		   channel = insertNewChannel(db, "تكنولوجيا نيوز", -1, TECH, "http://logos.example/technolgya_news.png", 1, 1);
		   insertNewFeed(db, "آخر الأخبار", "http://technologianews.com/feed/", channel);
		   
		   
		   // add akhbarak channel (country 8 is the eighth inserted country)
		   channel = insertNewChannel(db, "أخبارك.نت", 8, LOCAL, "http://logos.example/akhbarak_net_logo.png", 1, 1);
		   // The literal 8 is the rowid that insertCountries gives to the row it stores in egypt:
		   // qatar 1, ksa 2, jordan 3, oman 4, uae 5, liban 6, syria 7, egypt 8. The channel's
		   // category is the LOCAL constant, 3.
		   insertNewFeed(db, "آخر الأخبار", "http://www.akhbarak.net/api/top_news.rss", channel);
		   }
		}

	/**
	 * Builds the widgets table with the same thirteen columns as the history table. IF NOT EXISTS
	 * makes the statement harmless to repeat, which onUpgrade relies on because it runs it for
	 * every old version. Unlike history, the widgets table gets no secondary indexes.
	 */
	private static String createWidgetsTable() {
		return "CREATE TABLE IF NOT EXISTS " + WIDGETS_TABLE + " ("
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
	}

	/**
	 * Runs once, when the database file is first created, inside SQLiteOpenHelper's transaction.
	 * The order is fixed: tables, then indexes, then country and category rows, then channels and
	 * feeds. The channel inserts read the instance fields that the two lookup inserts set, so
	 * moving them earlier would store 0 as every channel's country and category.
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
		// The channel table is created first. Its layout is orderList, _id, categoryNumber,
		// active, image, countryNumber, channelName, and insertNewChannel writes all of these
		// except _id.
		db.execSQL(DB_SCHEMA_THIRD);
		String DB_SCHEMA_FOURTH = "CREATE TABLE " + COUNTRY_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CATEGORY_NAME + " TEXT, "
				+ CATEGORY_IMAGE + " TEXT);";		
		// Creates the table named by COUNTRY_TABLE. It has the same four columns as the category
		// table below.
		db.execSQL(DB_SCHEMA_FOURTH);
		String DB_SCHEMA_FIFTH = "CREATE TABLE " + CATEGORY_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CATEGORY_NAME + " TEXT, "
				+ CATEGORY_IMAGE + " TEXT);";		
		// Creates the category table. Both lookup tables share categoryName and categoryImage, the
		// two columns insertNewCategory fills.
		db.execSQL(DB_SCHEMA_FIFTH);
		String DB_SCHEMA_SIXTH = "CREATE TABLE " + FEEDS_TABLE + " ("
				+ ORDER_LIST  + " INTEGER, " + ID + " INTEGER PRIMARY KEY, "
				+ CHANNEL_NUMBER + " INTEGER, "
				+ FEED_NAME + " TEXT , "
				+ FEED_DESC + " TEXT , "
				+ FEED_LANG + " TEXT , "
				+ FEED_DATE + " INTEGER , "
				+ FEED_LINK + " TEXT);";
		// Creates the feeds table. insertNewFeed sets only channelNumber, feedName and feedLink,
		// so feedDesc, feedLang, feedDate and orderList start NULL.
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
		// Creates the history table. Its thirteen columns are repeated in createWidgetsTable, so a
		// column added here must be added there as well to keep both tables alike.
		db.execSQL(DB_SCHEMA_SEVENTH);	
		String DB_SCHEMA_EIGHTH = "CREATE TABLE " + TAGS_TABLE + " ("
				+ ID + " INTEGER PRIMARY KEY, "
				+ TAG_NUMBER + " INTEGER);";
		// Creates the tags table, which is left empty by the seeding below.
		db.execSQL(DB_SCHEMA_EIGHTH);	
		// Reuses the shared builder, so the widgets table a fresh install gets is identical to the
		// one onUpgrade adds.
		db.execSQL(createWidgetsTable());
		
		// One string is reused for each index statement, and each statement runs before the next
		// one overwrites it.
		String sql;
		// Index names must be unique across the whole schema. CREATE INDEX without IF NOT EXISTS
		// throws on a clash, which would roll back all of onCreate.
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
		// Indexes the history link column so that lookups by article URL do not scan the whole
		// table.
		sql = "CREATE INDEX " + "indexm6" + " ON " + HISTORY_TABLE + "(" + LINK + " ASC)";
		db.execSQL(sql);
		// Indexes the country table on _id and orderList, the two columns a sorted country list
		// can use.
		sql = "CREATE INDEX " + "indexm7" + " ON " + COUNTRY_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm8" + " ON " + COUNTRY_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		// Indexes on the feeds table follow. channelNumber and feedLink come next, so feeds can be
		// found quickly by owning channel or by URL.
		sql = "CREATE INDEX " + "indexm9" + " ON " + FEEDS_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm10" + " ON " + FEEDS_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm11" + " ON " + FEEDS_TABLE + "(" + CHANNEL_NUMBER + " ASC)";
		db.execSQL(sql);
		// Indexes feedLink so that feed URLs can be looked up directly in the feeds table.
		sql = "CREATE INDEX " + "indexm12" + " ON " + FEEDS_TABLE + "(" + FEED_LINK + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm13" + " ON " + FEEDS_TABLE + "(" + FEED_DATE + " ASC)";
		db.execSQL(sql);
		// Indexes the category table on _id and orderList, mirroring the country table.
		sql = "CREATE INDEX " + "indexm14" + " ON " + CATEGORY_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm15" + " ON " + CATEGORY_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		// Channel indexes cover _id, category, country, order and active, the columns a filtered,
		// sorted channel list can use.
		sql = "CREATE INDEX " + "indexm16" + " ON " + CHANNELS_TABLE + "(" + ID + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm17" + " ON " + CHANNELS_TABLE + "(" + CATEGORY_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm18" + " ON " + CHANNELS_TABLE + "(" + COUNTRY_NUMBER + " ASC)";
		db.execSQL(sql);
		sql = "CREATE INDEX " + "indexm19" + " ON " + CHANNELS_TABLE + "(" + ORDER_LIST + " ASC)";
		db.execSQL(sql);
		// Indexes the active flag, which the seed data sets to 1 or 0 for each channel.
		sql = "CREATE INDEX " + "indexm20" + " ON " + CHANNELS_TABLE + "(" + ACTIVE + " ASC)";
		db.execSQL(sql);

		// Must run before any channel insert. It sets the country fields to rowids 1 to 22 in the
		// order insertCountries lists them.
		insertCountries(db);
		// Must also run before the channel inserts. It sets the category fields to rowids 1 to 18,
		// which line up with the ARAB to BEAUTY constants.
		insertCategories(db);
		
		// The Part methods add general news channels, mostly filed under local or mideast, each
		// with its feeds. Channel rowids are handed out in call order across all methods, so
		// channels added in an earlier method shift the ids of all later ones. The feeds stay
		// correctly linked because each one uses the id returned by its channel's insert.
		insertPart1(db);
		insertPart2(db);
		insertPart3(db);
		insertPart4(db);
		insertPart5(db);
		/*
		 * Add the channels to the database.
		 */
		insertWorld(db);
		// Among the channels added here are two that onUpgrade also adds for versions below 17.
		// Fresh installs get them from this call, and upgraded installs get them from onUpgrade.
		insertTech(db);
		// From this call on, each method seeds one category: entertainment, then economy, sports,
		// Android, Apple, BlackBerry, Windows, computer, games, health, woman, cooking and beauty.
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
		// Runs last and adds a mix of channels across local, mideast and sport, so these get the
		// highest channel rowids of the seed.
		addFeeds(db);
	}
	
	/**
	 * Adds the country rows to listOfCategories, the COUNTRY_TABLE, and keeps each returned rowid
	 * in its field. On an empty table the ids follow the call order, 1 to 22. The literal 8 in
	 * onUpgrade relies on this order, so inserting a new country before egypt would break it.
	 */
	public void insertCountries(SQLiteDatabase db) {
		// First insert into an empty table, so qatar gets rowid 1. Each image argument is a URL
		// that is stored as given.
		qatar = insertNewCategory(db, "listOfCategories", "قطر", "http://flags.example/Qatar-Flag-icon.png");
		ksa = insertNewCategory(db, "listOfCategories", "السعودية", "http://flags.example/Saudi-Arabia-Flag-icon.png");
		jordan = insertNewCategory(db, "listOfCategories", "الأردن", "http://flags.example/Jordan-Flag-icon.png");
		oman = insertNewCategory(db, "listOfCategories", "سلطنة عمان", "http://flags.example/Oman-Flag-icon.png");
		uae = insertNewCategory(db, "listOfCategories", "الإمارات العربية المتحدة", "http://flags.example/United-Arab-Emirates-icon.png");
		liban = insertNewCategory(db, "listOfCategories", "لبنان", "http://flags.example/Lebanon-Flag-icon.png");
		syria = insertNewCategory(db, "listOfCategories", "سوريا", "http://flags.example/Syria-Flag-icon.png");
		// Eighth call, so egypt receives rowid 8, the country number onUpgrade writes directly as
		// a literal.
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
		// These three rows get a NULL image, because ContentValues.put with a null String stores
		// SQL NULL in categoryImage.
		europe = insertNewCategory(db, "listOfCategories", "أوروبا", null);
		usa = insertNewCategory(db, "listOfCategories", "أمريكا", null);
		canada = insertNewCategory(db, "listOfCategories", "كندا", null);
		// Last of the 22 calls, so morytanya is 22 on a fresh table. It comes after the three rows
		// without images, which shows that call order alone sets the ids.
		morytanya = insertNewCategory(db, "listOfCategories", "موريتانيا", "http://flags.example/Mauritania-Flag-icon.png");
	}
	
	/**
	 * Fills listOfRSSCategories and keeps each rowid in its field. The images are stored as bare
	 * names instead of URLs. On an empty table the call order gives ids 1 to 18, which must match
	 * the ARAB to BEAUTY constants that onUpgrade uses.
	 */
	public void insertCategories(SQLiteDatabase db) {
		// arab is the first row, rowid 1, which equals the ARAB constant.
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
		// cooking is inserted sixteenth, before woman, so it gets 16. That is the value of the
		// FOOD constant, and woman and beauty get 17 and 18, matching WOMAN and BEAUTY.
		cooking = insertNewCategory(db, "listOfRSSCategories",  "الطبخ", "ic_side_cooking");
		woman = insertNewCategory(db, "listOfRSSCategories",  "المرأة", "ic_side_woman");
		// Last insert, rowid 18, which equals BEAUTY. Adding a category after this line would give
		// 19, which has no constant.
		beauty = insertNewCategory(db, "listOfRSSCategories",  "جمال وأزياء", "ic_side_beauty");
	}

	/**
	 * Seeds channel and feed rows into the database passed to insertPart1. The country and category
	 * fields are stored as ids in channel rows, so they must hold ids before insertPart1 runs.
	 */
    // Fills the database with a first batch of channels, then their feeds.
    public void insertPart1(SQLiteDatabase db) {
        // Order 0 puts this channel ahead of the others in its category that carry order 1 to 3.
        // country is the qatar field and category is mideast, both rowids set earlier in onCreate.
        long aljazeeraChannel = insertNewChannel(db, "الجزيرة نت", qatar, mideast, "http://sites.google.com/site/alywaa/aljazeera.png", 1, 0);
        // Channels keep their returned ids in separate locals here, because all of this method's
        // feeds are inserted after all of its channels.
        long cnnChannel =  insertNewChannel(db, "بالعربية CNN", usa, mideast, "http://sites.google.com/site/3lywadevelopment/cnn.png", 1, 1);
        long bbcChannel = insertNewChannel(db, "بالعربية BBC", europe, mideast, "http://sites.google.com/site/alywaa/bbc.png", 1, 2);
        long googleChannel = insertNewChannel(db, "بالعربية Google", usa, mideast, "http://sites.google.com/site/alywaa/google.png", 1, 3);
        long assafirChannel = insertNewChannel(db, "السفير", liban, local, "http://sites.google.com/site/alywaa/alsafeer.png", 1, 1);
        long ittihadChannel = insertNewChannel(db, "الإتحاد", uae, local, "http://sites.google.com/site/alywaa/et7ad.gif", 1, 1);
        long okazChannel = insertNewChannel(db, "عكاظ", ksa, local, "http://sites.google.com/site/alywaa/okath.png", 1, 1);
        long alwatanChannel = insertNewChannel(db, "الوطن", kuwait, local, "http://sites.google.com/site/3lywadevelopment/16.png", 1, 1);
        long omanChannel = insertNewChannel(db, "عمان", oman, local, "http://sites.google.com/site/3lywadevelopment/12.png", 1, 1);
        // -1 marks a channel with no country. It still belongs to the local category through the
        // local field.
        long alyaumChannel = insertNewChannel(db, "اليوم", -1, local, "http://sites.google.com/site/3lywadevelopment/25.png", 1, 1);
        long elaphChannel =  insertNewChannel(db, "إيلاف", -1, local, "http://sites.google.com/site/3lywadevelopment/13.png", 1, 1);
        long masrawyChannel = insertNewChannel(db, "مصراوى", egypt, local, "http://sites.google.com/site/3lywadevelopment/29.png", 1, 1);
        long newsSaChannel = insertNewChannel(db, "أخبار المجتمع السعودي", ksa, local, "http://sites.google.com/site/3lywadevelopment/28.gif", 1, 1);
        long albayanChannel = insertNewChannel(db, "البيان الاماراتيه", uae, local, "http://sites.google.com/site/3lywadevelopment/18.png", 1, 1);
        long alriyadhChannel = insertNewChannel(db, "الرياض", ksa, local, "http://sites.google.com/site/alywaa/alryath.gif", 1, 1);
        long alqabasChannel = insertNewChannel(db, "القبس", kuwait, local, "http://sites.google.com/site/3lywadevelopment/qabas.png", 1, 1);
        // This feed is inserted as soon as its channel exists, earlier than the rest. Feed rowids
        // follow call order, so it gets a lower id than the feeds inserted further down.
        insertNewFeed(db, "الحدث اليوم", "http://www.alqabas.com.kw/RSS.aspx", alqabasChannel);
        long alwasatChannel = insertNewChannel(db, "الوسط", bahrain, local, "http://sites.google.com/site/3lywadevelopment/55.png", 1, 1);
        long alwafdChannel = insertNewChannel(db, "بوابة الوفد الالكترونيه", egypt, local, "http://sites.google.com/site/3lywadevelopment/56.png", 1, 1);
        long alayyamChannel = insertNewChannel(db, "جريده الايام", palestine, local, "http://sites.google.com/site/3lywadevelopment/99.png", 1, 1);
        // Two feed rows point to the same channel id. This is how a channel gets several feeds:
        // one insertNewFeed call per URL, each with the channel's id.
        insertNewFeed(db, "آخر الأخبار", "http://www.aljazeera.net/aljazeerarss/3c66e3fb-a5e0-4790-91be-ddb05ec17198/4e9f594a-03af-4696-ab98-880c58cd6718", aljazeeraChannel);
        insertNewFeed(db, "عربي", "http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/497f8f74-88e0-480d-b5d9-5bfae29c9a63", aljazeeraChannel);
        insertNewFeed(db, "الرئيسية", "http://www.bbc.co.uk/arabic/index.xml", bbcChannel);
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
        // Feed URLs are stored exactly as written, query strings included. insertNewFeed does no
        // escaping or checking.
        insertNewFeed(db, "أهم الأخبار", "https://news.google.com/news/feeds?cf=all&ned=ar_me&hl=en&output=rss", googleChannel);
        insertNewFeed(db, "العالم العربي", "https://news.google.com/news/feeds?cf=all&ned=ar_me&hl=ar&topic=n&output=rss", googleChannel);
        insertNewFeed(db, "الأخبار الرئيسية", "http://www.albayan.ae/1.446?ot=ot.AjaxPageLayout", albayanChannel);
        insertNewFeed(db, "الصفحة الرئيسية", "http://www.alriyadh.com/section.main.xml", alriyadhChannel);
        insertNewFeed(db, "محليات", "http://www.alriyadh.com/section.local.xml", alriyadhChannel);
        insertNewFeed(db, "شؤون دولية", "http://www.alriyadh.com/section.inter.xml", alriyadhChannel);
        insertNewFeed(db, "أخبار محلية", "http://www.alwasatnews.com/rss/LOC", alwasatChannel);
        insertNewFeed(db, "أخبار دولية", "http://www.alwasatnews.com/rss/INT", alwasatChannel);
        insertNewFeed(db, "آخر الأخبار", "http://www.alwafd.org/index.php?format=feed&type=rss", alwafdChannel);
        // Last feed of this method. All channels and feeds here are written through the db handle
        // passed in, inside whatever transaction the caller has open.
        insertNewFeed(db, "آخر الأخبار", "http://www.al-ayyam.com/RssNews.aspx", alayyamChannel);
    }

    /**
     * Adds a second batch of channels, most with their own local variable so that the feeds can be
     * attached further down. The numbers in names such as id43 are not row ids; each variable
     * holds whatever insertNewChannel returned.
     */
    public void insertPart2(SQLiteDatabase db) {
        // category is the local field and country is algeria, so on a fresh database this channel
        // stores countryNumber 17 and categoryNumber 3.
        long id43 = insertNewChannel(db, "الخبر",
                algeria, local,
                "http://images.example/set1/71.png", 1, 1);

        long id45 = insertNewChannel(db, "سبق الاكترونية",
                ksa, local,
                "http://images.example/set1/59.png", 1, 1);

        // -1L means no country; the long literal matches the countryNumber parameter type.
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

        // channelID is reused for the channels that follow, so each channel's feeds must be
        // inserted before the variable is assigned again.
        long channelID = insertNewChannel(db, "اخبار العرب",
                canada, world,
                "http://images.example/set1/99.png", 1, 1);



//Categories Feeds
//Channel: أخبار العرب
        insertNewFeed(db, "أخبار",
                "http://arabnews.ca/NEWS/index.php?format=feed&type=rss", channelID);

        // Reassigned right after the previous channel's feed was added; from here on, feeds that
        // pass channelID belong to this new channel.
        channelID = insertNewChannel(db, "الرأي",
                jordan, local,
                "http://images.example/set2/ray.png", 1, 1);

        insertNewFeed(db, "اخر الاخبار",
                "http://www.alrai.com/feeds/latest_news", channelID);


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
        // A channel with three feeds: each call repeats id54, giving three feed rows with the same
        // channelNumber.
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
                "http://www.alsumaria.tv/Rss/News/AR/1/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9", id65);
//Channel: العرب
        insertNewFeed(db, "قطر",
                "http://www.alarab.qa/rss.php?secId=26", id69);
        // The section feeds of one channel are separate rows. Their names are the section titles
        // given as the second argument.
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
        // A second feed for the channel held in id85, added right after its first one.
        insertNewFeed(db, "ثقافه",
                "http://www.ammonnews.net/rss.aspx?sectionid=50", id85);
//Channel: الوطن الليبية
        insertNewFeed(db, "أخبار",
                "http://www.alwatan-libya.com/rss/rss.xml", id86);
//Channel: الخبر
        insertNewFeed(db, "سياسة",
                "http://www.elkhabar.com/ar/feed/politique/index.1.rss", id43);
        // Feeds for id43 come late in the method, but they still attach to the channel inserted at
        // its start, because the id was kept in its own variable.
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
     * Third batch of channels, mostly under local, with their feeds inserted further down. It
     * follows the same pattern as insertPart2: one local per channel, then its feed rows.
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

        // channelID holds only the most recent channel; each of the three channels using it gets
        // its feed right after it is created.
        long channelID = insertNewChannel(db, "أليبوس العربية",
                syria, local,
                "http://images.example/set1/67.png", 1, 1);

        insertNewFeed(db, "آخر الأخبار",
                "http://www.aleppousportal.com/feeds/posts/default", channelID);


        // Order 4 sorts this mideast channel after those seeded with order 0 to 3.
        channelID = insertNewChannel(db, "سكاي نيوز",
                uae, mideast,
                "http://images.example/set2/skynews.png", 1, 4);
        insertNewFeed(db, "آخر الأخبار",
                "http://www.skynewsarabia.com/web/rss/home.xml", channelID);

        // مصر
        channelID = insertNewChannel(db, "الدستور الأصلي",
                egypt, mideast,
                "http://images.example/set1/63.png", 1, 1);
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
        // A channel with three sections, each one its own feed row under id99.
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

	/**
	 * Insert routines that add channels and their feeds into the database.
	 */
	public void insertPart4(SQLiteDatabase db)
	{
		// The image URL is joined from a prefix and a file name before it is stored, so the column
		// holds the combined string.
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
        // Several channels store the same image URL. The image column has no uniqueness
        // constraint, so this is allowed.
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
 * Fifth batch. Each channel is followed immediately by its feeds, so one variable, id1, serves
 * every channel in turn.
 */
public void insertPart5(SQLiteDatabase db)
{
	
	// id1 is reassigned for each channel below; a feed call placed after the next assignment would
	// attach to the wrong channel.
	long id1=insertNewChannel(db,"كلنا شركاء في الوطن",syria,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.all4syria.info/feed",id1);
	id1=insertNewChannel(db,"عاجل الإلكترونية",ksa,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://burnews.com/rss.php?action=feed&m=news&id=&feed=rss20",id1);
	id1=insertNewChannel(db,"العرب",palestine,local,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://www.alarab.net/feed.php",id1);
	id1=insertNewChannel(db,"فرانس 24",europe,mideast,"http://channel-images.example/a/"+"france24.png",1,1);
	insertNewFeed(db,"الشرق الأوسط", "http://www.france24.com/ar/middle-east/rss",id1);
	insertNewFeed(db,"آخر الأخبار", "http://www.france24.com/ar/breaking-news/rss",id1);
	id1=insertNewChannel(db,"البوابة",-1,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار", "http://www.albawaba.com/ar/rss/ar-all",id1);
	id1=insertNewChannel(db,"وكالة غــزة الأن الإخبارية",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://www.gazaalan.ps/feed/",id1);
	id1=insertNewChannel(db,"أخبار اليوم",egypt,local,"http://channel-images.example/b/"+"99.png",1,1);
	// First of four feeds for this channel. All four calls pass the id1 value returned by the
	// insert just above.
	insertNewFeed(db,"آخر الأخبار", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=-1",id1);
	insertNewFeed(db,"رياضة", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=23",id1);
	insertNewFeed(db,"عربى و دولي", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=12",id1);
	insertNewFeed(db,"اقتصاد", "http://www.akhbarelyom.com/RSS/GetSectionNewsRSS?JournalID=1&SectionID=10",id1);
	id1=insertNewChannel(db,"أخبار الناصرية",palestine,mideast,"http://channel-images.example/b/"+"99.png",1,1);
	insertNewFeed(db,"آخر الأخبار","http://nasiriyah.org/ara//taxonomy/term/1%2B11%2B2%2B3%2B232%2B9%2B10%2B13%2B12%2B237/0/feed",id1);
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
	// Order 5 puts this channel after those with orders 0 to 4 when a list sorts on orderList.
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

	/**
	 * Adds entertainment channels. None has a country (-1), and every one is filed under the enter
	 * field, rowid 14 on a fresh database, which equals ENTERTAINMENT.
	 */
	public void insertEnter(SQLiteDatabase db) {

		// The same channel name appears under several categories. Each insert makes a separate
		// channel row with its own _id and category, not one shared row.
		long chID = insertNewChannel(db, "الجزيرة نت", -1, enter, "http://images.example/set1/aljazeera.png", 1, 0);
		insertNewFeed(db, "الفن", "http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/9698daf7-9ab3-40a7-90a5-77220ce81832", chID);

		chID = insertNewChannel(db, "بالعربية Google", -1, enter, "http://images.example/set1/google.png", 1, 3);
		insertNewFeed(db, "الفن", "https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=e&output=rss", chID);

		chID = insertNewChannel(db, "Yahoo مكتوب", -1, enter, "http://images.example/set1/yahoo.png", 1, 1);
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
	 * Adds economy channels, all without a country, under the economic field (rowid 5, equal to
	 * ECONOMIC). Most feed rows carry the economy section title.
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
		// One channel with four section feeds. All four store the chID returned by the insert just
		// before them.
		insertNewFeed(db, "الاولى", "http://www.aleqt.com/feed/rss_section/frontpage", chID);
		insertNewFeed(db, "الاقتصادية اون لاين", "http://www.aleqt.com/feed/rss_section/online", chID);
		insertNewFeed(db, "أسواق المال", "http://www.aleqt.com/feed/rss_section/aswaq", chID);
		insertNewFeed(db, "عقارات", "http://www.aleqt.com/feed/rss_section/realestate", chID);

		// Order 3 sorts this channel before its neighbours seeded with 4 and 5.
		chID = insertNewChannel(db, "فوركس", -1, economic,
				"http://images.example/set2/66.png", 1, 3);
		insertNewFeed(db, "آخر الأخبار", "http://www.palfx.info/AR/portal/feed", chID);

		chID = insertNewChannel(db, "أريبيان بزنس Arabian Business", -1, economic,
				"http://images.example/set2/76.png", 1, 4);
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

	/**
	 * Holds the preset channel lists. Each insert method writes through the SQLiteDatabase it is
	 * handed, so the caller decides when that handle is opened and closed and whether the inserts run
	 * inside a transaction.
	 */
	// Preset channels and their feeds, one method per category
	public void insertSports(SQLiteDatabase db){
           // Holds each sports channel's rowid until its feeds are stored, then it is overwritten
           // by the next channel insert.
           long id;
           // category is the sport field, rowid 6 on a fresh database, equal to SPORT; order 0
           // places this channel first.
           id = insertNewChannel(db,"الجزيرة نت", -1, sport, "http://channel-icons.example/set1/aljazeera.png", 1, 0);
           insertNewFeed(db,"الرياضة","http://www.aljazeera.net/aljazeerarss/9ff80bf7-97cf-47f2-8578-5a9df7842311/b35311c2-6b17-4f92-bffd-83846dc55c70",id);

           id = insertNewChannel(db,"بالعربية BBC", -1, sport, "http://channel-icons.example/set1/bbc.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.bbc.co.uk/arabic/sports/index.xml", id);
           
           id = insertNewChannel(db,"Yahoo مكتوب", -1, sport,"http://channel-icons.example/set1/yahoo.png", 1, 2);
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
           // Two feeds for the same channel, local and international sports, both tied to the id
           // returned just above.
           insertNewFeed(db,"رياضة محلية", "http://www.masrawy.com/News/rss/Local_Sports.aspx", id);
           insertNewFeed(db,"رياضة عالمية", "http://www.masrawy.com/News/rss/InternationalSports.aspx", id);
           
           id = insertNewChannel(db,"البلاد", -1, sport,"http://channel-icons.example/set2/42.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.albiladpress.com/sportrss.php", id);
           
           id = insertNewChannel(db,"الرياضية", -1, sport,"http://channel-icons.example/set2/65.png", 1, 1);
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
           
           id = insertNewChannel(db,"دنيا الملاعب", -1, sport,"http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.donia-almla3b.com/?feed=rss2", id);
           
           id = insertNewChannel(db,"السومرية نيوز", -1, sport,"http://channel-icons.example/set2/62.png", 1, 1);
           insertNewFeed(db,"الرياضة", "http://www.alsumaria.tv/Rss/News/AR/5/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9", id);
           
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
           
           // The one sports channel in this method with a country: algeria, rowid 17. The others
           // pass -1.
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
	 * under android.
	 */
	public void insertAndroid(SQLiteDatabase db){
           // Every Android channel gets its id here and a single feed right after it.
           long id;
           
           // Order 0 for the first channel, 1 for the rest. The category is the android field,
           // rowid 8, equal to ANDROID.
           id = insertNewChannel(db,"أردرويد", -1, android, "http://channel-icons.example/set1/ardroid.png", 1, 0);
           insertNewFeed(db,"تكنولوجيا", "http://feeds.feedburner.com/ardroid?format=xml", id);
           
           id = insertNewChannel(db,"شبكة هيمن", -1, android, "http://channel-icons.example/set1/hyman.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://himanco.com/?feed=rss2", id);
           
           id = insertNewChannel(db,"اندرويد العرب", -1, android, "http://channel-icons.example/set1/andarab.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.arbandroid.com/feed/", id);
           
           id = insertNewChannel(db,"اندرويد عربي", -1, android, "http://channel-icons.example/set1/androidarabi.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.android4ar.com/feed/", id);
           
           id = insertNewChannel(db,"أندرويد جروب", -1, android, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidgroup.net/feed", id);
           
           id = insertNewChannel(db,"عرب درويد", -1, android, "http://channel-icons.example/set1/arbdroid.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://arbdroid.com/?feed=rss2",id );
           
           id = insertNewChannel(db,"اندرويد تايم", -1, android, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://android-time.com/feed", id);
           
           id = insertNewChannel(db,"أندرويد العربي", -1, android, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://arandroid.com/index.php?format=feed&type=rss", id);
           
           id = insertNewChannel(db,"أندرويـد بالعربـي", -1, android, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidbl3rby.com/feeds/posts/default?alt=rss", id);
           
           id = insertNewChannel(db,"عرب اندرويد", -1, android, "http://channel-icons.example/set1/arbandroid.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://www.androidar.net/feed/", id);
           
           id = insertNewChannel(db,"سوالف اندرويد", -1, android, "http://channel-icons.example/set2/99.png", 1, 1);
           insertNewFeed(db,"تكنولوجيا", "http://feeds2.feedburner.com/swalif/yiIO?format=xml", id);

		
	}
	
    /**
     * Adds Apple channels under the apple field (rowid 9, equal to APPLE). Each has no country and
     * one feed.
     */
    public void insertApple(SQLiteDatabase db){
        long id;
        
        id = insertNewChannel(db,"آيفوني", -1, apple, "http://channel-icons.example/set2/99.png", 1, 1); 
    	insertNewFeed(db,"تكنولوجيا", "http://www.iphony.biz/feed/", id);	
        
    	id = insertNewChannel(db,"آي-فون إسلام", -1, apple, "http://channel-icons.example/set1/iphoneislam.png", 1, 1); 
        insertNewFeed(db,"تكنولوجيا", "http://iphoneislam.com/feed", id);
        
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
     * Adds two channels under blackberry, rowid 11 on a fresh database, each with a single feed.
     */
    public void insertBlackberry(SQLiteDatabase db){
        long id;
        
        id = insertNewChannel(db,"بلاك بيري تاون", -1, blackberry, "http://channel-icons.example/set1/bbtown.png", 1, 1); 
    	insertNewFeed(db,"أخبار", "http://www.2nbb.com/feed/", id);
    	
        id = insertNewChannel(db,"أخبار التقنية", -1, blackberry, "http://channel-icons.example/set2/99.png", 1, 1); 
    	insertNewFeed(db,"أخبار", "http://www.akhbar-tech.com/taxonomy/term/1189/0/feed", id);
    }

	/**
	 * Adds four channels under windows (rowid 10, equal to WINDOWS). One variable is reused, so
	 * each feed follows its channel directly.
	 */
	public void insertWindows(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "عالم ويندوز فون", -1, windows, "http://assets-one.example/99.png", 1, 1);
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
	 * Adds seven computer channels (category rowid 12, equal to COMPUTER), one feed each, all
	 * without a country.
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
	 * Adds three game channels under games, rowid 13 on a fresh database, which equals GAMES.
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
	 * Adds eleven health channels (rowid 15, equal to HEALTH). The first two use orders 0 and 3,
	 * the rest 1.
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
	 * Adds seven channels under the woman field, rowid 17 on a fresh database, the value of WOMAN.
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
	 * Adds beauty channels under rowid 18, equal to BEAUTY. Some channels carry several section
	 * feeds.
	 */
	public void insertBeauty(SQLiteDatabase db){
		// insert channel 1
		long channelNumber = insertNewChannel(db, "نواعم", -1, beauty, "http://assets-two.example/nawa3m.jpeg", 1, 1);
		insertNewFeed(db, "أخبار", "http://www.nawa3em.com/xml/rssfeed.xml", channelNumber);
		
		// insert channel 2
		channelNumber = insertNewChannel(db, "سيدتي", -1, beauty, "http://assets-two.example/sydety.png", 1, 1);
		// First of three section feeds added to the channel inserted just above.
		insertNewFeed(db, "جمال", "http://www.sayidaty.net/Beauty/rss.xml", channelNumber);
		insertNewFeed(db, "أزياء", "http://www.sayidaty.net/Fashion/rss.xml", channelNumber);
		insertNewFeed(db, "عروس", "http://www.sayidaty.net/Weddings/rss.xml", channelNumber);	
		
		// insert channel 3
		channelNumber = insertNewChannel(db, "مجلة المرأة العربية", -1, beauty, "http://assets-two.example/mar2aarb.jpeg", 1, 1);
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
	 * Adds eight cooking channels under the cooking field. It is the sixteenth category inserted,
	 * so its id 16 matches FOOD, not a constant named after cooking.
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

	// Seeds channels and feeds into the database and inserts rows into its tables.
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
		// The feed takes the id of the channel inserted just above. In this method the channel
		// name is written as Unicode escapes and stored as the text they denote.
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://arabic.cnn.com/world/rss", id);

		/* *********************** BBC ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 BBC", -1L, world,
				"http://logos.example/news/bbc.png", 1, 2);
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://www.bbc.co.uk/arabic/worldnews/index.xml", id);

		/* *********************** GOOGLE NEWS ************************* */
		id = insertNewChannel(rssDatabase, "\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629 Google", -1L, world,
				"http://logos.example/news/google.png", 1, 3);
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645",
				"https://news.google.ca/news/feeds?cf=all&ned=ar_me&hl=ar&topic=w&output=rss", id);

		/* **************************UN************************ */
		id = insertNewChannel(rssDatabase,
				"\u0625\u0630\u0627\u0639\u0629 \u0627\u0644\u0623\u0645\u0645 \u0627\u0644\u0645\u062a\u062d\u062f\u0629",
				usa, world, "http://logos.example/news/unitednat.png", 1, 1);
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
		// The channel's first feed. The next feed call reuses the same id, so this channel ends up
		// with two feeds.
		insertNewFeed(rssDatabase, "\u0627\u0644\u0639\u0627\u0644\u0645", "http://www.france24.com/ar/monde/rss", id);

		/*************************France24Europe**********************/
		insertNewFeed(rssDatabase, "\u0623\u0648\u0631\u0648\u0628\u0627", "http://www.france24.com/ar/europe/rss", id);
		/* ***************************EURO_NEWS******************** */
		id = insertNewChannel(rssDatabase, "euronews", europe, world, "http://images.example/channels/77.png", 1,
				0);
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
	 * Adds technology channels under the tech field, rowid 7 on a fresh database, which equals the
	 * TECH constant onUpgrade uses.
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
		// Every channel in this method has a -1L country, so the tech channels stay outside any
		// country list.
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
		// Second feed of the channel created just above. That channel is stored with active 0,
		// while the other channels in insertTech get 1.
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

		// The same channel name and feed URL that onUpgrade adds for versions below 17. Fresh
		// installs get them here, so the two paths end with the same catalogue entry.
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
	 * Final seeding pass with channels from several countries and categories. As elsewhere, each
	 * channel's id is kept in id and used by the feed call that follows.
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
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://www.alarabiya.net/.mrss/ar.xml", id);

		/* *********************** webmanagercenter  ************************* */
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0645\u0635\u062f\u0631", tunis, local,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://ar.webmanagercenter.com/feed/", id);

		// Filed under sport, not local, although it is added among local channels. The category
		// comes only from the field passed here.
		id = insertNewChannel(rssDatabase, "\u0627\u0644\u0648\u062d\u062f\u0627\u062a \u0646\u062a", -1L, sport,
				"http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://feeds.feedburner.com/alweehdat/HSNZ", id);

		// Country is the jordan field, rowid 3 on a fresh database; category is local, rowid 3 as
		// well.
		id = insertNewChannel(rssDatabase,
				"\u0622\u0631\u0627\u0628\u064a\u0644\u0627 \u0627\u0644\u0623\u062e\u0628\u0627\u0631\u064a\u0629",
				jordan, local, "http://images.example/channels/99.png", 1, 1);
		insertNewFeed(rssDatabase, "\u0622\u062e\u0631 \u0627\u0644\u0623\u062e\u0628\u0627\u0631",
				"http://arabellanews.com/feed/", id);

	}

	/**
	 * Writes one name and image row into the table named by tableName, either the country table or
	 * the category table, since both have these two columns. It returns the new rowid, or -1 if
	 * SQLiteDatabase.insert fails, and does not throw. The callers store that -1 in a field
	 * without checking it.
	 */
	public long insertNewCategory(SQLiteDatabase rssDatabase, String tableName, String name, String image) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		// Literal column names, matching the CATEGORY_NAME and CATEGORY_IMAGE constants. orderList
		// is left unset and stays NULL.
		cva.put("categoryName", name);
		cva.put("categoryImage", image);

		// The null second argument to insert is the nullColumnHack. It is not needed here, since
		// the ContentValues are never empty.
		return rssDatabase.insert(tableName, null, cva);
	}

	/**
	 * Writes one channel row and returns its rowid, which callers use as the channelNumber of the
	 * channel's feeds. countryNumber and categoryNumber are rowids of the lookup tables, or -1 for
	 * no country. On a failed insert the method returns -1, and the feeds that follow then point
	 * at no channel.
	 */
	public long insertNewChannel(SQLiteDatabase rssDatabase, String name, long countryNumber, long categoryNumber, String image, int active, int order) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		cva.put("channelName", name);
		// Stored as a long, so a -1 country is kept as the integer -1, not as NULL.
		cva.put("countryNumber", countryNumber);
		cva.put("categoryNumber", categoryNumber);
		cva.put("image", image);
		cva.put("active", active);
		// The order argument is stored in the orderList column that onCreate indexes for sorting.
		cva.put("orderList", order);
		// Each call adds a new row. Nothing checks for an existing channel with the same name, so
		// every call creates a separate row with its own _id.
		return rssDatabase.insert("listOfChannels", null, cva);
	}

	/**
	 * Writes one feed row, linking it to a channel through channelNumber. The URL passed as
	 * channelLink is stored in the feedLink column. The method returns the new feed rowid or -1 on
	 * failure, and the seeding callers ignore that value.
	 */
	public long insertNewFeed(SQLiteDatabase rssDatabase, String feedName, String channelLink, long channelNumber) {
		/* Instance of ContentValues object */
		ContentValues cva = new ContentValues();
		// Not checked against the channels table, since the schema has no foreign key. A -1 from a
		// failed channel insert is stored as is.
		cva.put("channelNumber", channelNumber);
		cva.put("feedName", feedName);
		cva.put("feedLink", channelLink);
		// feedDesc, feedLang, feedDate and orderList are not set here, so new feed rows start with
		// NULL in those columns.
		return rssDatabase.insert("listOfItems", null, cva);
	}
}
