/*
 * Activity that configures one home-screen widget by letting the user pick a category, channel and
 * feed plus colour, font size and update choice, then saves them in default SharedPreferences
 * under keys ending in "_" and the widget id. Choosing a category in labelList triggers
 * labelListener, which rebuilds channelList and subFeedList from DBProvider; choosing a channel
 * triggers channelListener, which rebuilds only subFeedList. The save menu item calls create(),
 * which writes the settings, returns RESULT_OK and schedules a repeating update broadcast for that
 * widget. Both listeners share channelData and feedData with create(), which indexes feedData by
 * the feed spinner's position.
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

public class MyWidgetDConfiguration extends AppCompatActivity {

	/**
	 * Every per-widget key below is this prefix plus a suffix, and create() appends "_" and the
	 * widget id so several widgets keep separate settings.
	 */
	public static final String PREFS_NAME = "ArabicRSSDWidgetPrefs";
	public static final String PREFS_UPDATE_ID = PREFS_NAME + "id";
	public static final String PREFS_UPDATE_FEED_LINK = PREFS_NAME
			+ "feed_link";
	public static final String PREFS_UPDATE_NAME = PREFS_NAME + "name";
	public static final String PREFS_UPDATE_TYPE = PREFS_NAME + "type";
	public static final String PREFS_UPDATE_LINK = PREFS_NAME + "link";
	public static final String PREFS_UPDATE_MNAME = PREFS_NAME + "mnumber";
	public static final String PREFS_UPDATE_WIDGET_COLOR = PREFS_NAME
			+ "widget_color";
	public static final String PREFS_UPDATE_WIDGET_FONT = PREFS_NAME
			+ "widget_font";
	public static final String PREFS_UPDATE_WIDGET_UPDATE_FREQ = PREFS_NAME
			+ "widget_update_freq";
	public static final String PREFS_UPDATE_WIDGET_UPDATE_FREQ_TIMER = PREFS_NAME
			+ "widget_update_freq_timer";

	/**
	 * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID; create()
	 * then saves settings but sets no result and schedules no alarm.
	 */
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	private List<Channel> channelData;
	private List<Feed> feedData;
	private List<Category> categoryData;

	private Spinner subFeedList, updateList, colorList, fontList, labelList,
			channelList;

	/**
	 * Alias of this activity, used as the Context inside the anonymous listeners.
	 */
	private Activity  context;

	private boolean showInArabicFonts;

	
	/**
	 * Indexed by updateList's selected position, so that spinner must offer at most six entries;
	 * for example position 2 stores 120 and position 5 stores -1.
	 */
	private static final int[] UPDATE_FREQ = { 30, 60, 2 * 60, 4 * 60,
			24 * 60, -1 };
	/**
	 * Indexed by fontList's selected position, so that spinner must offer at most five entries;
	 * position 3 stores 22.
	 */
	private static final int[] UPDATE_FONT = { 12, 14, 18, 22, 24 };

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuration);

		final ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		this.context = this;
		SharedPreferences config = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// When this setting is false, every visible Arabic string is passed through
		// ArabicStyle.reshape before display; when true it is shown as stored.
		showInArabicFonts = config.getBoolean("isArabicEnabled", false);
		if (showInArabicFonts) {
			actionBar.setTitle("ضبط القطعة");
		} else {
			actionBar.setTitle(ArabicStyle.reshape("ضبط القطعة"));
		}
		final Intent intent = getIntent();
		final Bundle extras = intent.getExtras();
		// finish() does not stop this method, so the rest of onCreate still runs with appWidgetId
		// left invalid.
		if (extras == null) {
			finish();
		}
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

			// In case the user back's the app
			final Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					appWidgetId);
			// Set up front so that leaving by back or home reports the widget as cancelled; only
			// create() replaces it with RESULT_OK.
			setResult(RESULT_CANCELED, resultValue);
		}

		categoryData = DBProvider.getCategries(context);

		channelList = (Spinner) findViewById(R.id.spinner_fav_stop);
		subFeedList = (Spinner) findViewById(R.id.spinner_fav_list);
		updateList = (Spinner) findViewById(R.id.spinner_update_list);
		colorList = (Spinner) findViewById(R.id.spinner_color_list);
		fontList = (Spinner) findViewById(R.id.spinner_font_list);
		labelList = (Spinner) findViewById(R.id.spinner_label);

		TextView top = (TextView) findViewById(R.id.top);
		TextView channel = (TextView) findViewById(R.id.channel);
		TextView feed = (TextView) findViewById(R.id.feed);
		TextView update = (TextView) findViewById(R.id.update);
		TextView color = (TextView) findViewById(R.id.color);
		TextView font = (TextView) findViewById(R.id.font);
		TextView label = (TextView) findViewById(R.id.label);

		if (showInArabicFonts) {
			top.setText("الرجاء الاختيار من قائمة القنوات أدناه لوضع القطعة على الشاشة الرئيسية");
			channel.setText("القناة");
			feed.setText("القائمة");
			update.setText("التحديث التلقائي");
			color.setText("الشكل");
			font.setText("حجم الخط");
			label.setText("الفئة");
		} else {
			top.setText(ArabicStyle
					.reshape("الرجاء الاختيار من قائمة القنوات أدناه لوضع القطعة على الشاشة الرئيسية"));
			// Right gravity is applied to the heading only in the reshaped branch.
			top.setGravity(Gravity.RIGHT);
			channel.setText(ArabicStyle.reshape("القناة"));
			feed.setText(ArabicStyle.reshape("القائمة"));
			update.setText(ArabicStyle.reshape("التحديث التلقائي"));
			color.setText(ArabicStyle.reshape("الشكل"));
			font.setText(ArabicStyle.reshape("حجم الخط"));
			label.setText(ArabicStyle.reshape("الفئة"));
		}

		// Listeners are attached only when categories exist; otherwise every spinner is disabled,
		// and create() treats a disabled labelList as nothing to save.
		if (categoryData.size() > 0) {
			final ArrayList<String> listOflabels = new ArrayList<String>();
			for (int i = 0; i < categoryData.size(); i++) {
				if (showInArabicFonts) {
					listOflabels.add(categoryData.get(i).getName());
				} else {
					listOflabels.add(ArabicStyle.reshape(categoryData.get(i)
							.getName()));

				}
			}
			android.widget.ArrayAdapter<?> labelAdapter;
			labelAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listOflabels);
			labelAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			labelList.setAdapter(labelAdapter);

			labelList.setOnItemSelectedListener(labelListener);
			channelList.setOnItemSelectedListener(channelListener);

		} else {
			channelList.setEnabled(false);
			subFeedList.setEnabled(false);
			updateList.setEnabled(false);
			colorList.setEnabled(false);
			fontList.setEnabled(false);
			labelList.setEnabled(false);

		}

	}

	/**
	 * Runs when a category is chosen, including the first selection after the adapter is set,
	 * which is what fills the channel and feed spinners initially.
	 */
	AdapterView.OnItemSelectedListener labelListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Reads the preference afresh instead of using the field, so both give the same result
			// unless the setting changes while this screen is open.
			boolean showInArabicFonts = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).getBoolean(
							"isArabicEnabled", false);
			if (categoryData != null && !categoryData.isEmpty()) {
				List<String> listOfChannels = new ArrayList<String>();
				// The category's position in categoryData matches the spinner position because
				// listOflabels was built in the same order.
				channelData = DBProvider.getAllChannelsBy(context,
						categoryData.get(position).getId(), -1);
				for (int i = 0; i < channelData.size(); i++) {
					if (showInArabicFonts) {
						listOfChannels.add(channelData.get(i).getName());
					} else {
						listOfChannels.add(ArabicStyle.reshape(channelData.get(
								i).getName()));
					}
				}
				// Channels Spinner Settings
				android.widget.ArrayAdapter<?> channelsAdapter;
				channelsAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, listOfChannels);
				channelsAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				channelList.setAdapter(channelsAdapter);


				List<String> listOfFeeds = new ArrayList<String>();
				// Feeds are loaded here too, so subFeedList follows the rebuilt channel list right
				// away. A category without channels of its own has no feeds to show.
				feedData = channelData.isEmpty() ? new ArrayList<Feed>() : DBProvider.getAllFeedsByChannel(context,
						channelData.get(channelList.getSelectedItemPosition()).getId(), null);
				for (int i = 0; i < feedData.size(); i++) {
					if (showInArabicFonts) {
						listOfFeeds.add(feedData.get(i).getName());
					} else {
						listOfFeeds.add(ArabicStyle
								.reshape(feedData.get(i).getName()));
					}
				}

				// Feeds Spinner Settings
				android.widget.ArrayAdapter<?> feedAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_spinner_item,
						listOfFeeds);
				feedAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				subFeedList.setAdapter(feedAdapter);

				}
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
			return;
		}

	};

	/**
	 * Depends on channelData loaded by labelListener; until a category has produced channels, the
	 * guard below leaves the feed spinner untouched.
	 */
	AdapterView.OnItemSelectedListener channelListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			boolean showInArabicFonts = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).getBoolean(
							"isArabicEnabled", false);
			if (channelData != null && !channelData.isEmpty()) {
				List<String> listOfFeeds = new ArrayList<String>();
				feedData = DBProvider.getAllFeedsByChannel(context,
						channelData.get(channelList.getSelectedItemPosition()).getId(), null);
				for (int i = 0; i < feedData.size(); i++) {
					if (showInArabicFonts) {
						listOfFeeds.add(feedData.get(i).getName());
					} else {
						listOfFeeds.add(ArabicStyle
								.reshape(feedData.get(i).getName()));
					}
				}

				// Feeds Spinner Settings
				android.widget.ArrayAdapter<?> feedAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_spinner_item,
						listOfFeeds);
				feedAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				subFeedList.setAdapter(feedAdapter);

				
			}
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
			return;
		}

	};

	/**
	 * Writes this widget's settings, then ends the activity whether or not anything was saved.
	 */
	public void create() {
		// A channel without feeds leaves no feed selected, and then nothing is saved.
		if (labelList.isEnabled() && subFeedList.getSelectedItemPosition() >= 0) {
			final SharedPreferences config = PreferenceManager
					.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor configEditor = config.edit();
			// feedData must be the list that filled subFeedList, so the same position yields the
			// matching Feed.
			configEditor
					.putInt(PREFS_UPDATE_ID + "_" + appWidgetId,
							feedData.get(
									subFeedList.getSelectedItemPosition()).getId());

			Object name = channelList.getSelectedItem();
			// The stored name joins the displayed channel and feed text, so it keeps the reshaped
			// form when the Arabic setting is off.
			configEditor.putString(PREFS_UPDATE_NAME + "_" + appWidgetId, ""
					+ name.toString() + " - " + subFeedList.getSelectedItem().toString() + "");

			configEditor.putString(PREFS_UPDATE_FEED_LINK + "_" + appWidgetId,
					feedData.get(
							subFeedList.getSelectedItemPosition()).getLink());

			// The colour is stored as the raw spinner position, unlike font and update, which are
			// mapped through their arrays.
			configEditor.putInt(PREFS_UPDATE_WIDGET_COLOR + "_" + appWidgetId,
					colorList.getSelectedItemPosition());
			configEditor.putInt(PREFS_UPDATE_WIDGET_FONT + "_" + appWidgetId,
					UPDATE_FONT[fontList.getSelectedItemPosition()]);
			configEditor.putLong(PREFS_UPDATE_WIDGET_UPDATE_FREQ + "_"
					+ appWidgetId,
					UPDATE_FREQ[updateList.getSelectedItemPosition()]);
			// Records the wall-clock time of saving under the timer key.
			configEditor.putLong(PREFS_UPDATE_WIDGET_UPDATE_FREQ_TIMER + "_"
					+ appWidgetId, System.currentTimeMillis());
			// commit() writes synchronously, so the settings exist before the update broadcast
			// below can fire.
			configEditor.commit();
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				final Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						appWidgetId);
				setResult(RESULT_OK, resultValue);

				final Intent widgetUpdate = new Intent();
				widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				// Names only this widget, so the broadcast asks for an update of this one
				// instance.
				widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						new int[] { appWidgetId });
				// Per-widget data keeps the PendingIntents of several widgets distinct
				widgetUpdate.setData(Uri.withAppendedPath(
						Uri.parse("images_widget_d://widget/id/"),
						String.valueOf(appWidgetId)));

				// With FLAG_UPDATE_CURRENT and the per-widget data URI, saving the same widget
				// again yields a matching PendingIntent, and the alarm set with it replaces the
				// earlier one instead of adding another.
				final PendingIntent newPending = PendingIntent
						.getBroadcast(getApplicationContext(), 0, widgetUpdate,
								PendingIntent.FLAG_UPDATE_CURRENT);

				final AlarmManager alarms = (AlarmManager) getApplicationContext()
						.getSystemService(Context.ALARM_SERVICE);
	    		// ELAPSED_REALTIME counts from boot and does not wake the device; the first
	    		// broadcast is due immediately and then repeats every 30 * 1000 ms, which is 30
	    		// seconds, whatever interval was chosen in updateList.
	    		alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 30 * 1000, newPending);
			}

		} else {
			Utility.showToastMsg(context, "No feeds were added");
		}
		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Item id 1 is the save action that onOptionsItemSelected routes to create().
		menu.add(Menu.NONE, 1, Menu.NONE, "حفظ")
				.setIcon(android.R.drawable.ic_menu_save)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_WITH_TEXT
								| MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			create();
			break;

		case android.R.id.home:
			// The up arrow closes the screen with the RESULT_CANCELED set in onCreate still in
			// place.
			finish();

			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
