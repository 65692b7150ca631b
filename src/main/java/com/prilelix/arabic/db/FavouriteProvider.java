/*
 * Exposes the favourites table and the saved-articles table through a ContentProvider under one
 * authority, and rejects any URI whose path is not one of the two table names. Insert, update and
 * delete take the writable database while holding RSSDatabase.dbLock, then notify observers of the
 * URI, so cursors from query that registered that URI can reload. Static helpers build
 * ContentValues for inserts and read rows back through the ContentResolver into Fav and Article
 * objects, filling in channel and category objects through DBProvider lookups. onCreate creates
 * the helper that every other method uses.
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

import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Fav;

import java.util.ArrayList;
import java.util.List;

public class FavouriteProvider extends ContentProvider{
	
	private FavouriteDatabase mDB;
	private static final String DEBUG_TAG = "FavouriteProvider";
	
	public final static Uri CONTENT_FAVOURITE_URI =
			Uri.parse("content://com.prilelix.arabic.db.FavouriteProvider/" + FavouriteDatabase.FAVOURITE_TABLE);
	public final static Uri CONTENT_ARTICLE_URI =
			Uri.parse("content://com.prilelix.arabic.db.FavouriteProvider/" + FavouriteDatabase.ARTICLES_TABLE);
	
	private static final String AUTHORITY ="com.prilelix.arabic.db.FavouriteProvider";
	public static final int FAVOURITES= 1;
	public static final int ARTICLES = 2;
	/**
	 * Only the bare table paths are registered, so a URI with an appended id, such as the one
	 * insert returns, gives NO_MATCH and is rejected by query, update and delete.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
	  sURIMatcher.addURI(AUTHORITY, FavouriteDatabase.FAVOURITE_TABLE, FAVOURITES);
	  sURIMatcher.addURI(AUTHORITY, FavouriteDatabase.ARTICLES_TABLE, ARTICLES);
	  
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowsDeleted = 0;
		int uriType = sURIMatcher.match(uri);
		// Writes are serialized on RSSDatabase.dbLock, so a delete here waits for any other block
		// holding that same monitor.
		synchronized (RSSDatabase.dbLock) {
		SQLiteDatabase sqlDB = mDB.getWritableDatabase();
		switch ( uriType ) {
			case FAVOURITES:
			 rowsDeleted =  sqlDB.delete(FavouriteDatabase.FAVOURITE_TABLE,
					selection, selectionArgs);
			 break;
			case ARTICLES:
			 rowsDeleted = sqlDB.delete(FavouriteDatabase.ARTICLES_TABLE,
					selection, selectionArgs);
			 break;
			 default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
			}
		}
		
		// The notification is sent even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowID;
		int uriType = sURIMatcher.match(uri);
		Uri _uri;
		synchronized (RSSDatabase.dbLock) {
		SQLiteDatabase sqlDB = mDB.getWritableDatabase();
		switch(uriType) {
		case FAVOURITES:
			rowID = sqlDB.insert(FavouriteDatabase.FAVOURITE_TABLE, "", values);
		    if (rowID > 0)
		    {
		        _uri = ContentUris.withAppendedId(CONTENT_FAVOURITE_URI, rowID);
		        getContext().getContentResolver().notifyChange(_uri, null);
		        return _uri;
		    }
		    break;
		case ARTICLES:
			rowID = sqlDB.insert(FavouriteDatabase.ARTICLES_TABLE, "", values);
		    if (rowID > 0)
		    {
		        _uri = ContentUris.withAppendedId(CONTENT_ARTICLE_URI, rowID);
		        getContext().getContentResolver().notifyChange(_uri, null);
		        return _uri;
		    }
		    break;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}
		}
		// Reached only when the insert into a matched table gave a row id that is not positive.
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

	@Override 
	public boolean onCreate() {
		// Only constructs the helper; the database file is opened by the first getReadableDatabase
		// or getWritableDatabase call.
		mDB=new FavouriteDatabase(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int uriType = sURIMatcher.match(uri);
		switch(uriType) {
		case FAVOURITES:
	        qb.setTables(FavouriteDatabase.FAVOURITE_TABLE);
	        break;
		case ARTICLES:
	        qb.setTables(FavouriteDatabase.ARTICLES_TABLE);
	        break;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}
		
	    // Group-by and having are null; the selection, its arguments and the sort order are passed
	    // through from the caller unchanged.
	    Cursor c = qb.query(mDB.getReadableDatabase(), 
	                        projection, 
	                        selection, 
	                        selectionArgs, 
	                        null, 
	                        null, 
	                        sortOrder);  
	    // Registering the request URI lets notifyChange calls from update and delete on the same
	    // URI reach this cursor's observers.
	    c.setNotificationUri(getContext().getContentResolver(), uri);
	    return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
		int rowsUpdated = 0;
		int uriType = sURIMatcher.match(uri);
		synchronized (RSSDatabase.dbLock) {
		SQLiteDatabase sqlDB= mDB.getWritableDatabase();
		switch ( uriType ) {
			case FAVOURITES:
			 rowsUpdated =  sqlDB.update(FavouriteDatabase.FAVOURITE_TABLE,
					values,where, selectionArgs);
			 break;
			case ARTICLES:
			 rowsUpdated = sqlDB.update(FavouriteDatabase.ARTICLES_TABLE,
			 values,where, selectionArgs);
			 break;
			 default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
			}
		}
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rowsUpdated;
	}
	
	/**
	 * Builds the values for a favourite row; orderList is not set, so it stays NULL unless the
	 * caller adds it, and _id is assigned by SQLite as the integer primary key.
	 */
	public static ContentValues insertChannel(int channelNumber, int category) {
		
		ContentValues values = new ContentValues();
		values.put("channelNumber", channelNumber);
		values.put("categoryNumber",category);
		return values;
		
	}


	/**
	 * Maps Article fields to column names; category and viewed are not written, and pubDateStr is
	 * left out when null, so the column stays NULL.
	 */
	public static ContentValues insertArticle(Article a, int feedId, int channelNumber) {
		ContentValues values = new ContentValues();
		values.put("feedId", feedId);
		values.put("channelNumber",channelNumber);
		values.put("title", a.getTitle());
		values.put("desc", a.getDescription());
		values.put("guid",a.getGuid());
		values.put("link",a.getUrl());
		values.put("image",a.getDescImage());
		values.put("pubDate",a.getPubDate());
		if(a.getPubDateString()!=null) {
			values.put("pubDateStr",a.getPubDateString());
		}
		return values;
	}
	
	/**
	 * Reads favourites in ascending orderList order and builds each Fav from _id and
	 * channelNumber. It then makes two DBProvider lookups per row to attach the category and
	 * channel objects. An SQLException is logged, and the rows collected up to that point are
	 * returned.
	 */
	public static List<Fav>getAllFav(Context ctx) {
		Cursor mCursor = null;
		List<Fav> list = new ArrayList<Fav>();
		try {
			mCursor = ctx.getContentResolver().query(CONTENT_FAVOURITE_URI, 
					new String[]{
							"_id",
							"channelNumber",
							"categoryNumber"
							
							},
							null, null,"orderList ASC");
			mCursor.moveToFirst();
			int numOfRows = mCursor.getCount();
			Fav data;
			// The loop runs exactly getCount times and moves the cursor forward after each row; an
			// empty result gives an empty list.
			for (int i=0; i<numOfRows; i++) {
					data = new Fav(mCursor.getInt(0),mCursor.getInt(1));
					// The indexes follow the projection above: 0 is _id, 1 is channelNumber and 2
					// is categoryNumber.
					data.setCategory(DBProvider.getCategoryById(ctx,mCursor.getInt(2)));
					data.setChannelObject(DBProvider.getChannelById(ctx,mCursor.getInt(1)));
					list.add(data);
					mCursor.moveToNext();
			}
		} catch (SQLException e) { 
			   Log.e(DEBUG_TAG, e.toString()); 
		}finally { 
			mCursor.close();
		} 
		return list;
		
	}
	
	/**
	 * Reads saved articles newest insert first (by _id, descending). A null description, link or
	 * guid becomes an empty string, while a null image stays null.
	 */
	public static List<Article>getAllArticles(Context ctx) {
		Cursor mCursor = null;
		List<Article> list = new ArrayList<Article>();
		try {
			mCursor = ctx.getContentResolver().query(CONTENT_ARTICLE_URI, 
					new String[]{
							"_id",
							"title",
							"desc",
							"pubDate",							
							"link",
							"guid",
							"image",
							"category",
							"pubDateStr",
							"channelNumber",
							"feedId"
							},
							null, null,"_id DESC");
			mCursor.moveToFirst();
			int numOfRows = mCursor.getCount();
			Article data;
			for (int i=0; i<numOfRows; i++){
					data = new Article(false);
					data.setArticleId(mCursor.getInt(0));
					data.setTitle(mCursor.getString(1));
					if(mCursor.getString(2)!=null)
						data.setDescription(mCursor.getString(2));
					else
						data.setDescription("");
					data.setPubDate(mCursor.getLong(3));
					if(mCursor.getString(4)!=null)
						data.setUrl(mCursor.getString(4));
					else
						data.setUrl("");
					if(mCursor.getString(5)!=null)
						data.setGuid(mCursor.getString(5));
					else
						data.setGuid("");			
					if(mCursor.getString(6)!=null)
						data.setDescImage(mCursor.getString(6));
					else
						data.setDescImage(null);
					// pubDateStr can be null here, because insertArticle leaves the column unset
					// when the article has no date string.
					data.setPubDateString(mCursor.getString(8));	
					data.setChannel(DBProvider.getChannelById(ctx,mCursor.getInt(9)));
					data.setFeed(mCursor.getInt(10));
					list.add(data);
					mCursor.moveToNext();
			}
		} catch (SQLException e) { 
			   Log.e(DEBUG_TAG, e.toString()); 
		}finally { 
			mCursor.close();
		} 
		return list;
		
	}
	
	
	
	/**
	 * Returns true when at least one favourite row has this channelNumber; a query error is logged
	 * and the method returns false.
	 */
	public static boolean isChannelInFavourite (Context ctx,int channelId) {
		boolean isFavourite = false;
		Cursor mCursor = null;
		try {
			mCursor= ctx.getContentResolver().query(CONTENT_FAVOURITE_URI,
				new String[]{
						"channelNumber"
				 },"channelNumber=?",new String[]{String.valueOf(channelId)},null);
			mCursor.moveToFirst();
			int numOfRows = mCursor.getCount();
			if(numOfRows>0) {
				isFavourite=true;
			}
		} catch(SQLException e) {
			Log.e(DEBUG_TAG, e.toString());
		} finally { 
			if(mCursor!=null)
				mCursor.close();
		} 
		return isFavourite;
	}
	

	/**
	 * Matches saved articles by exact link. A link that Utility.isNull rejects skips the query and
	 * returns false; the cursor then stays null, which is why the finally block checks it before
	 * closing.
	 */
	public static boolean isArticleInFavourite (Context ctx,String link) {
		boolean isFavourite = false;
		Cursor mCursor = null;
		try {	
			if(!Utility.isNull(link)){
				mCursor= ctx.getContentResolver().query(CONTENT_ARTICLE_URI,
					new String[]{
							"_id"
					 },"link=?",new String[]{link},null);
				mCursor.moveToFirst();
				int numOfRows = mCursor.getCount();
				if(numOfRows>0) {
					isFavourite=true;
				}
				
			}
			
		} catch(SQLException e) {
			Log.e(DEBUG_TAG, e.toString());
		} finally { 
			if(mCursor!=null)
				mCursor.close();
		} 
		return isFavourite;
		
		
	}

	

}
