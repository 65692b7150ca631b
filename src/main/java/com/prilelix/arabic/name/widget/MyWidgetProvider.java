/*
 * Drives a home-screen widget that shows one feed article title at a time, cycling through a
 * channel's stored articles. Per-widget settings live in the default SharedPreferences under keys
 * ending in the widget id. One of them is a counter that both onUpdate and onHandleAction read and
 * advance. onReceive schedules a repeating alarm for each widget on a system update, sends
 * prev/next taps to onHandleAction, and sends deletions to onDeleted, which clears the keys and
 * cancels the alarm. Each render picks a layout by theme, fills in the title and channel name, and
 * makes a tap open the shown article. updateDisplayState then binds the arrows and pushes the
 * views.
 */
package com.prilelix.arabic.name.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.NewsDisplay;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.parsing.Article;

import java.util.List;

public class MyWidgetProvider extends AppWidgetProvider{
	/**
	 * Scheme of the data URIs on alarm and control intents. onReceive uses it to tell its own
	 * alarm broadcasts from system updates, and the distinct URIs keep the PendingIntents for
	 * different widgets and commands apart.
	 */
	public static final String URI_SCHEME = "images_widget";
	/**
	 * Action of the prev/next tap broadcasts, built in makeControlPendingIntent and matched in
	 * onReceive.
	 */
	private static final String ACTION_WIDGET_CONTROL = "com.prilelix.arabic.rss.next.prev.action";
	/**
	 * Static, so a value set in one callback is seen by later provider instances in the same
	 * process. It chooses between the unshaped text path and the ArabicStyle.reshape path.
	 */
	private static boolean isArabicEnabled;
	private static boolean isMobileEnabled;

	
	public MyWidgetProvider(){
	}
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Perform this loop procedure for each Widget that belongs to this provider
		isArabicEnabled = Utility.isTablet();
		// Read once per update for all widgets. When false, every article opens through
		// ACTION_VIEW on its URL.
		isMobileEnabled = sp.getBoolean("isMobileEnabled", true);

		// Each widget id is rendered independently from its own preference keys.
		for (int appWidgetId : appWidgetIds) {
			List<Article> articles=null;
			int myId;
			try{
				// The setting may have been stored as a string, in which case getInt throws
				// ClassCastException and the string is parsed instead. A missing id gives -1,
				// which skips the database read and leads to the error text.
				myId = sp.getInt("ArabicRSSWidgetPrefsid_"+appWidgetId, -1);
			}catch(Exception e){
				myId = Integer.parseInt(sp.getString("ArabicRSSWidgetPrefsid_"+appWidgetId, "-1"));
			}
			
			if(myId>=0){
				// isTimeToUpdate is evaluated here, so each update with a valid id may also reset
				// that widget's refresh timer.
				articles=DBProvider.getHistoryForChannel(context, myId, sp.getString("ArabicRSSWidgetPrefsfeed_link_"+appWidgetId, ""), true, isTimeToUpdate(context,appWidgetId));
			}

			RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);			
			int fontSize = sp.getInt("ArabicRSSWidgetPrefswidget_font_"+appWidgetId, 14);
			int theme;
			try{
				theme = sp.getInt("ArabicRSSWidgetPrefswidget_color_"+appWidgetId, 1);
			}catch(Exception e){
				theme = Integer.parseInt(sp.getString("ArabicRSSWidgetPrefswidget_color_"+appWidgetId, "1"));
			}
			// Theme values 1 to 8 pick layouts widget_2 to widget_9. Any other value keeps the
			// plain widget layout, and a missing theme defaults to 1.
			if(theme==1){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_2);
			}else if (theme==2){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_3);
			}else if (theme==3){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_4);
			}else if (theme==4){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_5);
			}else if (theme==5){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_6);
			}else if (theme==6){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_7);
			}else if (theme==7){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_8);
			}else if (theme==8){
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_9);
			}

			// This counter is the index of the next article to show. It can fall outside the list
			// after the list shrinks or after the last article was shown.
			int i = sp.getInt("ArticleFeedId_"+appWidgetId, 0);

			if(articles != null && !articles.isEmpty()){

				// Example: with 5 articles, a stored 5 wraps to 0, so after the last article the
				// cycle restarts at the first. A negative counter goes to the last article.
				if(i>articles.size()-1){
					i=0;
				}
				else if(i<0){
					i=articles.size()-1;
				}
				
				String title=articles.get(i).getTitle();

				// On this path the centered cell is hidden and the no-gravity cell shows the raw
				// title. Otherwise the title is first passed through ArabicStyle.reshape.
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
					remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity,Html.fromHtml(title));
					remoteView.setTextViewText(R.id.widget_cell2, Html.fromHtml(sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, "")));
					remoteView.setFloat(R.id.widget_cell1_no_gravity, "setTextSize", fontSize);
				}else{
					remoteView.setTextViewText(R.id.widget_cell1,Html.fromHtml(ArabicStyle.reshape(title)));
					remoteView.setTextViewText(R.id.widget_cell2, Html.fromHtml(ArabicStyle.reshape(sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, ""))));
					remoteView.setFloat(R.id.widget_cell1, "setTextSize", fontSize);

				}

				Intent article;

				String feed = articles.get(i).getUrl().trim();

				// With isMobileEnabled, URLs starting with one of three site prefixes open in
				// NewsDisplay with a matching boolean extra. Any other URL, or the setting turned
				// off, opens through ACTION_VIEW.
				if(isMobileEnabled){
					if(feed.startsWith("http://www.aljazeera.net")){
						article = new Intent(context, NewsDisplay.class);
						article.putExtra("isAljazeera", true);
					}else if(feed.startsWith("http://www.alarabiya.net")){
						article = new Intent(context, NewsDisplay.class);
						article.putExtra("isAlarabiya", true);
					}else if(feed.startsWith("http://www.bbc.co.uk")){
						article = new Intent(context, NewsDisplay.class);
						article.putExtra("isBBC", true);
					}else{
						article = new Intent(Intent.ACTION_VIEW,Uri.parse(feed));					
					}
				}else{
					article = new Intent(Intent.ACTION_VIEW,Uri.parse(feed));
				}
				article.putExtra("title", articles.get(i).getTitle());
				article.putExtra("link", feed);
				article.putExtra("guid", articles.get(i).getGuid());
				// NEW_TASK is needed to start an activity from a broadcast context, and SINGLE_TOP
				// reuses the activity if it is already on top.
				article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The request code is the article index, so each shown position gets its own
				// PendingIntent slot, and the slot takes on the extras of the article shown now.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, i, article, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteView.setOnClickPendingIntent(R.id.FrameLayout01, pendingIntent);
				// Storing one past the shown index makes the next update, alarm tick or next tap
				// show the following article.
				i++;
				updateCounter(context,appWidgetId,i);
			}
			else{
				// With no id or no articles, a fixed Arabic notice and an English removal hint
				// replace the content, and the counter is left unchanged.
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
					remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity, "هناك مشكلة لم يتم العثور على البيانات");
					remoteView.setTextViewText(R.id.widget_cell2, "Please remove this widget.");
							
				}else{
					remoteView.setTextViewText(R.id.widget_cell1,ArabicStyle.reshape("هناك مشكلة لم يتم العثور على البيانات"));
					remoteView.setTextViewText(R.id.widget_cell2, "Please remove this widget.");
				}
			}

			// Called on both branches, so the arrows are rebound and the views pushed even when no
			// data was found.
			updateDisplayState(context,remoteView,appWidgetId);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds){
		final SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor configEditor = config.edit();
		// When the user deletes the widget, delete the preference associated with it.
		for (int appWidgetId : appWidgetIds) {
			// Rebuilds the alarm intent from onReceive with the same action, data URI and request
			// code 0, so the PendingIntent matches and cancel stops this widget's alarm. Extras
			// take no part in that match.
			Intent widgetUpdate = new Intent();
			widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"),String.valueOf(appWidgetId));
			widgetUpdate.setData(data);
			PendingIntent newPending = PendingIntent.getBroadcast(context, 0, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
			// Clears the widget's stored name, id, type, theme, font, refresh settings and
			// counter.
			configEditor.remove("ArabicRSSWidgetPrefsname_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefsid_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefstype_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefswidget_color_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefswidget_font_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefswidget_update_freq_"+appWidgetId);
			configEditor.remove("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId);
			configEditor.remove("ArticleFeedId_"+appWidgetId);
			// commit writes synchronously, once per widget in the loop.
			configEditor.commit();
			AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);		
			alarms.cancel(newPending);						
		}
		super.onDeleted(context, appWidgetIds);		
	}
	
	/**
	 * Decides whether the database read should refresh the channel by comparing the minutes since
	 * the stored timer with the widget's frequency. Only 30, 60, 120, 240 and 1440 are recognised,
	 * and any other frequency returns false. Example: frequency 60 with a timer 75 minutes old
	 * gives diffMinutes 75, stores the current time as the new timer and returns true. At 59
	 * minutes it returns false and leaves the timer as it is.
	 */
	public boolean isTimeToUpdate(Context ctx, int appWidgetId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor ed = sp.edit();
		long updateFrequency;
		
		try{
			// The frequency may have been stored as an int, in which case getLong throws and
			// getInt is used.
			updateFrequency=sp.getLong("ArabicRSSWidgetPrefswidget_update_freq_"+appWidgetId, 60L);
		}catch(Exception e){
			updateFrequency=sp.getInt("ArabicRSSWidgetPrefswidget_update_freq_"+appWidgetId, 60);
		}

		// A missing timer defaults to the current time, which makes diffMinutes 0 and the result
		// false without storing a timer.
		long timer1=sp.getLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId,System.currentTimeMillis());
		long timer2=System.currentTimeMillis();

		// Integer division truncates, so 119999 ms counts as one minute.
		long diffMinutes = (timer2 - timer1) / (60 * 1000);		
		if(updateFrequency==30){
			if(diffMinutes>=30){
				ed.putLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}else{
				return false;
			}
		}else if (updateFrequency==60){
			if(diffMinutes>=60){
				ed.putLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}else{
				return false;
			}
		}else if (updateFrequency==120){
			if(diffMinutes>=120){
				ed.putLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}else{
				return false;
			}			
		}else if (updateFrequency==240){
			if(diffMinutes>=240){
				ed.putLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}else{
				return false;
			}			
		}else if (updateFrequency==1440){
			if(diffMinutes>=1440){
				ed.putLong("ArabicRSSWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}else{
				return false;
			}			
		}
		
		return false;
	}

	/**
	 * Shared last step of both render paths: binds the arrow buttons, then hands the finished
	 * views to AppWidgetManager.
	 */
	public void updateDisplayState(Context context, RemoteViews remoteView, int appWidgetId){
		remoteView.setOnClickPendingIntent(R.id.prev, makeControlPendingIntent(context, "prev", appWidgetId));
		remoteView.setOnClickPendingIntent(R.id.next, makeControlPendingIntent(context, "next", appWidgetId));

		//Update the Widget Views with the Display State
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
	}
	/**
	 * The request code is 0 for every control, so the command and widget id in the data URI are
	 * what keep each PendingIntent distinct. The command sits in the URI fragment, which
	 * onHandleAction reads back with getFragment. FLAG_ONE_SHOT lets each PendingIntent fire once,
	 * and every render builds new ones through updateDisplayState.
	 */
	private PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
		Intent active = new Intent();
		active.setAction(ACTION_WIDGET_CONTROL);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

		//Add the data to the Uri
		Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/#"+command), String.valueOf(appWidgetId));
		active.setData(data);
		return(PendingIntent.getBroadcast(context, 0, active, PendingIntent.FLAG_ONE_SHOT));
	}

	/**
	 * Stores the widget's next-article index. commit makes the write finish before the caller
	 * continues.
	 */
	public void updateCounter(Context ctx,int appWidgetId,int value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor configEditor = sp.edit();
		configEditor.putInt("ArticleFeedId_" + appWidgetId, value);
		configEditor.commit();
	}


	/**
	 * Handles a prev/next tap. The stored counter is one past the shown article: next shows the
	 * article at the counter, prev the one before the shown one, each wrapped into range, and the
	 * counter then moves to one past the new article.
	 */
	public void onHandleAction(Context context, int appWidgetId, Uri data, int type){

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A new process may get a tap before any update has set the flag.
		isArabicEnabled = Utility.isTablet();
		// The layout is chosen from the theme by the same mapping as in onUpdate.
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);
		List<Article> articles=null;
		int fontSize = sp.getInt("ArabicRSSWidgetPrefswidget_font_"+appWidgetId, 14);
		int theme;
		try{
			theme = sp.getInt("ArabicRSSWidgetPrefswidget_color_"+appWidgetId, 1);
		}catch(Exception e){
			theme = Integer.parseInt(sp.getString("ArabicRSSWidgetPrefswidget_color_"+appWidgetId, "1"));
		}
		if(theme==1){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_2);
		}else if (theme==2){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_3);
		}else if (theme==3){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_4);
		}else if (theme==4){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_5);
		}else if (theme==5){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_6);
		}else if (theme==6){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_7);
		}else if (theme==7){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_8);
		}else if (theme==8){
			remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_9);
		}
		
		// The command is the URI fragment set in makeControlPendingIntent, either prev or next.
		String controlType = data.getFragment();
		
		int myId;
		try{
			myId = sp.getInt("ArabicRSSWidgetPrefsid_"+appWidgetId, -1);
		}catch(Exception e){
			myId = Integer.parseInt(sp.getString("ArabicRSSWidgetPrefsid_"+appWidgetId, "-1"));
		}

		// Same id lookup and refresh check as in onUpdate, so a tap can also reset the refresh
		// timer.
		if(myId>=0){
			articles=DBProvider.getHistoryForChannel(context, myId, sp.getString("ArabicRSSWidgetPrefsfeed_link_"+appWidgetId, ""), true, isTimeToUpdate(context,appWidgetId));
		}

		if(articles != null && !articles.isEmpty()){

			int currentCounter = sp.getInt("ArticleFeedId_"+appWidgetId,0);

			if (controlType.equalsIgnoreCase("prev")){

				// Counter minus one is the shown article, and minus two is the one before it.
				// Example: a stored 1 means article 0 is shown, so 1 - 2 = -1 wraps to the last
				// index, size - 1, and the counter then becomes size.
				currentCounter -= 2;
				if(currentCounter>articles.size()-1){
					currentCounter=0;
				}
				else if(currentCounter<0){
					currentCounter=articles.size()-1;
				}

				String title=articles.get(currentCounter).getTitle();
				
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
					remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity,title);
					remoteView.setTextViewText(R.id.widget_cell2, sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, ""));
					remoteView.setFloat(R.id.widget_cell1_no_gravity, "setTextSize", fontSize);
				}else{
					remoteView.setTextViewText(R.id.widget_cell1,ArabicStyle.reshape(title));
					remoteView.setTextViewText(R.id.widget_cell2, ArabicStyle.reshape(sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, "")));
					remoteView.setFloat(R.id.widget_cell1, "setTextSize", fontSize);
				}
				// A stored 3 means article 2 is shown: prev displays article 1 and stores 2.
				currentCounter++;
				updateCounter(context, appWidgetId, currentCounter);

			}else if (controlType.equalsIgnoreCase("next")){

				// Next shows the article at the stored counter. A counter past the end, as after
				// the last article, wraps to 0.
				if(currentCounter>articles.size()-1){
					currentCounter=0;
				}
				else if(currentCounter<0){
					currentCounter=articles.size()-1;
				}

				String title=articles.get(currentCounter).getTitle();
				
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
					remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity,title);
					remoteView.setTextViewText(R.id.widget_cell2, sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, ""));
					remoteView.setFloat(R.id.widget_cell1_no_gravity, "setTextSize", fontSize);
				}else{
					remoteView.setTextViewText(R.id.widget_cell1,ArabicStyle.reshape(title));
					remoteView.setTextViewText(R.id.widget_cell2, ArabicStyle.reshape(sp.getString("ArabicRSSWidgetPrefsname_"+appWidgetId, "")));
					remoteView.setFloat(R.id.widget_cell1, "setTextSize", fontSize);
				}
				currentCounter++;
				updateCounter(context, appWidgetId, currentCounter);
			}		
			// The shown article, one before the stored counter, opens on a tap as after an update.
			Article shown = articles.get(currentCounter - 1);
			String feed = shown.getUrl().trim();
			Intent article = new Intent(Intent.ACTION_VIEW, Uri.parse(feed));
			// Unlike onUpdate, this reads the mobile setting directly from preferences rather than
			// from the static field.
			if (sp.getBoolean("isMobileEnabled", true)) {
				if (feed.startsWith("http://www.aljazeera.net")) {
					article = new Intent(context, NewsDisplay.class).putExtra("isAljazeera", true);
				} else if (feed.startsWith("http://www.alarabiya.net")) {
					article = new Intent(context, NewsDisplay.class).putExtra("isAlarabiya", true);
				} else if (feed.startsWith("http://www.bbc.co.uk")) {
					article = new Intent(context, NewsDisplay.class).putExtra("isBBC", true);
				}
			}
			article.putExtra("title", shown.getTitle()).putExtra("link", feed).putExtra("guid", shown.getGuid());
			article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The request code is the shown index, the same slot onUpdate uses for that article.
			remoteView.setOnClickPendingIntent(R.id.FrameLayout01, PendingIntent.getActivity(context, currentCounter - 1, article, PendingIntent.FLAG_UPDATE_CURRENT));
		}

		updateDisplayState(context,remoteView,appWidgetId);
	}
	


	@Override
	public void onReceive(Context context, Intent intent){
		final String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// Deletion is handled here directly and not passed to super, so onDeleted runs once
			// per broadcast.
			final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[]{ appWidgetId });
			}
		}else if (ACTION_WIDGET_CONTROL.equals(action)){

			final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				// The type extra is passed on, but onHandleAction takes the command only from the
				// data URI.
				this.onHandleAction(context, appWidgetId, intent.getData(),intent.getExtras().getInt("type"));
			}
		}else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)){
			// Alarm-triggered updates carry our own scheme and need no new alarm
			if (!URI_SCHEME.equals(intent.getScheme()) && intent.getExtras() != null){
				int[] appWidgetIds = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
				if(appWidgetIds != null) {
					for (int appWidgetId : appWidgetIds){
						// Update the Widget with the alarm

						Intent widgetUpdate = new Intent();
						widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
						widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,new int[] { appWidgetId });
						Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME+ "://widget/id/"),String.valueOf(appWidgetId));
						widgetUpdate.setData(data);
						PendingIntent newPending = PendingIntent.getBroadcast(context, 0, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);	
						AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);			

						// Schedule the alarm
						alarms.setRepeating(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime(),30000, newPending);
					}
				}
			}
			// super dispatches the update, whether from the system or from an alarm, to onUpdate.
			super.onReceive(context, intent);
		}else{
			super.onReceive(context, intent);
		}
	}
}
