/*
 * Lets the user choose a feed and display settings for a newly placed home-screen widget, then
 * saves them and reports the widget back to the host. onCreate reads the widget id from the
 * launching intent, fills the category spinner from DBProvider and attaches two selection
 * listeners. Choosing a category reloads channelData and the channel spinner, and choosing a
 * channel reloads subfeedData and the feed spinner. These shared lists must stay in step with
 * their adapters, because create() maps spinner positions back into them. The save menu item calls
 * create(), which writes per-widget preferences, returns RESULT_OK and schedules update
 * broadcasts.
 */
package com.prilelix.arabic.name.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;

import java.util.ArrayList;
import java.util.List;

public class MyWidgetConfiguration extends AppCompatActivity {
	
	/**
	 * Stays INVALID_APPWIDGET_ID when the launching intent carries no id; create() then still
	 * saves preferences under that key suffix but skips the result and the alarm.
	 */
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private Spinner subFeedList, channelList, updateList, colorList, fontList, labelList;
	private Activity context;
	
	/**
	 * Rows behind the channel, feed and category spinners, indexed by the same positions as the
	 * adapters built from them.
	 */
	private List<Channel> channelData; 
	private List<Feed> subfeedData;
	private List<Category> categoryData;
	
	private boolean showInArabicFonts;

	/**
	 * Minutes for each position of the update spinner, read in create(); position 2 stores 120 and
	 * the last position stores -1 as is.
	 */
	private static final int[] UPDATE_FREQ = { 30, 60, 120, 240, 1440 , -1};
	/**
	 * Font sizes by position of the font spinner; position 0 stores 12.
	 */
	private static final int[] UPDATE_FONT = { 12, 14, 18, 22 , 24};
	
    /**
     * Only a key prefix: every key below starts with it, and create() writes them to the default
     * shared preferences with "_" and the widget id appended, so widget 7's feed id goes under
     * "ArabicRSSWidgetPrefsid_7".
     */
    public static final String PREFS_NAME= "ArabicRSSWidgetPrefs";
    public static final String PREFS_UPDATE_WIDGET_UPDATE_FREQ= PREFS_NAME+"widget_update_freq";
    public static final String PREFS_UPDATE_WIDGET_UPDATE_FREQ_TIMER = PREFS_NAME+"widget_update_freq_timer";	
	public static final String PREFS_UPDATE_WIDGET_COLOR= PREFS_NAME+"widget_color";
	public static final String PREFS_UPDATE_WIDGET_FONT= PREFS_NAME+"widget_font";
	public static final String PREFS_UPDATE_MNAME= PREFS_NAME+"mnumber";
	public static final String PREFS_UPDATE_NAME= PREFS_NAME+"name";
	public static final String PREFS_UPDATE_LINK= PREFS_NAME+"link";
	public static final String PREFS_UPDATE_FEED_LINK= PREFS_NAME+"feed_link";
	public static final String PREFS_UPDATE_TYPE= PREFS_NAME+"type";	
	public static final String PREFS_UPDATE_ID= PREFS_NAME+"id";	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.configuration);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);		
		
		context = MyWidgetConfiguration.this;		

		SharedPreferences appPrefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// When false, every string shown on this screen is passed through ArabicStyle.reshape
		// before display.
		showInArabicFonts = appPrefs.getBoolean("isArabicEnabled", false);
		
		if(showInArabicFonts)
		{
			actionBar.setTitle("\u0636\u0628\u0637 \u0627\u0644\u0642\u0637\u0639\u0629");
		}else
		{
			actionBar.setTitle(ArabicStyle.reshape("\u0636\u0628\u0637 \u0627\u0644\u0642\u0637\u0639\u0629"));			
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Setting RESULT_CANCELED up front means that leaving by back or the home arrow tells the
		// host to drop the widget; only create() replaces it with RESULT_OK.
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			setResult(RESULT_CANCELED, resultValue);
		} else {
			// finish() only asks for the activity to close; the rest of onCreate still runs.
			finish();
		}		
		
		// Loaded before the spinners are bound, because its size decides below whether the form is
		// usable at all.
		categoryData = DBProvider.getCategries(context);
		
		channelList = (Spinner) findViewById(R.id.spinner_fav_stop);
		subFeedList = (Spinner) findViewById(R.id.spinner_fav_list);
		updateList = (Spinner) findViewById(R.id.spinner_update_list);
		colorList = (Spinner) findViewById(R.id.spinner_color_list);
		fontList = (Spinner) findViewById(R.id.spinner_font_list);
		labelList = (Spinner) findViewById(R.id.spinner_label);
		
		TextView tv_top = (TextView) findViewById(R.id.top);
		TextView tv_channel = (TextView) findViewById(R.id.channel);
		TextView tv_feed = (TextView) findViewById(R.id.feed);
		TextView tv_update = (TextView) findViewById(R.id.update);
		TextView tv_color = (TextView) findViewById(R.id.color);
		TextView tv_font = (TextView) findViewById(R.id.font);
		TextView tv_label = (TextView) findViewById(R.id.label);
		
		if(showInArabicFonts)
		{
			tv_top.setText("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0627\u062e\u062a\u064a\u0627\u0631 \u0645\u0646 \u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u0642\u0646\u0648\u0627\u062a \u0623\u062f\u0646\u0627\u0647 \u0644\u0648\u0636\u0639 \u0627\u0644\u0642\u0637\u0639\u0629 \u0639\u0644\u0649 \u0627\u0644\u0634\u0627\u0634\u0629 \u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629");
			tv_channel.setText("\u0627\u0644\u0642\u0646\u0627\u0629");
			tv_feed.setText("\u0627\u0644\u0642\u0627\u0626\u0645\u0629");
			tv_update.setText("\u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a");
			tv_color.setText("\u0627\u0644\u0634\u0643\u0644 \u0648\u0627\u0644\u0645\u0638\u0647\u0631");
			tv_font.setText("\u062d\u062c\u0645 \u0627\u0644\u062e\u0637");
			tv_label.setText("\u0627\u0644\u0641\u0626\u0629");		
		}else
		{
			tv_top.setText(ArabicStyle.reshape("\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0627\u062e\u062a\u064a\u0627\u0631 \u0645\u0646 \u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u0642\u0646\u0648\u0627\u062a \u0623\u062f\u0646\u0627\u0647 \u0644\u0648\u0636\u0639 \u0627\u0644\u0642\u0637\u0639\u0629 \u0639\u0644\u0649 \u0627\u0644\u0634\u0627\u0634\u0629 \u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629"));
			// Only this branch right-aligns the heading; the other keeps the layout's gravity.
			tv_top.setGravity(Gravity.RIGHT);
			tv_channel.setText(ArabicStyle.reshape("\u0627\u0644\u0642\u0646\u0627\u0629"));
			tv_feed.setText(ArabicStyle.reshape("\u0627\u0644\u0642\u0627\u0626\u0645\u0629"));
			tv_update.setText(ArabicStyle.reshape("\u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a"));
			tv_color.setText(ArabicStyle.reshape("\u0627\u0644\u0634\u0643\u0644 \u0648\u0627\u0644\u0645\u0638\u0647\u0631"));
			tv_font.setText(ArabicStyle.reshape("\u062d\u062c\u0645 \u0627\u0644\u062e\u0637"));
			tv_label.setText(ArabicStyle.reshape("\u0627\u0644\u0641\u0626\u0629"));
		}
		
		// With no categories every spinner is disabled and no listener is attached, so create()
		// sees labelList disabled and saves nothing.
		if(categoryData.size()>0)
		{
			ArrayList<String> listOflabels = new ArrayList<String>();
			
			int i = 0 ;
			while (i < categoryData.size()) {
				if (showInArabicFonts) {
					listOflabels.add(categoryData.get(i).getName());
				} else {
					listOflabels.add(ArabicStyle.reshape(categoryData.get(i).getName()));
				} 
				i++;
			}
			// Creating adapter for spinner
			ArrayAdapter<?> labelAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, listOflabels);
			
			// Drop down layout style - list view with radio button
			labelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// attaching data adapter to spinner
			labelList.setAdapter(labelAdapter);
			// Once the spinner with its new adapter is laid out it reports position 0, so
			// labelListener runs for the first category without a user touch and fills the channel
			// and feed spinners.
			labelList.setOnItemSelectedListener(labelListener);
			channelList.setOnItemSelectedListener(channelListener);
			
		}else
		{
			channelList.setEnabled(false);
			subFeedList.setEnabled(false);
			updateList.setEnabled(false);
			colorList.setEnabled(false);
			fontList.setEnabled(false);	
			labelList.setEnabled(false);
		}		
	}
	
	/**
	 * Saves the chosen feed and display settings for appWidgetId, then closes the activity whether
	 * or not anything was saved.
	 */
	public void create() {
		
		// A channel without feeds leaves no feed selected, and then nothing is saved.
		if(labelList.isEnabled() && subFeedList.getSelectedItemPosition() >= 0)
		{
		SharedPreferences appPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor appWidgetPrefs;
		appWidgetPrefs = appPrefs.edit();
		// Feed id and link come from subfeedData at the feed spinner's position, which holds only
		// because the listeners rebuild subfeedData and the feed adapter together from the same
		// list.
		appWidgetPrefs.putInt(PREFS_UPDATE_ID + "_" + appWidgetId,
				subfeedData.get(subFeedList.getSelectedItemPosition()).getId());
		// The stored name is the visible spinner text, reshaped or not: channel text, then " - ",
		// then feed text.
		appWidgetPrefs.putString(PREFS_UPDATE_NAME + "_" + appWidgetId,channelList.getSelectedItem().toString()+" - "+subFeedList.getSelectedItem().toString());
		appWidgetPrefs.putString(PREFS_UPDATE_FEED_LINK + "_" + appWidgetId,subfeedData.get(subFeedList.getSelectedItemPosition()).getLink());		
		// Colour is stored as the raw position, while font and frequency are looked up in the
		// arrays; a position past an array's end would throw ArrayIndexOutOfBoundsException.
		appWidgetPrefs.putInt(PREFS_UPDATE_WIDGET_COLOR + "_" + appWidgetId,colorList.getSelectedItemPosition());		
		appWidgetPrefs.putInt(PREFS_UPDATE_WIDGET_FONT + "_" + appWidgetId,UPDATE_FONT[fontList.getSelectedItemPosition()]);		
		appWidgetPrefs.putLong(PREFS_UPDATE_WIDGET_UPDATE_FREQ + "_" + appWidgetId,UPDATE_FREQ[updateList.getSelectedItemPosition()]);		
		// Wall-clock milliseconds at save time, kept next to the frequency under the same widget
		// suffix.
		appWidgetPrefs.putLong(PREFS_UPDATE_WIDGET_UPDATE_FREQ_TIMER + "_" + appWidgetId,System.currentTimeMillis());		
		// commit() writes synchronously, so the values are on disk before the result and alarm are
		// set up.
		appWidgetPrefs.commit();

		if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Report the configured widget back to the host
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_OK, resultValue);
			
			// Schedule repeating update broadcasts for the new widget
			Intent svcIntent=new Intent();
			svcIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {appWidgetId});      
			// The per-widget data URI makes this intent differ from other widgets' intents when
			// PendingIntents are matched, so each widget gets its own PendingIntent rather than
			// FLAG_UPDATE_CURRENT overwriting the extras of a shared one.
			svcIntent.setData(Uri.withAppendedPath(Uri.parse("images_widget://widget/id/"),String.valueOf(appWidgetId)));
			
			PendingIntent pintent=PendingIntent.getBroadcast(getApplicationContext(), 0, svcIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);
			
			AlarmManager alarmM = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			// The first broadcast fires at once, then again every 30000 ms (30 seconds) of time
			// since boot; ELAPSED_REALTIME does not wake a sleeping device.
			alarmM.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 30000L, pintent);
		}
	}else
	{
		// Reached when there are no categories or the chosen channel has no feeds.
		Utility.showToastMsg(context, "No feeds were added");
	}
		// Runs on both paths, so a screen that saved nothing still closes, leaving the
		// RESULT_CANCELED set in onCreate.
		finish();
	}	
	
	/**
	 * Rebuilds channelData and the channel spinner for the chosen category, then preloads the
	 * feeds of the first channel.
	 */
	OnItemSelectedListener labelListener  = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			SharedPreferences appPrefs = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			// A local copy, read fresh on each selection, shadows the field of the same name.
			boolean showInArabicFonts = appPrefs.getBoolean("isArabicEnabled", false);
			
			if (!(categoryData == null || categoryData.isEmpty())) {
				List<String> listOfChannels = new ArrayList<String>();
				// arg2 is the chosen category's position, which matches categoryData because the
				// label adapter was built from it in the same order.
				channelData = DBProvider.getAllChannelsBy(context,
						categoryData.get(arg2).getId(), -1);
				int i = 0;
				while (i < channelData.size()) {
					if (showInArabicFonts) {
						listOfChannels.add(channelData.get(i).getName());
					} else {
						listOfChannels.add(ArabicStyle.reshape(channelData.get(i).getName()));
					} 
					i++;
				}
				ArrayAdapter<?> channelsAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item,listOfChannels);
				channelsAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				channelList.setAdapter(channelsAdapter);
				
				// Load all feeds associated with the selected Channel
				List<String> listOfFeeds = new ArrayList<String>();
				// After setAdapter the selection is the first channel, so the feeds shown belong
				// to that channel until the user picks another. A category without channels of
				// its own (the Arab world lists countries) has no feeds to show.
				subfeedData = channelData.isEmpty() ? new ArrayList<Feed>() : DBProvider.getAllFeedsByChannel(context,channelData.get(channelList.getSelectedItemPosition()).getId(), null);
				
				i = 0;
				while (i < subfeedData.size()) {
					if (showInArabicFonts) {
						listOfFeeds.add(subfeedData.get(i).getName());
					} else {
						listOfFeeds.add(ArabicStyle.reshape(subfeedData.get(i).getName()));
					} 
					i++;
				}
				ArrayAdapter<?> feedAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, listOfFeeds);
				feedAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Replacing the feed adapter resets its selection, keeping subfeedData and the
				// feed spinner aligned for create().
				subFeedList.setAdapter(feedAdapter);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
	};
	
	/**
	 * Rebuilds subfeedData and the feed spinner for the chosen channel; nothing happens while
	 * channelData is null or empty.
	 */
	OnItemSelectedListener channelListener  = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			SharedPreferences appPrefs = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			boolean showInArabicFonts = appPrefs.getBoolean("isArabicEnabled", false);
			
			if (!(channelData == null || channelData.isEmpty())) {
				List<String> listOfFeeds = new ArrayList<String>();
				// Reads the position from channelList, the spinner this listener is attached to,
				// so it equals arg2.
				subfeedData = DBProvider.getAllFeedsByChannel(context,channelData.get(channelList.getSelectedItemPosition()).getId(), null);
				int i = 0;
				while (i < subfeedData.size()) {
					if (showInArabicFonts) {
						listOfFeeds.add(subfeedData.get(i).getName());
					} else {
						listOfFeeds.add(ArabicStyle.reshape(subfeedData.get(i).getName()));
					}
					i++;
				}
				ArrayAdapter<?> feedAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item,listOfFeeds);
				feedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				subFeedList.setAdapter(feedAdapter);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
	};

	// Creates the action bar buttons
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id that onOptionsItemSelected routes to create().
		menu.add(Menu.NONE, 1, Menu.NONE, "\u062d\u0641\u0638")
				.setIcon(android.R.drawable.ic_menu_save)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	// Performs the correct action when the action bar buttons are
	// pressed
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home arrow closes without calling create(), so the RESULT_CANCELED from onCreate
		// stays in effect.
		switch (item.getItemId()) {
		case 1:
			create();
			break;
		case android.R.id.home:
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
