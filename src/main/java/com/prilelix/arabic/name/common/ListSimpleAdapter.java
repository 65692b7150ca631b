/*
 * Binds a list of Article objects to feed_main rows, styled by display settings that
 * getPreferences reads from shared preferences. getView inflates a row or reuses one, keeps its
 * child views in a ViewHolder stored as the row's tag, and tags each child with the current
 * Article so the click listeners can find it. Tapping a row opens the article on one background
 * thread, marks its link viewed in the history table on another, and dims the row. The share icon
 * sends the article through a chooser.
 */
package com.prilelix.arabic.name.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.NewsDisplay;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.parsing.Article;

import java.util.Calendar;
import java.util.List;

public class ListSimpleAdapter extends ArrayAdapter<Article> {

	// Declares the variables:
	private final Activity context;
	/**
	 * The same list handed to the superclass; getView reads each row from it directly by position.
	 */
	private final List<Article> list;
	/**
	 * Applied only to newly inflated rows; getPreferences sets it to RIGHT, LEFT or NO_GRAVITY.
	 */
	private int defaultGravity = Gravity.RIGHT;
	/**
	 * Font file name in the app assets; an empty name keeps the layout typeface for the title and
	 * MONOSPACE for the description.
	 */
	private String fontType;
	private int fontsPreference;
	/**
	 * When false, titles, descriptions and shared text go through ArabicStyle.reshape first; when
	 * true they are used as stored.
	 */
	private boolean isArabicEnabled;
    private String numOfTextAlignment;
    /**
     * Theme "0" gives the white background with dark red titles and black text; any other value
     * gives the black background with white text.
     */
    private String selectedTheme;
    private boolean isHeaderOnly;
    private boolean isMobileEnabled;
	
	/*
	 * Passes context and values to the adapter
	 */
	public ListSimpleAdapter(Activity context, List<Article> list) {		
		// The superclass holds the list, so getCount and getItem come from ArrayAdapter, while
		// getView inflates its own rows.
		super(context, R.layout.feed_main, list);
		this.context = context;
		this.list = list;
		getPreferences();
	}
	/*
	 * Values for views in list
	 */
	static class ViewHolder {
		protected View divider;
		protected TextView feedTitle;
		protected TextView feedDate;
		protected TextView feedDesc;
		protected ImageView feedShare;
		protected ImageView feedImage;
	}
	
	/*
	 * Creates the list based on views
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row, which gets its fonts, size, gravity, background and
		// listeners here once; recycled rows keep them.
		LinearLayout view = null;
		if (convertView == null) {
			view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.feed_main, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.divider = (View) view.findViewById(R.id.feed_divider);
			viewHolder.feedTitle = (TextView) view.findViewById(R.id.feed_title);
			viewHolder.feedTitle.setTextSize(fontsPreference);
			viewHolder.feedTitle.setGravity(defaultGravity);
			if (!fontType.equalsIgnoreCase("")) {
				Typeface face = Typeface.createFromAsset(context.getAssets(), fontType);
				viewHolder.feedTitle.setTypeface(face);
			}
			viewHolder.feedDate = (TextView) view.findViewById(R.id.feed_date);
			viewHolder.feedDate.setTextColor(Color.BLUE);
			viewHolder.feedDesc = (TextView) view.findViewById(R.id.feed_desc);
			viewHolder.feedDesc.setTextSize(fontsPreference);
			viewHolder.feedDesc.setTypeface(Typeface.MONOSPACE);
			viewHolder.feedDesc.setGravity(defaultGravity);
			if (!fontType.equalsIgnoreCase("")) {
				Typeface face = Typeface.createFromAsset(context.getAssets(), fontType);
				viewHolder.feedDesc.setTypeface(face);
			}
			if (selectedTheme.equalsIgnoreCase("0")) {
				view.setBackgroundResource(R.drawable.bg_white);
				viewHolder.feedTitle.setTextColor(Color.parseColor("#b22222"));
				viewHolder.feedDesc.setTextColor(Color.BLACK);
			} else {
				view.setBackgroundResource(R.drawable.bg_black);				
			}
			viewHolder.feedShare = (ImageView) view.findViewById(R.id.feed_share);
			viewHolder.feedShare.setOnClickListener(shareOnClick);
			viewHolder.feedImage = (ImageView) view.findViewById(R.id.feed_image);
			view.setOnClickListener(articleOnClick);
			view.setGravity(defaultGravity);
			view.setTag(viewHolder);
			// Tags point at the current Article: articleOnClick reaches it through feedTitle and
			// shareOnClick through feedShare.
			viewHolder.feedTitle.setTag(list.get(position));
			viewHolder.feedDate.setTag(list.get(position));
			viewHolder.feedDesc.setTag(list.get(position));
			viewHolder.feedShare.setTag(list.get(position));
			viewHolder.feedImage.setTag(list.get(position));
		} else {
			// A recycled row only gets new tags, so settings changed after inflation do not reach
			// its font, size or gravity.
			view = (LinearLayout) convertView;
			((ViewHolder) view.getTag()).feedTitle.setTag(list.get(position));
			((ViewHolder) view.getTag()).feedDate.setTag(list.get(position));
			((ViewHolder) view.getTag()).feedDesc.setTag(list.get(position));
			((ViewHolder) view.getTag()).feedShare.setTag(list.get(position));
			((ViewHolder) view.getTag()).feedImage.setTag(list.get(position));
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		// Every bind resets the colors from the viewed flag, so a recycled row never keeps the
		// colors of the article it showed before.
		if(list.get(position).isViewed()) {
			if (selectedTheme.equalsIgnoreCase("0")) {
				holder.feedTitle.setTextColor(Color.LTGRAY);
				holder.feedDate.setTextColor(Color.LTGRAY);
				holder.feedDesc.setTextColor(Color.LTGRAY);	
			} else {
				holder.feedTitle.setTextColor(Color.DKGRAY);
				holder.feedDate.setTextColor(Color.DKGRAY);
				holder.feedDesc.setTextColor(Color.DKGRAY);
			}
		} else {
			holder.feedDate.setTextColor(Color.BLUE);
			if (selectedTheme.equalsIgnoreCase("0")) {
				holder.feedTitle.setTextColor(Color.parseColor("#b22222"));
				holder.feedDesc.setTextColor(Color.BLACK);	
			} else {
				holder.feedTitle.setTextColor(Color.WHITE);
				holder.feedDesc.setTextColor(Color.WHITE);
			}
		}
		if(list.get(position).getTitle() != null) {
			// Html.fromHtml renders markup found in the feed text.
			if (isArabicEnabled) {
				holder.feedTitle.setText(Html.fromHtml(list.get(position).getTitle().trim()));
			} else {
				holder.feedTitle.setText(Html.fromHtml(ArabicStyle.reshape(list.get(position).getTitle().trim())));
			}
		}
		// clear() zeroes every field before the millis are set; a missing pubDate is passed to
		// Utility.getDate as an empty string.
		Calendar c = Calendar.getInstance();
		c.clear();		
		if(list.get(position).getPubDate() == null) {
			c.setTimeInMillis(Utility.getDate(""));
		} else {
			c.setTimeInMillis(Utility.getDate(list.get(position).getPubDate()));
		}
		// Calendar.MONTH is zero-based and indexes monthName directly; minutes are not
		// zero-padded, so 14:05 shows as 14:5.
		holder.feedDate.setText(Utility.monthName[c.get(Calendar.MONTH)]+"-"+c.get(Calendar.DAY_OF_MONTH)
				+"-"+c.get(Calendar.YEAR)+" "+c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE));
		if(list.get(position).getDescription() != null) {
			if (isArabicEnabled) {
				holder.feedDesc.setText(Html.fromHtml(list.get(position).getDescription().trim()));
			} else {
				holder.feedDesc.setText(Html.fromHtml(ArabicStyle.reshape(list.get(position).getDescription().trim())));
			}
		}
		// Null or empty descriptions, or header-only mode, leave only the title and share icon
		// visible.
		if(list.get(position).getDescription() == null || list.get(position).getDescription().equalsIgnoreCase("") || isHeaderOnly) {
			holder.feedDate.setVisibility(View.GONE);
			holder.feedDesc.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.feedImage.setVisibility(View.GONE);
		} else {
			// recycled rows may have been hidden before
			holder.feedDate.setVisibility(View.VISIBLE);
			holder.feedDesc.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Expects getDescImage to be non-null; when it is non-empty and Utility.isConnected
		// returns true, each bind starts a new ImageDownloader for this row, otherwise the image
		// is hidden.
		if (!list.get(position).getDescImage().equalsIgnoreCase("") && Utility.isConnected(context, false)) {
			ImageDownloader downloader = new ImageDownloader(holder.feedImage, context);
			downloader.execute(list.get(position).getDescImage());
		} else {
			holder.feedImage.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Numeric settings are stored as strings, so a non-numeric numOfFonts makes parseInt throw
	 * NumberFormatException; alignment compares the stored string with the decimal values of
	 * Gravity.RIGHT and Gravity.LEFT.
	 */
	public void getPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    isArabicEnabled = prefs.getBoolean("isArabicEnabled", false);
	    isMobileEnabled = prefs.getBoolean("isMobileEnabled", true);
	    isHeaderOnly = prefs.getBoolean("isHeaderOnly", false);
	    fontsPreference = Integer.parseInt(prefs.getString("numOfFonts", "14"));
	    fontType = prefs.getString("numOfTypes", "DroidSansArabic.ttf");
	    numOfTextAlignment = prefs.getString("numOfTextAlignment", Integer.toString(Gravity.RIGHT));
	    selectedTheme = prefs.getString("numOfThemes", "0");
	    if (numOfTextAlignment.equalsIgnoreCase(Integer.toString(Gravity.RIGHT)))
	    	defaultGravity = Gravity.RIGHT;
	    else if (numOfTextAlignment.equalsIgnoreCase(Integer.toString(Gravity.LEFT)))
	    	defaultGravity = Gravity.LEFT;
	    else
	    	defaultGravity = Gravity.NO_GRAVITY;
	}	
	
	/**
	 * Set on the whole row, whose tag is the ViewHolder. It dims the row at once without waiting
	 * for the database update; the Article's own viewed flag is not changed here, so a later
	 * rebind colors the row from the list item.
	 */
	View.OnClickListener articleOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View cell) {
			ViewHolder holder = (ViewHolder) cell.getTag();
			viewArticle(holder);
			if (selectedTheme.equalsIgnoreCase("0")) {
				holder.feedTitle.setTextColor(Color.LTGRAY);
				holder.feedDate.setTextColor(Color.LTGRAY);
				holder.feedDesc.setTextColor(Color.LTGRAY);	
			} else {
				holder.feedTitle.setTextColor(Color.DKGRAY);
				holder.feedDate.setTextColor(Color.DKGRAY);
				holder.feedDesc.setTextColor(Color.DKGRAY);
			}
		}
	};

	View.OnClickListener shareOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final Article article = (Article) v.getTag();
			share(article);
		}
	};
	
	/**
	 * Subject and title carry the article title; the body is description, link and a fixed footer
	 * separated by blank lines, with reshaping following the isArabicEnabled rule.
	 */
	public void share(Article item) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");		
		if (isArabicEnabled) {
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic RSS: " + item.getTitle());
			shareIntent.putExtra(Intent.EXTRA_TITLE, "Arabic RSS: " + item.getTitle());
			shareIntent.putExtra(Intent.EXTRA_TEXT, item.getDescription() + "\n\n" + item.getUrl() + "\n\n" + "Sent via Arabic RSS for Android.");
		} else {
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic RSS: " + ArabicStyle.reshape(item.getTitle()));
			shareIntent.putExtra(Intent.EXTRA_TITLE, "Arabic RSS: " + ArabicStyle.reshape(item.getTitle()));
			shareIntent.putExtra(Intent.EXTRA_TEXT, ArabicStyle.reshape(item.getDescription()) + "\n\n" + item.getUrl() + "\n\n" + "Sent via Arabic RSS for Android.");
		}
		context.startActivity(Intent.createChooser(shareIntent, "Share..."));
	}
	
	public void viewArticle(ViewHolder item) {
		// Opening the article and marking it viewed run on two separate threads with no ordering
		// between them.
		final Article data = (Article) item.feedTitle.getTag();
		/* Thread to open the selected article */
		Thread t1 = new Thread() {
			public void run() {
				viewArticle(data.getUrl(), data.getGuid(), data.getTitle(), data.getFeedUrl());
			}
		};
		t1.start();
		/* Thread to mark the selected article as 'viewed' */
		Thread t2 = new Thread() {
			public void run() {
				ContentValues values = new ContentValues();
				values.put("viewed", "1");
				// Sets viewed to "1" on every history row whose link equals the article URL; a
				// null URL becomes the string "null" through String.valueOf.
				context.getContentResolver().update(DBProvider.CONTENT_HISTORY_URI, values, "link=?", new String[]{String.valueOf(data.getUrl())});
			}
		};
		t2.start();
	}
	
	public void viewArticle(String link, String guid, String title, String feedUrl) {
		if((link != null) && (!link.equalsIgnoreCase(""))) {
			try {
				link = link.trim();
				if(!link.startsWith("http")) {
					String tempLink = feedUrl;
					int index = tempLink.indexOf("http://www.");
					if (index >= 0) {
						tempLink = tempLink.substring(index + 11);
						index = tempLink.indexOf("/");
						if (index >= 0) {
							tempLink = tempLink.substring(0, index);
							if (link.startsWith("/"))
								link = ("http://www." + tempLink + link);
							else
								link = ("http://www." + tempLink + "/" + link);
						}
					}
				}
				// With isMobileEnabled, links starting with one of the three listed prefixes open
				// in NewsDisplay with a matching flag extra; https or bare-host links fall through
				// to ACTION_VIEW.
				Intent i = new Intent(context.getBaseContext(), NewsDisplay.class);
				if (isMobileEnabled) {
					if(link.startsWith("http://www.aljazeera.net")) {
						i.putExtra("isAljazeera", true);
					} else if (link.startsWith("http://www.alarabiya.net")) {
						i.putExtra("isAlarabiya", true);
					} else if (link.startsWith("http://www.bbc.co.uk")) {
						i.putExtra("isBBC", true);
					} else {
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					}
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				}
				i.putExtra("title", title);
				i.putExtra("link", link);
				i.putExtra("guid", guid);
				context.startActivityForResult(i, 12);
			} catch(ActivityNotFoundException e) {
				// Caught when no installed app handles the intent; a null feedUrl on a relative
				// link fails inside the try and reaches the generic catch.
				Utility.showToastMsg(context, "The seems to be a problem with the article link");
			} catch(Exception e) {
				Log.e("ListSimpleAdapter", "viewArticle >> " + link);
				Utility.showToastMsg(context, "The seems to be a problem with the article link");
			}
		}
	}
}
