/*
 * Defines the SQLite schema for two tables: one holds favourite channels with a list order and a
 * category, and one holds saved articles. The platform helper calls onCreate to build both tables
 * and their indexes when the database file is new. It calls onUpgrade when the stored version is
 * lower than DB_VERSION, and that step drops both tables and rebuilds them, so saved rows do not
 * survive a version change.
 */
package com.prilelix.arabic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteDatabase extends SQLiteOpenHelper {
	private static final String CREATE_TABLE_FAVOURITE_TABLE = "CREATE TABLE listOfFav (orderList INTEGER, channelNumber INTEGER, _id INTEGER PRIMARY KEY, categoryNumber INTEGER);";
	private static final String CREATE_TABLE_HISTORY_TABLE = "CREATE TABLE listOfArticles (_id INTEGER PRIMARY KEY, channelNumber INTEGER, feedId INTEGER, title TEXT, desc TEXT , pubDate INTEGER, pubDateStr TEXT, category TEXT, viewed INTEGER, link TEXT, guid TEXT, image TEXT);";
	
	private static final String DB_SCHEMA1=CREATE_TABLE_FAVOURITE_TABLE;
	private static final String DB_SCHEMA2 = CREATE_TABLE_HISTORY_TABLE;
	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which empties both
	 * tables.
	 */
	private static final int DB_VERSION = 4; //must be modify whenever database schema is changed
    public static final String DB_NAME ="ArabicRSSFavourite";
    public static final String FAVOURITE_TABLE = "listOfFav";
    public static final String ARTICLES_TABLE="listOfArticles";
    
	/**
	 * A zero-length array used as a monitor object for synchronized blocks; it is public and
	 * static, so one instance is shared across the process.
	 */
	public static final Object[] dbLock = new Object[0];
	public FavouriteDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DB_SCHEMA1);
		database.execSQL(DB_SCHEMA2);
			
		//create index for article and favourite table
	    database.execSQL("CREATE INDEX indexmf_1 ON "+ARTICLES_TABLE+"(_id ASC)");
	    database.execSQL("CREATE INDEX indexmf_2 ON "+ARTICLES_TABLE+"(channelNumber ASC)");
	    database.execSQL("CREATE INDEX indexmf_3 ON "+ARTICLES_TABLE+"(feedId ASC)");
	    database.execSQL("CREATE INDEX indexmf_4 ON "+ARTICLES_TABLE+"(pubDate ASC)");
	    database.execSQL("CREATE INDEX indexmf_5 ON "+ARTICLES_TABLE+"(viewed ASC)");
	    database.execSQL("CREATE INDEX indexmf_6 ON "+ARTICLES_TABLE+"(link ASC)");
	    database.execSQL("CREATE INDEX indexmft_1 ON "+FAVOURITE_TABLE+"(orderList ASC)");
	    database.execSQL("CREATE INDEX indexmft_2 ON "+FAVOURITE_TABLE+"(channelNumber ASC)");
	    database.execSQL("CREATE INDEX indexmft_3 ON "+FAVOURITE_TABLE+"(_id ASC)");
	    database.execSQL("CREATE INDEX indexmft_4 ON "+FAVOURITE_TABLE+"(categoryNumber ASC)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	    // Both tables are dropped whatever oldVersion and newVersion are, and onCreate then
	    // recreates the schema and every index, so no rows are migrated.
	    database.execSQL("DROP TABLE IF EXISTS "+FAVOURITE_TABLE);
	    database.execSQL("DROP TABLE IF EXISTS "+ARTICLES_TABLE);
	    this.onCreate(database);	
	}

}
