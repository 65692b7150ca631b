/*
 * Serves the news reader's SQLite tables through one content provider, where the URI path picks
 * the table and every insert, update and delete runs under RSSDatabase.dbLock and then notifies
 * the ContentResolver. The static helpers below build on it: each queries one of the URI
 * constants, turns the cursor rows into app objects such as Channel, Category or Feed, logs and
 * swallows SQLException, and closes the cursor in a finally block. Other helpers only build
 * ContentValues for callers to insert. The widget helpers combine both sides: they fetch a feed
 * over the network, insert articles not yet stored and read them back.
 */
package com.prilelix.arabic.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.prilelix.arabic.name.adapters.MainPageAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.parsing.DateUtils;
import com.prilelix.arabic.name.parsing.RSSHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This provider exposes seven tables, and each URI path is the same as its table name. Unmatched
 * URIs throw IllegalArgumentException in every operation.
 */
public class DBProvider extends ContentProvider {

	/**
	 * The authority shared by every URI constant and by the matcher; a URI with any other
	 * authority matches nothing.
	 */
	private static final String AUTHORITY = "com.prilelix.arabic.db.DBProvider";

	// URI match codes

	// Codes must be distinct for URI matcher to work
	public static final int CHANNELS = 1;
	public static final int FEEDS = 2;
	public static final int COUNTRY = 6;
	public static final int HISTORY = 4;
	public static final int CATEGORY = 8;
	public static final int TAG = 9;
	public static final int WIDGETS = 10;

	/**
	 * The static helpers query these table URIs; insert returns one of them with the new row id
	 * appended, e.g. listOfChannels/12 for row 12.
	 */
	public static final Uri CONTENT_CHANNELS_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfChannels");
	public static final Uri CONTENT_FEEDS_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfItems");
	public static final Uri CONTENT_COUNTRY_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfCategories");
	public static final Uri CONTENT_CATEGORY_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfRSSCategories");
	public static final Uri CONTENT_HISTORY_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfHis");
	public static final Uri CONTENT_TAG_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "listOfTags");
	public static final Uri CONTENT_WIDGETS_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + RSSDatabase.WIDGETS_TABLE);

	// Tags in URI
	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Only the bare table path is registered, so a URI with an id appended, like the one
		// insert returns, matches nothing here and is rejected by query, update and delete.
		sURIMatcher.addURI(AUTHORITY, "listOfChannels", CHANNELS);
		sURIMatcher.addURI(AUTHORITY, "listOfItems", FEEDS);
		sURIMatcher.addURI(AUTHORITY, "listOfCategories", COUNTRY);
		sURIMatcher.addURI(AUTHORITY, "listOfRSSCategories", CATEGORY);
		sURIMatcher.addURI(AUTHORITY, "listOfHis", HISTORY);
		sURIMatcher.addURI(AUTHORITY, "listOfTags", TAG);
		sURIMatcher.addURI(AUTHORITY, RSSDatabase.WIDGETS_TABLE, WIDGETS);
	}

	// Refrence to DB
	private RSSDatabase mDB;

	/**
	 * Deletes the rows of the matched table that whereClause selects and returns how many were
	 * removed; a null whereClause removes every row, as SQLiteDatabase.delete does. The request
	 * URI is notified after the lock is released, even when the count is 0.
	 */
	public int delete(Uri uri, String whereClause, String[] selectionArgs) {
		int count = 0;
		int urimatch = sURIMatcher.match(uri);

		// The shared lock serialises this provider's writes with any other code that locks
		// RSSDatabase.dbLock.
		synchronized (RSSDatabase.dbLock) {

			SQLiteDatabase sqlDB = mDB.getWritableDatabase();

			switch (urimatch) {

			case CHANNELS:
				count = sqlDB.delete("listOfChannels", whereClause,
						selectionArgs);
				break;

			case FEEDS:
				count = sqlDB.delete("listOfItems", whereClause,
						selectionArgs);
				break;

			case HISTORY:
				count = sqlDB.delete("listOfHis", whereClause,
						selectionArgs);
				break;

			case COUNTRY:
				count = sqlDB.delete("listOfCategories", whereClause,
						selectionArgs);
				break;

			case CATEGORY:
				count = sqlDB.delete("listOfRSSCategories", whereClause,
						selectionArgs);
				break;

			case TAG:
				count = sqlDB.delete("listOfTags", whereClause,
						selectionArgs);
				break;

			case WIDGETS:
				count = sqlDB.delete(RSSDatabase.WIDGETS_TABLE, whereClause,
						selectionArgs);
				break;

			// An unmatched URI throws while the lock is held; leaving the synchronized block
			// releases the lock, and no change is notified.
			default:
				throw new IllegalArgumentException("Unknown or Invalid URI "
						+ uri);
			}
		}
		// Notifying ContentResolver of the change
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Returns null for every URI, so no MIME type is reported for any table.
	 */
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Inserts one row and returns its row URI. The change is notified on that row URI, which
	 * cursors registered on the table URI also receive, because a cursor's notification URI covers
	 * its descendants.
	 */
	public Uri insert(Uri uri, ContentValues contentvalues) {
		long rowID;
		Uri _uri;
		int urimatch = sURIMatcher.match(uri);

		synchronized (RSSDatabase.dbLock) {

			SQLiteDatabase sqlDB = mDB.getWritableDatabase();

			switch (urimatch) {

			case CHANNELS:

				rowID = sqlDB.insert("listOfChannels", "",
						contentvalues);
				// SQLiteDatabase.insert returns -1 when the row could not be written; that case
				// breaks out of the switch and reaches the SQLException at the end, so callers
				// never get a null URI.
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_CHANNELS_URI,
							rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case FEEDS:

				rowID = sqlDB.insert("listOfItems", "",
						contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_FEEDS_URI, rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case HISTORY:

				rowID = sqlDB.insert("listOfHis", "",
						contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_HISTORY_URI,
							rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case COUNTRY:

				rowID = sqlDB.insert("listOfCategories", "",
						contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_COUNTRY_URI,
							rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case CATEGORY:

				rowID = sqlDB.insert("listOfRSSCategories", "",
						contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_CATEGORY_URI,
							rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case TAG:

				rowID = sqlDB.insert("listOfTags", "", contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_TAG_URI, rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			case WIDGETS:

				rowID = sqlDB.insert(RSSDatabase.WIDGETS_TABLE, "", contentvalues);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(CONTENT_WIDGETS_URI, rowID);
					getContext().getContentResolver().notifyChange(_uri, null);
					return _uri;
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown URI");
			}
		}
		// Reached only when a case broke out because rowID was not above 0; the lock is already
		// released when this throws.
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * Closes the database, so that its file is whole and can be copied or replaced. The next
	 * call opens it again.
	 */
	@Override
	public void shutdown() {
		mDB.close();
	}

	/**
	 * Only builds the RSSDatabase; each operation obtains the database itself through
	 * getWritableDatabase or getReadableDatabase. Returning true reports the provider as loaded.
	 */
	public boolean onCreate() {
		mDB = new RSSDatabase(getContext());
		return true;
	}

	/**
	 * Reads take no lock and use the readable database. The projection, selection and sort order
	 * pass to the builder unchanged, with no grouping or having clause.
	 */
	public Cursor query(Uri uri, String[] projection, String whereClause,
			String[] selectionArgs, String sortOrder) {
		// A new builder on each call, since setTables changes its state.
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

		Cursor c;

		int urimatch = sURIMatcher.match(uri);

		switch (urimatch) {

		case CHANNELS:
			sqLiteQueryBuilder.setTables("listOfChannels");
			break;

		case FEEDS:
			sqLiteQueryBuilder.setTables("listOfItems");
			break;

		case COUNTRY:
			sqLiteQueryBuilder.setTables("listOfCategories");
			break;

		case CATEGORY:
			sqLiteQueryBuilder.setTables("listOfRSSCategories");
			break;

		case HISTORY:
			sqLiteQueryBuilder.setTables("listOfHis");
			break;

		case TAG:
			sqLiteQueryBuilder.setTables("listOfTags");
			break;

		case WIDGETS:
			sqLiteQueryBuilder.setTables(RSSDatabase.WIDGETS_TABLE);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI");
		}

		c = sqLiteQueryBuilder.query(mDB.getReadableDatabase(), projection,
				whereClause, selectionArgs, null, null, sortOrder);

		// Watch the URI for changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor is registered on the request URI, so a later insert, update or delete
		// notification on the same table tells its observers to reload.
		return c;
	}

	/**
	 * Updates the selected rows of the matched table with contentvalues and returns how many
	 * changed. Like delete, it notifies the request URI after releasing the lock, even for 0 rows,
	 * and throws IllegalArgumentException for an unmatched URI.
	 */
	public int update(Uri uri, ContentValues contentvalues, String whereClause,
			String[] selectionArgs) {
		int count = 0;
		int urimatch = sURIMatcher.match(uri);

		synchronized (RSSDatabase.dbLock) {

			SQLiteDatabase sqlDB = mDB.getWritableDatabase();

			switch (urimatch) {

			case CHANNELS:
				count = sqlDB.update("listOfChannels", contentvalues,
						whereClause, selectionArgs);
				break;

			case FEEDS:
				count = sqlDB.update("listOfItems", contentvalues,
						whereClause, selectionArgs);
				break;

			case HISTORY:
				count = sqlDB.update("listOfHis", contentvalues,
						whereClause, selectionArgs);
				break;

			case COUNTRY:
				count = sqlDB.update("listOfCategories", contentvalues,
						whereClause, selectionArgs);
				break;

			case CATEGORY:
				count = sqlDB.update("listOfRSSCategories", contentvalues,
						whereClause, selectionArgs);
				break;

			case TAG:
				count = sqlDB.update("listOfTags", contentvalues,
						whereClause, selectionArgs);
				break;

			case WIDGETS:
				count = sqlDB.update(RSSDatabase.WIDGETS_TABLE, contentvalues,
						whereClause, selectionArgs);
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI "
						+ uri);
			}
		}
		// Notifying ContentResolver of the change
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Turns the rows of listOfCategories into Channel tiles flagged as countries, in descending
	 * orderList; with arabWorld true the rows with _id 19, 20 and 21 are left out. Each Channel
	 * gets the stored categoryImage string as its image and the iconic adapter type.
	 */
	static public List<Channel> getChannelCountries(Context ctx,
			boolean arabWorld) {
		Cursor c = null;
		List<Channel> list = new ArrayList<Channel>();

		try {

			if (arabWorld) {
				c = ctx.getContentResolver()
						.query(CONTENT_COUNTRY_URI, new String[] { "_id",
								"categoryName", "orderList", "categoryImage" },
								"_id NOT IN(19, 20, 21)", null,
								"orderList DESC");
			} else {
				c = ctx.getContentResolver().query(
						CONTENT_COUNTRY_URI,
						new String[] { "_id", "categoryName", "orderList",
								"categoryImage" }, null, null, "orderList DESC");
			}

			// On an empty cursor moveToFirst returns false, but the loop then runs zero times, so
			// an empty table gives an empty list. The column indexes below follow the projection
			// order.
			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				// Column 0 is _id and column 1 categoryName; column 2, orderList, becomes the sort
				// value.
				Channel data = new Channel(c.getInt(0), c.getString(1));

				data.setSort(c.getInt(2));

				data.setCountry(true);

				data.setImage(c.getString(3));
				
				data.setType(MainPageAdapter.TYPE_ICONIC);

				list.add(data);

				c.moveToNext();
			}

		} catch (SQLException e) {

			// A failed query is only logged; the list built so far, possibly empty, is returned.
			Log.e("NewsDroid", e.toString());

		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Uses the same selection and order as getChannelCountries, but each row becomes a Category
	 * that carries its orderList and the country flag and has no image.
	 */
	static public List<Category> getCountries(Context ctx, boolean arabWorld) {
		Cursor c = null;
		List<Category> list = new ArrayList<Category>();

		try {

			if (arabWorld) {

				c = ctx.getContentResolver().query(CONTENT_COUNTRY_URI,
						new String[] { "_id", "categoryName", "orderList" },
						"_id NOT IN(19, 20, 21)", null, "orderList DESC");

			} else {
				c = ctx.getContentResolver().query(CONTENT_COUNTRY_URI,
						new String[] { "_id", "categoryName", "orderList" },
						null, null, "orderList DESC");
			}

			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				Category data = new Category(c.getInt(0), c.getString(1),
						c.getInt(2));
				data.setCountry(true);

				list.add(data);

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Returns the names of all rows of listOfRSSCategories in the table's own order, since no sort
	 * order is given; _id and orderList are fetched but not read.
	 */
	static public List<String> getAllCategries(Context ctx) {
		Cursor c = null;
		List<String> list = new ArrayList<String>();
		try {

			c = ctx.getContentResolver().query(CONTENT_CATEGORY_URI,
					new String[] { "_id", "categoryName", "orderList" }, null,
					null, null);

			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				list.add(c.getString(1));

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Returns every stored tag string in table order; an empty table gives an empty list.
	 */
	static public List<String> getTags(Context ctx) {
		Cursor c = null;
		List<String> list = new ArrayList<String>();
		try {

			c = ctx.getContentResolver().query(CONTENT_TAG_URI,
					new String[] { "_id", "tag" }, null, null, null);

			c.moveToFirst();

			int countres = c.getCount();
			
			for (int i = 0; i < countres; i++) {

				list.add(c.getString(1));

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Passes a null sort order, which keeps table order.
	 */
	static public List<Category> getCategries(Context ctx) {
		return getCategries(ctx, null);
	}

	/**
	 * The categories in the given sort order; null keeps the table's own order.
	 */
	static public List<Category> getCategries(Context ctx, String sortOrder) {
		Cursor c = null;
		List<Category> list = new ArrayList<Category>();
		try {

			c = ctx.getContentResolver().query(CONTENT_CATEGORY_URI,
					new String[] { "_id", "categoryName", "orderList",
							"categoryImage" }, null, null,
					sortOrder);

			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				Category data = new Category(c.getInt(0), c.getString(1),
						c.getInt(2));
				
				// The image is the drawable id string from imageId, so a row whose categoryImage
				// is null gets "0".
				data.setImage(imageId(ctx, c.getString(3)));

				list.add(data);

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * The drawable id of a stored category image name (ic_side_arabw, ...), as the decimal string
	 * the adapters parse; 0, no image, for a category stored without one.
	 */
	static private String imageId(Context ctx, String name) {
		return String.valueOf(name == null ? 0 : ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName()));
	}

	/**
	 * Runs the same unsorted query over listOfRSSCategories as getMenuCategriesImages, but keeps
	 * only the names.
	 */
	static public List<String> getMenuCategries(Context ctx) {
		Cursor c = null;
		List<String> list = new ArrayList<String>();
		try {

			c = ctx.getContentResolver().query(CONTENT_CATEGORY_URI,
					new String[] { "_id", "categoryName", "orderList",
							"categoryImage" }, null, null,
					null);

			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				list.add(c.getString(1));

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Returns one drawable id per category row, in query order. The array is sized to the row
	 * count before the loop and stays null only if the query throws SQLException before that.
	 */
	static public int[] getMenuCategriesImages(Context ctx) {
		Cursor c = null;
		int[] list = null;
		try {

			c = ctx.getContentResolver().query(CONTENT_CATEGORY_URI,
					new String[] { "_id", "categoryName", "orderList",
							"categoryImage" }, null, null,
					null);

			c.moveToFirst();

			int countres = c.getCount();
			list = new int[countres];
			
			for (int i = 0; i < countres; i++) {
				
				// The id passes through a Category as a string and is parsed back. A row whose
				// categoryImage is null gives "0" and so 0, and a name with no matching drawable
				// also gives 0, because getIdentifier returns 0 when nothing is found.
				Category cat = new Category(-1, "", imageId(ctx, c.getString(3)));

				// The categoryImage column holds a drawable name, resolved to its id above.
				list[i] = Integer.parseInt(cat.getImage());

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Synchronized on the DBProvider class, so two calls of this overload never run at once. Picks
	 * active channels by country number when country is true and by category number otherwise,
	 * sorted by name. A null ctx returns an empty list without a query.
	 */
	static public synchronized List<Channel> getAllChannelsBy(Context ctx, int refNum,
			boolean country, int limit) {

		Cursor c = null;
		List<Channel> list = new ArrayList<Channel>();

		if (ctx != null) {

			try {
				if (country) {

					c = ctx.getContentResolver().query(
							CONTENT_CHANNELS_URI,
							new String[] { "_id", "channelName",
									"countryNumber", "categoryNumber", "image",
									"orderList" },
							"countryNumber=? AND active=?",
							new String[] { String.valueOf(refNum), "1" },
							"channelName ASC");

				} else {

					c = ctx.getContentResolver().query(
							CONTENT_CHANNELS_URI,
							new String[] { "_id", "channelName",
									"countryNumber", "categoryNumber", "image",
									"orderList" },
							"categoryNumber=? AND active=?",
							new String[] { String.valueOf(refNum), "1" },
							"channelName ASC");
				}

				c.moveToFirst();

				int countres = c.getCount();

				// The loop stops at the row count or when i reaches limit, whichever comes first.
				// With 10 rows and limit 3 it yields 3 channels; limit 0 yields none; a negative
				// limit such as -1 never equals i, so every row is returned.
				for (int i = 0; i < countres && i != limit; i++) {

					Channel data = new Channel(c.getInt(0), c.getString(1),
							c.getInt(2), c.getInt(3));

					data.setImage(c.getString(4));
					
					data.setSort(c.getInt(5));

					list.add(data);

					c.moveToNext();
				}

			} catch (SQLException e) {

				Log.e("NewsDroid", e.toString());
			} finally {

				if (c != null) {
					c.close();
				}
			}
		}
		return list;
	}

	/**
	 * Returns the active channels of one category only, sorted by orderList rather than by name,
	 * each marked with the iconic adapter type; limit works as in the other overload.
	 */
	static public List<Channel> getAllChannelsBy(Context ctx, int refNum,
			int limit) {
		Cursor c = null;
		List<Channel> list = new ArrayList<Channel>();

		if (ctx != null) {

			try {

				c = ctx.getContentResolver().query(
						CONTENT_CHANNELS_URI,
						new String[] { "_id", "channelName", "countryNumber",
								"categoryNumber", "image", "orderList" },
						"categoryNumber=? AND active=?",
						new String[] { String.valueOf(refNum), "1" },
						"orderList ASC");

				// ContentResolver.query can return null when the provider cannot be reached. The
				// list, still empty, is returned at once, and the finally block skips the close.
				if (c == null) {
					return list;
				}

				c.moveToFirst();

				int countres = c.getCount();

				for (int i = 0; i < countres && i != limit; i++) {

					Channel data = new Channel(c.getInt(0), c.getString(1),
							c.getInt(2), c.getInt(3));

					data.setImage(c.getString(4));
					
					data.setSort(c.getInt(5));
					
					data.setType(MainPageAdapter.TYPE_ICONIC);

					list.add(data);

					c.moveToNext();
				}

			} catch (SQLException e) {

				Log.e("NewsDroid", e.toString());
			} finally {

				if (c != null) {
					c.close();
				}
			}
		}
		return list;
	}

	/**
	 * Returns the feeds of one channel in ascending orderList. channelName is not read from the
	 * table: it goes into each Feed as given, together with refNum.
	 */
	static public List<Feed> getAllFeedsByChannel(Context ctx, int refNum,
			String channelName) {
		Cursor c = null;
		List<Feed> list = new ArrayList<Feed>();

		try {

			c = ctx.getContentResolver().query(
					CONTENT_FEEDS_URI,
					new String[] { "_id", "feedName", "feedLink", "feedDesc",
							"feedDate", "feedLang" },
					"channelNumber=?",
					new String[] { String.valueOf(refNum) },
					"orderList ASC");

			c.moveToFirst();

			int countres = c.getCount();

			for (int i = 0; i < countres; i++) {

				Feed data = new Feed(c.getInt(0), c.getString(1),
						c.getString(2), refNum, channelName);
				data.setDescription(c.getString(3));
				// feedDate is read as a long timestamp.
				data.setBuildDate(c.getLong(4));
				data.setLanguage(c.getString(5));

				list.add(data);

				c.moveToNext();
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Returns the channel with this id only when it is active; no match and a failed query both
	 * give null. Only the first row is read, and the requested id is reused instead of being
	 * fetched.
	 */
	static public Channel getChannelById(Context ctx, int id)  {
		Cursor c = null;
		Channel channel = null;

		try {

			c = ctx.getContentResolver()
					.query(CONTENT_CHANNELS_URI,
							new String[] { "channelName", "countryNumber",
									"categoryNumber", "image", "orderList" },
							"_id=? AND active=?", new String[] { String.valueOf(id), "1" }, null);

			c.moveToFirst();
			
			// With a count of 0 this returns before any column is read; the finally block still
			// closes the cursor.
			if (c.getCount() <= 0){
				
				return null;
				
			}

			channel = new Channel(id, c.getString(0), c.getInt(1), c.getInt(2));
			channel.setImage(c.getString(3));
			channel.setSort(c.getInt(4));

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
			return null;
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return channel;
	}

	/**
	 * Returns the category with this id, carrying only its name and 0 as orderList; there is no
	 * active filter. No row gives null, and a failed query is logged and also ends with null,
	 * because category is still unset.
	 */
	static public Category getCategoryById(Context ctx, int id) {
		Cursor c = null;
		Category category = null;
		try {

			c = ctx.getContentResolver()
					.query(CONTENT_CATEGORY_URI,
							new String[] { "categoryName" },
							"_id=?", new String[] { String.valueOf(id) }, null);

			c.moveToFirst();
			
			if (c.getCount() <= 0){
				
				return null;
				
			}

			category = new Category(id, c.getString(0), 0);

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return category;
	}

	/**
	 * Builds the values for one stored article without touching the database; the caller inserts
	 * them.
	 */
	static public ContentValues insertHistory(int feedID, int channelID,
			String feedName, Article article, boolean news) {

		ContentValues myTable = new ContentValues();
		myTable.put("feedId", feedID);
		myTable.put("channelNumber", channelID);

		// new is stored as 1 for news and 0 otherwise; viewed always starts at 0.
		if (news) {
			myTable.put("new", 1);
		} else {
			myTable.put("new", 0);
		}

		myTable.put("viewed", 0);
		myTable.put("title", article.getTitle());
		myTable.put("desc", article.getDescription());
		myTable.put("guid", article.getGuid());
		myTable.put("link", article.getUrl());
		myTable.put("image", article.getDescImage());

		// With a publication string, both the raw string and its DateUtils.parseDate value are
		// stored. Without one, pubDateStr stays unset and pubDate is the current time in
		// milliseconds.
		if (article.getPubDateString() != null) {
			myTable.put("pubDateStr", article.getPubDateString());
			myTable.put("pubDate",
					DateUtils.parseDate(article.getPubDateString()));
		} else {
			myTable.put("pubDate", Calendar.getInstance().getTimeInMillis());
		}

		return myTable;
	}

	/**
	 * Builds the values for a new channel row. The row starts active, with orderList -1 and a
	 * fixed image address, and stores the country and category numbers as given.
	 */
	static public ContentValues insertNewChannel(String addedChannel,// Title of
																	// the
																	// channel
			long countryNumber, long categoryNumber) {

		ContentValues myTable = new ContentValues();
		myTable.put("channelName", addedChannel);
		myTable.put("countryNumber", countryNumber);
		myTable.put("categoryNumber", categoryNumber);
		myTable.put("image", "http://assets.example/99.png");
		myTable.put("active", 1);
		myTable.put("orderList", -1);

		return myTable;
	}

	/**
	 * Builds values that link a feed name and link to the channel row with channelID; nothing is
	 * written here.
	 */
	static public ContentValues insertNewFeed(String feedName, // User
																// named
																// feed
			String feedLink, // Link of feed
			long channelID // Channel ID feed added to
	) {

		ContentValues myTable = new ContentValues();

		myTable.put("channelNumber", channelID);
		myTable.put("feedName", feedName);
		myTable.put("feedLink", feedLink);

		return myTable;
	}

	/**
	 * The widgets' articles of one feed, newest first. When refresh is asked for, or nothing is
	 * stored for the feed yet, the feed is fetched first and the articles whose links are not
	 * stored yet are added, flagged new as news says.
	 */
	static public List<com.prilelix.arabic.name.parsing.Article> getHistoryForChannel(Context ctx, int feedId,
			String feedLink, boolean news, boolean refresh) {
		// The stored articles are read first, so a call without refresh on a feed that already has
		// rows never touches the network.
		List<com.prilelix.arabic.name.parsing.Article> list = readWidgetArticles(ctx, feedId);

		if (refresh || list.isEmpty()) {
			try {
				// The feed is read on a thread of its own, since the platform refuses network
				// access on the main thread, where the widgets call this.
				final List<List<com.prilelix.arabic.name.parsing.Article>> fetched = new ArrayList<List<com.prilelix.arabic.name.parsing.Article>>();
				final String link = feedLink;
				Thread reader = new Thread() {
					@Override
					public void run() {
						try {
							// The reader thread puts its result into fetched, a list used as a
							// one-slot holder. If the fetch throws, nothing is added, and the loop
							// below sees an empty list.
							fetched.add(new RSSHandler().getLatestArticles(link, 15));
						} catch (Exception e) {
							Log.e("NewsDroid", e.toString() + " feed: " + link);
						}
					}
				};
				reader.start();
				// join blocks the calling thread until the fetch ends, so fetched is complete
				// before it is read. An interrupt while waiting throws InterruptedException, which
				// the outer catch logs, and the stored rows are still read back below.
				reader.join();
				for (com.prilelix.arabic.name.parsing.Article article : fetched.isEmpty()
						? new ArrayList<com.prilelix.arabic.name.parsing.Article>() : fetched.get(0)) {
					// Articles without a link are skipped. Duplicates are found by trimmed link
					// within this feed, so a second refresh of the same items inserts nothing.
					if (article.getUrl() == null || isWidgetArticleStored(ctx, feedId, article.getUrl().trim())) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("feedId", feedId);
					values.put("new", news ? 1 : 0);
					values.put("viewed", 0);
					values.put("title", article.getTitle());
					values.put("desc", article.getDescription());
					values.put("guid", article.getGuid());
					values.put("link", article.getUrl().trim());
					values.put("image", article.getDescImage());
					// The raw pubDate string is kept alongside its parsed value; with no date the
					// row takes the current time and so sorts first.
					values.put("pubDateStr", article.getPubDate());
					values.put("pubDate", article.getPubDate() != null ? DateUtils.parseDate(article.getPubDate())
							: Calendar.getInstance().getTimeInMillis());
					// Goes through the provider, so each insert takes dbLock and notifies the
					// widgets URI. A failed row makes insert throw SQLException, which skips the
					// remaining articles through the outer catch.
					ctx.getContentResolver().insert(CONTENT_WIDGETS_URI, values);
				}
			} catch (Exception e) {
				Log.e("NewsDroid", e.toString() + " feed: " + feedLink);
			}
			// Re-read so the result follows the stored order, newest pubDate first, whether or not
			// the fetch added anything.
			list = readWidgetArticles(ctx, feedId);
		}
		return list;
	}

	/**
	 * Reads every stored widget article of one feed into parsing Article objects, newest pubDate
	 * first. The stored pubDateStr, not the numeric pubDate, becomes the article's date.
	 */
	static private List<com.prilelix.arabic.name.parsing.Article> readWidgetArticles(Context ctx, int feedId) {
		Cursor c = null;
		List<com.prilelix.arabic.name.parsing.Article> list = new ArrayList<com.prilelix.arabic.name.parsing.Article>();
		try {
			c = ctx.getContentResolver().query(CONTENT_WIDGETS_URI,
					new String[] { "title", "desc", "link", "guid", "pubDateStr", "image", "viewed" },
					"feedId=?", new String[] { String.valueOf(feedId) }, "pubDate DESC");
			// A fresh cursor starts before the first row, so moveToNext visits each row once, and
			// an empty result gives an empty list.
			while (c.moveToNext()) {
				com.prilelix.arabic.name.parsing.Article data = new com.prilelix.arabic.name.parsing.Article();
				data.setTitle(c.getString(0));
				data.setDescription(c.getString(1));
				data.setUrl(c.getString(2));
				data.setGuid(c.getString(3));
				data.setPubDate(c.getString(4));
				// A null image column leaves the Article's own description image untouched.
				if (c.getString(5) != null)
					data.setDescImage(c.getString(5));
				// viewed counts as true only for the exact value 1.
				data.setViewed(c.getInt(6) == 1);
				list.add(data);
			}
		} catch (SQLException e) {
			Log.e("NewsDroid", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * True when this feed already has a widget row whose link equals this one; the match is by
	 * equality, not LIKE.
	 */
	static private boolean isWidgetArticleStored(Context ctx, int feedId, String link) {
		Cursor c = ctx.getContentResolver().query(CONTENT_WIDGETS_URI, new String[] { "_id" },
				"feedId=? AND link=?", new String[] { String.valueOf(feedId), link }, null);
		try {
			return c.getCount() > 0;
		} finally {
			// The cursor is closed even when getCount throws.
			c.close();
		}
	}

	/**
	 * The active channels whose names contain the text, sorted by name.
	 */
	static public List<Channel> searchForChannel(Context ctx, String text) {
		Cursor c = null;
		List<Channel> list = new ArrayList<Channel>();
		try {
			// The text is wrapped in % on both sides, so it may match anywhere in the name, and a
			// % or _ inside the text also acts as a LIKE wildcard. For "news", a name like "Daily
			// News" matches, since SQLite LIKE ignores ASCII case by default.
			c = ctx.getContentResolver().query(CONTENT_CHANNELS_URI,
					new String[] { "_id", "channelName", "countryNumber", "categoryNumber", "image", "orderList" },
					"channelName LIKE ? AND active=?", new String[] { "%" + text + "%", "1" }, "channelName ASC");
			while (c.moveToNext()) {
				Channel data = new Channel(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3));
				data.setImage(c.getString(4));
				data.setSort(c.getInt(5));
				list.add(data);
			}
		} catch (SQLException e) {
			Log.e("NewsDroid", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * The feeds whose names contain the text, each with its channel's id, sorted by name.
	 */
	static public List<Feed> searchForFeed(Context ctx, String text) {
		Cursor c = null;
		List<Feed> list = new ArrayList<Feed>();
		try {
			// Matches the same way as searchForChannel, but over feed names and with no active
			// filter.
			c = ctx.getContentResolver().query(CONTENT_FEEDS_URI,
					new String[] { "_id", "feedName", "feedLink", "channelNumber" },
					"feedName LIKE ?", new String[] { "%" + text + "%" }, "feedName ASC");
			while (c.moveToNext()) {
				// Column 3, channelNumber, is passed to Feed; no channel name is looked up.
				list.add(new Feed(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
			}
		} catch (SQLException e) {
			Log.e("NewsDroid", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Stores a channel the user added (active, orderList -1), then its first feed.
	 */
	static public void insertChannel(Context ctx, String channelName, String feedName, String feedLink, int category) {
		// countryNumber is stored as -1. insert throws SQLException when the channel row fails, so
		// no feed is written for it. On success, parseId takes the new channel's row id from the
		// returned URI, e.g. 42 from listOfChannels/42.
		Uri channel = ctx.getContentResolver().insert(CONTENT_CHANNELS_URI, insertNewChannel(channelName, -1, category));
		ctx.getContentResolver().insert(CONTENT_FEEDS_URI, insertNewFeed(feedName, feedLink, ContentUris.parseId(channel)));
	}

	/**
	 * True when listOfHis holds a row with exactly this link. A null or empty link returns false
	 * without a query, and a failed query is logged and also returns false.
	 */
	static public boolean isArticleInHistory(Context ctx, String link) {

		Cursor c = null;

		if (link != null && !link.equalsIgnoreCase("")) {

			try {

				c = ctx.getContentResolver().query(
						CONTENT_HISTORY_URI,
						new String[] { "_id" }, "link=?",
						new String[] { link }, null);

				c.moveToFirst();

				int countres = c.getCount();

				if (countres > 0) {
					return true;
				} else {
					return false;
				}

			} catch (SQLException e) {

				Log.e("NewsDroid", e.toString() + " link: " + link);
			} finally {

				if (c != null) {
					c.close();
				}
			}
		}
		return false;
	}

	/**
	 * True when listOfTags has at least one row; a failed query is logged and counts as false.
	 */
	static public boolean hasTags(Context ctx) {

		Cursor c = null;

		try {

			c = ctx.getContentResolver().query(
					CONTENT_TAG_URI,
					new String[] { "_id" }, null, null, null);

			c.moveToFirst();

			int countres = c.getCount();

			if (countres > 0) {
				return true;
			} else {
				return false;
			}

		} catch (SQLException e) {

			Log.e("NewsDroid", e.toString());
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * True when a stored feed already has this exact link. A link that Utility.isNull rejects
	 * gives false without a query, and a failed query is logged and gives false.
	 */
	static public boolean isFeedInHistory(Context ctx, String link) {

		Cursor c = null;

		if (!Utility.isNull(link)) {

			try {

				c = ctx.getContentResolver().query(
						CONTENT_FEEDS_URI,
						new String[] { "_id" }, "feedLink=?",
						new String[] { link }, null);

				c.moveToFirst();

				int countres = c.getCount();

				if (countres > 0) {
					return true;
				} else {
					return false;
				}

			} catch (SQLException e) {

				Log.e("NewsDroid", e.toString());
			} finally {

				if (c != null) {
					c.close();
				}
			}
		}
		return false;
	}
}
