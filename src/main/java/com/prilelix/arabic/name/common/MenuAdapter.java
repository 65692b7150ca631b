/*
 * Adapter for menu lists that shows channels, feeds or favourites, chosen by the constructor used
 * and fixed in the isChannel, isFeed and isFav flags. Channel and feed rows use row_channel with
 * ViewHolder; favourite rows use row_fav with FavViewHolder. getCount, getItem, getItemId and
 * getView test the flags in the same order, channel, favourite, feed, so one list serves every
 * call. Font, theme and alignment come from shared preferences read at the end of each
 * constructor.
 */
package com.prilelix.arabic.name.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Favourite;
import com.prilelix.arabic.name.objects.Feed;

import java.io.File;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

	// Declares the variables:
	private final Activity context;
	/**
	 * Only the list matching the set flag is non-null; the others stay null.
	 */
	private List<Channel> listOfChannels = null;
	private List<Favourite> listOfFavourites = null;
	private List<Feed> listOfFeeds = null;
	private int defaultGravity = Gravity.RIGHT;
	private String fontType;
	private boolean isArabicEnabled;
    private String numOfTextAlignment;
    private String selectedTheme;
    /**
     * isChannel, isFeed and isFav choose the list and row layout; isGoogle and isSearch only hide
     * the count and change the icon at inflation.
     */
    private boolean isChannel = false;
    private boolean isFeed = false;
    private boolean isFav = false;
    private boolean isGoogle = false;
    private boolean isSearch = false;
	
	/**
	 * view 1 marks a Google list and view 2 a search list; type 1 means channels and any other
	 * type feeds. The casts are unchecked, so a list of the wrong element type fails with
	 * ClassCastException only when a row is read.
	 */
	public MenuAdapter(Activity context, List<?> listOfItems, int type, int view) {
		this.context = context;
		if (view == 1)
			this.isGoogle = true;
		else if (view == 2)
			this.isSearch = true;
		if (type == 1) {
			this.listOfChannels = (List<Channel>) listOfItems;
			this.isChannel = true;
		} else {
			this.listOfFeeds = (List<Feed>) listOfItems;
			this.isFeed = true;
		}
		getPreferences();
	}
	
	/*
	 * Passes context and values to the adapter
	 */
	public MenuAdapter(Activity context, List<Channel> listOfChannels, boolean isChannelOrFeed) {
		// Passing false sets no type flag, so getCount returns 0 and the list shows nothing.
		this.context = context;
		this.listOfChannels = listOfChannels;
		this.isChannel = isChannelOrFeed;
		getPreferences();
	}
	
	public MenuAdapter(Activity context, List<Favourite> listOfFav) {
		this.context = context;
		this.listOfFavourites = listOfFav;
		this.isFav = true;
		getPreferences();
	}

	/*
	 * Values for views in list
	 */
	static class ViewHolder {
		/**
		 * Holder for channel and feed rows in row_channel, kept as the row's tag.
		 */
		protected TextView title;
		protected ImageView icon;
		protected TextView count;
	}
	
	static class FavViewHolder {
		/**
		 * Holder for favourite rows in row_fav.
		 */
		protected TextView channel;
		protected TextView feed;
		protected ImageView icon;
	}
		
	/*
	 * Creates the list based on views
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout view = null;
		Channel channel = null;
		Favourite favourite = null;
		Feed feed = null;
		// Only one of these locals is set, picked in the same flag order as getCount.
		if (isChannel)
			channel = listOfChannels.get(position);
		else if (isFav)
			favourite = listOfFavourites.get(position);
		else if (isFeed)
			feed = listOfFeeds.get(position);
		if (convertView == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			// One adapter holds one kind of row, so a recycled convertView carries the holder type
			// matching these flags.
			if (isChannel || isFeed) {
				ViewHolder viewHolder = new ViewHolder();
				view = (RelativeLayout) inflator.inflate(R.layout.row_channel, null);
				viewHolder.title = (TextView) view.findViewById(R.id.text_feed);
				viewHolder.icon = (ImageView) view.findViewById(R.id.icon_rss);
				viewHolder.count = (TextView) view.findViewById(R.id.text_count);
				if (!fontType.equalsIgnoreCase("")) {
					Typeface face = Typeface.createFromAsset(context.getAssets(), fontType);
					viewHolder.title.setTypeface(face);
					viewHolder.count.setTypeface(face);
				}
				// Only theme "0" sets the white background and black text; other themes keep the
				// layout's colors.
				if (selectedTheme.equalsIgnoreCase("0")) {
					view.setBackgroundResource(R.drawable.bg_white);
					viewHolder.title.setTextColor(Color.BLACK);
					viewHolder.count.setTextColor(Color.BLACK);
				}
				// For channel lists this icon is replaced on every bind below, so it only lasts
				// for feed rows.
				if (isGoogle || isSearch) {
					viewHolder.count.setVisibility(View.INVISIBLE);
					if (isGoogle)
						viewHolder.icon.setImageResource(R.drawable.g_reader);
					else
						viewHolder.icon.setImageResource(R.drawable.globe);
				}
				viewHolder.title.setGravity(defaultGravity);
				view.setTag(viewHolder);
				// For feed lists channel is null, so feed rows carry null tags.
				viewHolder.title.setTag(channel);
				viewHolder.icon.setTag(channel);
				viewHolder.count.setTag(channel);
			} else if (isFav) {
				FavViewHolder viewHolder = new FavViewHolder();
				view = (RelativeLayout) inflator.inflate(R.layout.row_fav, null);
				viewHolder.channel = (TextView) view.findViewById(R.id.text_channel);
				viewHolder.feed = (TextView) view.findViewById(R.id.text_feed);
				viewHolder.icon = (ImageView) view.findViewById(R.id.icon_rss);
				if (!fontType.equalsIgnoreCase("")) {
					Typeface face = Typeface.createFromAsset(context.getAssets(), fontType);
					viewHolder.channel.setTypeface(face);
					viewHolder.feed.setTypeface(face);
				}
				if (selectedTheme.equalsIgnoreCase("0")) {
					view.setBackgroundResource(R.drawable.bg_white);
					viewHolder.channel.setTextColor(Color.BLACK);
					viewHolder.feed.setTextColor(Color.BLACK);
				}
				viewHolder.channel.setGravity(defaultGravity);
				viewHolder.feed.setGravity(defaultGravity);
				view.setTag(viewHolder);
				viewHolder.channel.setTag(favourite);
				viewHolder.feed.setTag(favourite);
				viewHolder.icon.setTag(favourite);
			}			
		} else {
			// Recycled rows only get fresh tags; fonts, colors and gravity stay from inflation.
			view = (RelativeLayout) convertView;
			if (isChannel || isFeed) {
				((ViewHolder) view.getTag()).title.setTag(channel);
				((ViewHolder) view.getTag()).icon.setTag(channel);
				((ViewHolder) view.getTag()).count.setTag(channel);
			} else {
				((FavViewHolder) view.getTag()).channel.setTag(favourite);
				((FavViewHolder) view.getTag()).feed.setTag(favourite);
				((FavViewHolder) view.getTag()).icon.setTag(favourite);
			}
		}
		if (isChannel) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (isArabicEnabled)
				holder.title.setText(channel.getName());
			else
				holder.title.setText(ArabicStyle.reshape(channel.getName()));
			holder.count.setText(String.valueOf(channel.getCount()));
			// Categories 21 and 22 get the built-in icons. Other channels use a PNG named after
			// the id in the app files directory, when it exists. If the file is missing, the row
			// shows no icon, not the one it had before being recycled.
			if (channel.getCategory() == 21) {
				holder.icon.setImageResource(R.drawable.g_reader);
			} else if (channel.getCategory() == 22) {
				holder.icon.setImageResource(R.drawable.globe);
			} else {
				File image = new File(context.getFilesDir(), String.valueOf(channel.getId())+ ".png");
				if (image.exists())
					holder.icon.setImageBitmap(BitmapFactory.decodeFile(context.getFilesDir()+"/"+String.valueOf(channel.getId())+ ".png"));
				else
					holder.icon.setImageDrawable(null);
			}
		} else if (isFav) {
			// Favourite rows show the names of the linked channel and feed objects; categories 21
			// and 22 share the channel icons and all others get top_fav.
			FavViewHolder holder = (FavViewHolder) view.getTag();
			if (isArabicEnabled) {
				holder.channel.setText(favourite.getChannelObject().getName());
				holder.feed.setText(favourite.getFeedObject().getName());
			} else {
				holder.channel.setText(ArabicStyle.reshape(favourite.getChannelObject().getName()));
				holder.feed.setText(ArabicStyle.reshape(favourite.getFeedObject().getName()));
			}
			if (favourite.getCategory() == 21) {
				holder.icon.setImageResource(R.drawable.g_reader);
			} else if (favourite.getCategory() == 22) {
				holder.icon.setImageResource(R.drawable.globe);
			} else {
				holder.icon.setImageResource(R.drawable.top_fav);
			}
		} else if (isFeed) {
			// Feed rows set no icon per bind, so they keep the one from inflation: the layout's
			// own, or g_reader or globe for Google and search lists.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (isArabicEnabled)
				holder.title.setText(feed.getName());
			else
				holder.title.setText(ArabicStyle.reshape(feed.getName()));
			holder.count.setText(String.valueOf(feed.getCount()));
		}
		return view;
	}
	
	/**
	 * Reads the same Arabic, font, alignment and theme keys as ListSimpleAdapter but no text size;
	 * an unknown alignment string gives NO_GRAVITY.
	 */
	public void getPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    isArabicEnabled = prefs.getBoolean("isArabicEnabled", false);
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

	@Override
	public int getCount() {
		if (isChannel)
			return this.listOfChannels.size();
		else if (isFav)
			return this.listOfFavourites.size();
		else if (isFeed)
			return this.listOfFeeds.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the Channel, Favourite or Feed object itself; callers cast it by the kind the
		// adapter was built with.
		if (isChannel)
			return listOfChannels.get(position);
		else if (isFav)
			return listOfFavourites.get(position);
		else if (isFeed)
			return listOfFeeds.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the item objects, so they are only as stable and unique as those ids.
		if (isChannel)
			return listOfChannels.get(position).getId();
		else if (isFav)
			return listOfFavourites.get(position).getId();
		else if (isFeed)
			return listOfFeeds.get(position).getId();
		else
			return 0;
	}
}
