/*
 * Drives a home-screen widget that shows one article at a time from a channel's stored history,
 * with previous and next buttons and a tap target that opens the shown article. Per-widget
 * settings and a per-widget position counter live in the default SharedPreferences, under keys
 * that end with the widget id. A system update broadcast schedules a repeating alarm for each
 * widget, and each alarm broadcast reaches onUpdate. onUpdate shows the article at the counter and
 * advances it, so the widget rotates through the articles. Button taps arrive as a custom
 * broadcast that onReceive routes to onHandleAction, which moves the counter back or forward and
 * redraws. onDeleted clears the widget's keys and cancels its alarm.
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

/**
 * The framework may create a new provider instance for each broadcast, so all persistent state is
 * kept in SharedPreferences; the two static flags only last as long as the process.
 */
public class MyWidgetDProvider extends AppWidgetProvider {
	/**
	 * Action of the prev/next button broadcasts; onReceive compares against it to send taps to
	 * onHandleAction.
	 */
	private static final String ACTION_WIDGET_CONTROL="com.prilelix.arabic.rss.d.next.prev.action";
	//URI scheme for Data field in Intents
	public final static String URI_SCHEME = "images_widget_d";
	
	/**
	 * When true, both refresh paths hide widget_cell1 and widget_cell_body, show the no_gravity
	 * cells, and skip ArabicStyle.reshape.
	 */
	private static boolean isArabicEnabled;
	/**
	 * Only onUpdate reads this field; onHandleAction reads the same preference directly.
	 */
	private static boolean isMobileEnabled;
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	public void onDisabled(Context context) {
		super.onDisabled(context);
	}
	
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			
		// onHandleAction sets isArabicEnabled again, since a new process may get a tap first.
		isArabicEnabled = Utility.isTablet();
		// A missing preference counts as enabled.
		isMobileEnabled = sp.getBoolean("isMobileEnabled", true);
	
		int myId;
		// Each widget is rendered from its own preference keys, so one pass can draw widgets that
		// show different channels.
		for (int appWidgetId : appWidgetIds) {
			List<Article> articles = null;
			
			try{
				// The channel id may be stored as an int or as a string; getInt throws
				// ClassCastException on a string value, so the catch reads it as a string and
				// parses it. A missing key gives -1, which skips loading.
				myId = sp.getInt("ArabicRSSDWidgetPrefsid_"+appWidgetId, -1);
			}catch(Exception ex){
				myId = Integer.parseInt(sp.getString("ArabicRSSDWidgetPrefsid_"+appWidgetId,"-1"));
			}	
			if(myId>=0){
				// The fourth argument is always true; the last one comes from isTimeToUpdate,
				// which may also write a new timestamp.
				articles = DBProvider.getHistoryForChannel(context, myId, sp.getString("ArabicRSSDWidgetPrefsfeed_link_"+appWidgetId, ""), true, isTimeToUpdate(context, appWidgetId));
			}
			
			// widget_d is the fallback layout: themes 1 to 8 replace it with widget_d_2 to
			// widget_d_9, and any other stored value keeps it. The default theme is 1, so an
			// unconfigured widget gets widget_d_2.
			RemoteViews remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d);
	
			int fontSize = sp.getInt("ArabicRSSDWidgetPrefswidget_font_"+appWidgetId, 14);
			int theme = sp.getInt("ArabicRSSDWidgetPrefswidget_color_"+appWidgetId, 1);
			
			if (theme == 1) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_2);
			}else if (theme == 2) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_3);
			}else if (theme == 3) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_4);
			}else if (theme == 4) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_5);
			}else if (theme == 5) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_6);
			}else if (theme == 6) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_7);
			}else if (theme == 7) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_8);
			}else if (theme == 8) {
				remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_9);
			}
		  
		  // The stored value is the index to show next. It can be size once the last article was
		  // shown, and the range check below wraps it: with 5 articles, 5 becomes 0.
		  int i = sp.getInt("ArticleFeedId_d_"+appWidgetId, 0);
		  
	  	// A null list (no id) and an empty list both fall through to the error text below.
	  	if(articles!=null && !articles.isEmpty()){
			  //set to default if there is issue or what is saved in preferences is bigger than available items
			  if(i>(articles.size()-1)){
				  i = 0;
			  }else if(i<0){ //a stored value below 0
				  i = articles.size()-1;
			  }
			  // Example: 3 articles and a stored 3 gives index 0; a stored -1 gives index 2.
			  String title = articles.get(i).getTitle();
						  
			  if(isArabicEnabled){
				  remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
				  remoteView.setInt(R.id.widget_cell_body, "setVisibility", View.GONE);
				  
				  remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
				  remoteView.setInt(R.id.widget_cell_body_no_gravity, "setVisibility", View.VISIBLE);
				  
				  // In this branch the text goes through Html.fromHtml unchanged; the else branch
				  // reshapes it with ArabicStyle first.
				  remoteView.setTextViewText(R.id.widget_cell1_no_gravity, Html.fromHtml(title));
				  remoteView.setTextViewText(R.id.widget_cell2, Html.fromHtml(sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, "")));
				  remoteView.setTextViewText(R.id.widget_cell_body_no_gravity, Html.fromHtml(articles.get(i).getDescription()));
				  
				  // The font preference defaults to 14 and is applied only to the body cell of the
				  // branch being shown.
				  remoteView.setFloat(R.id.widget_cell_body_no_gravity, "setTextSize", fontSize);
			  }else{
				  remoteView.setTextViewText(R.id.widget_cell1, Html.fromHtml(ArabicStyle.reshape(title)));
				  remoteView.setTextViewText(R.id.widget_cell2, Html.fromHtml(ArabicStyle.reshape(sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, ""))));
				  remoteView.setTextViewText(R.id.widget_cell_body, Html.fromHtml(ArabicStyle.reshape(articles.get(i).getDescription())));
				
				  remoteView.setFloat(R.id.widget_cell_body, "setTextSize", fontSize);
			  }
			  //SetOnClickPendingIntent opens the feed link
			  Intent article;
			  
	   	  // trim keeps surrounding whitespace out of the prefix checks and the parsed URI.
	   	  String feed = articles.get(i).getUrl().trim();
	  		
	   	  // If the mobile option is on and the link starts with one of three fixed site prefixes,
	   	  // the article opens in NewsDisplay with a boolean extra naming the site; any other link,
	   	  // or the option off, opens the URL with ACTION_VIEW.
	   	  if(isMobileEnabled){
	   		if(feed.startsWith("http://www.aljazeera.net")){
	   			article = new Intent(context, NewsDisplay.class);
	   			article.putExtra("isAljazeera", true);
	   		}
	   		else if(feed.startsWith("http://www.alarabiya.net")){
	   			article = new Intent(context, NewsDisplay.class);
	   			article.putExtra("isAlarabiya", true);
	   		}
	   		else if(feed.startsWith("http://www.bbc.co.uk")){
	   			article = new Intent(context, NewsDisplay.class);
	      	article.putExtra("isBBC", true);
	   		}
	   		else{
	   			article = new Intent(Intent.ACTION_VIEW, Uri.parse(feed));
	   		}
	   	  }else{
    			article = new Intent(Intent.ACTION_VIEW, Uri.parse(feed));
	   		}
	   	  // The extras are added to both kinds of intent.
	   	  article.putExtra("title", articles.get(i).getTitle());
	   	  article.putExtra("link", feed);
	   	  article.putExtra("guid", articles.get(i).getGuid());
	   		
	   		// A PendingIntent started from the widget has no calling activity, so NEW_TASK is
	   		// needed; SINGLE_TOP reuses the activity if it is already on top.
	   		article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	   		// Intents to NewsDisplay carry no data URI, so only the request code (the article
	   		// index) keeps them apart. A matching existing PendingIntent takes on the new extras.
	   		PendingIntent pendingIntent = PendingIntent.getActivity(context, i, article, PendingIntent.FLAG_UPDATE_CURRENT);
	   		remoteView.setOnClickPendingIntent(R.id.FrameLayout01, pendingIntent);	  
	   		// The stored counter becomes one past the shown article, so the next update or a
	   		// "next" tap shows the following one.
	   		i++;
	  		updateCounter(context, appWidgetId, i);
	   	}else{
	   		if(isArabicEnabled){
	   			remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
			  remoteView.setInt(R.id.widget_cell_body, "setVisibility", View.GONE);
			  
			  remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
			  remoteView.setInt(R.id.widget_cell_body_no_gravity, "setVisibility", View.VISIBLE);
			  
				// The error path sets no tap intent on FrameLayout01, but updateDisplayState below
				// still wires the prev and next buttons.
				remoteView.setTextViewText(R.id.widget_cell1_no_gravity, "هناك مشكلة لم يتم العثور على البيانات");
				remoteView.setTextViewText(R.id.widget_cell2, "Please remove this widget.");
			  
	  		}else{
					remoteView.setTextViewText(R.id.widget_cell1, ArabicStyle.reshape("هناك مشكلة لم يتم العثور على البيانات"));
					remoteView.setTextViewText(R.id.widget_cell2, "Please remove this widget.");
	  		}
	   	}
	  		
			// Instruct the widget manager to update the widget
			updateDisplayState(context, remoteView, appWidgetId);
		}
	}
	
	
	
	/**
	 * When my widget is deleted, remove its data
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// One editor serves all ids; it is committed once for each widget inside the loop.
		SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor configEditor = config.edit();
		
		for (int appWidgetId : appWidgetIds) {
        	Intent widgetUpdate = new Intent();
        	widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        	widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        	// This data URI and the action must match those built in onReceive, because
        	// PendingIntent matching compares action and data, not extras; otherwise the cancel
        	// below would miss the alarm.
        	widgetUpdate.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME+"://widget/id/"), String.valueOf(appWidgetId)));
        	PendingIntent newPending = PendingIntent.getBroadcast(context, 0, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        	
        	// Removes every per-widget key listed here, including the position counter, so a
        	// reused id starts again from index 0.
        	configEditor.remove("ArabicRSSDWidgetPrefsname_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefsid_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefstype_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefswidget_color_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefswidget_font_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefswidget_update_freq_"+appWidgetId);
        	configEditor.remove("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId);
        	
        	configEditor.remove("ArticleFeedId_d_"+appWidgetId);
        	configEditor.commit();
        	
        	AlarmManager alarms = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        	alarms.cancel(newPending);
	     }
		super.onDeleted(context, appWidgetIds);
    }

	/**
	 * Returns true at most once per period: when the elapsed whole minutes since the stored
	 * timestamp reach the widget's frequency, it stores the current time and returns true.
	 */
	public boolean isTimeToUpdate(Context ctx, final int appWidgetId){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor ed = sp.edit();
		long timer1, timer2;
		long diffMinutes = 0;
		
		// Frequency is in minutes, default 60. Only 30, 60, 120, 240 and 1440 are matched below;
		// any other value always returns false.
		long updateFrequency = sp.getLong("ArabicRSSDWidgetPrefswidget_update_freq_"+appWidgetId, 60);
		// With no stored timestamp the default is now, so diffMinutes is 0 and the result is
		// false.
		timer1 = sp.getLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
		
		timer2 = System.currentTimeMillis();
		// Integer division floors: 59 minutes 59 seconds gives 59, which does not reach a
		// 60-minute frequency.
		diffMinutes = (timer2-timer1)/(60*1000);
		
		// Example: frequency 120 and a timestamp stored 150 minutes ago give 150 >= 120, so the
		// time is reset and true is returned; after 90 minutes the result is false and nothing is
		// written.
		if(updateFrequency == 30){
			if(diffMinutes>=30){
				ed.putLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}
		}else if(updateFrequency == 60){
			if(diffMinutes>=60){
				ed.putLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}
		}else if(updateFrequency == 120){
			if(diffMinutes>=120){
				ed.putLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}
		}else if(updateFrequency == 240){
			if(diffMinutes>=240){
				ed.putLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}
		}else if(updateFrequency == 24*60){
			if(diffMinutes>=24*60){
				ed.putLong("ArabicRSSDWidgetPrefswidget_update_freq_timer_"+appWidgetId, System.currentTimeMillis());
				ed.commit();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * updateAppWidget replaces the whole view, so every redraw must set the button intents again
	 * or the buttons stop responding.
	 */
	public void updateDisplayState(Context context,RemoteViews remoteView,int appWidgetId) {
		//Set up the controls
    remoteView.setOnClickPendingIntent(R.id.prev, makeControlPendingIntent(context, "prev", appWidgetId));
    remoteView.setOnClickPendingIntent(R.id.next, makeControlPendingIntent(context, "next", appWidgetId));
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
	}     

	private PendingIntent makeControlPendingIntent(Context context, String command, int appWidgetId) {
    Intent active = new Intent();
    active.setAction(ACTION_WIDGET_CONTROL);
    active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Because the command and id are part of the data, prev and next of each widget stay
		// distinct PendingIntents even though all of them use request code 0.
		Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME+"://widget/id/#"+command), String.valueOf(appWidgetId));
		active.setData(data);
		// FLAG_ONE_SHOT lets the intent be sent only once; each redraw through updateDisplayState
		// requests a new one.
		return(PendingIntent.getBroadcast(context, 0, active, PendingIntent.FLAG_ONE_SHOT));
	}

	/**
	 * Update backward/forward counters
	 */
	public void updateCounter(Context ctx, final int appWidgetId, final int value) {
		// commit writes synchronously, so the next broadcast reads the updated counter.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		final SharedPreferences.Editor configEditor = sp.edit();
		
		configEditor.putInt("ArticleFeedId_d_"+appWidgetId, value);
		configEditor.commit();
	}
	
	/**
	 * Handles a prev or next tap: it rebuilds the themed layout, reloads the articles, moves the
	 * stored counter, fills the cells, and resets the tap intent for the shown article. The type
	 * argument is not read.
	 */
	public void onHandleAction(Context context, int appWidgetId, Uri data, int type) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    isArabicEnabled = Utility.isTablet();
    int fontSize = sp.getInt("ArabicRSSDWidgetPrefswidget_font_"+appWidgetId, 14);
    
    List<Article> articles = null;

    RemoteViews remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d);
    
    int theme = sp.getInt("ArabicRSSDWidgetPrefswidget_color_"+appWidgetId, 1);
		if (theme == 1) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_2);
		}else if (theme == 2) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_3);
		}else if (theme == 3) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_4);
		}else if (theme == 4) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_5);
		}else if (theme == 5) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_6);
		}else if (theme == 6) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_7);
		}else if (theme == 7) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_8);
		}else if (theme == 8) {
			remoteView = new RemoteViews(context.getPackageName(),R.layout.widget_d_9);
		}
		
		// The fragment holds the command set in makeControlPendingIntent, "prev" or "next".
		String controlType = data.getFragment();
		int myId;
		
		try{
			myId = sp.getInt("ArabicRSSDWidgetPrefsid_"+appWidgetId, -1);
		}catch(Exception ex){
			myId = Integer.parseInt(sp.getString("ArabicRSSDWidgetPrefsid_"+appWidgetId,"-1"));
		}
		
		if(myId>=0){
			articles = DBProvider.getHistoryForChannel(context, myId, sp.getString("ArabicRSSDWidgetPrefsfeed_link_"+appWidgetId, ""), true, isTimeToUpdate(context, appWidgetId));
		}
		
		// With no articles the layout is pushed without text, and only the prev and next buttons
		// are wired.
		if(articles!=null && !articles.isEmpty()){
			int currentCounter = sp.getInt("ArticleFeedId_d_"+appWidgetId,0);
			if(controlType.equalsIgnoreCase("prev")){
				// The stored counter is one past the shown article, so the one before it is two back.
				currentCounter -= 2;
				//set to default if there is issue or what is saved in preferences is bigger than available items
				if(currentCounter>(articles.size()-1)){
					currentCounter = 0;
				}else if(currentCounter<0){ //user pressed previous
					currentCounter = articles.size()-1;
				}
						
				String title = articles.get(currentCounter).getTitle();
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
				  remoteView.setInt(R.id.widget_cell_body, "setVisibility", View.GONE);
				  
				  remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
				  remoteView.setInt(R.id.widget_cell_body_no_gravity, "setVisibility", View.VISIBLE);			
				  
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity, title);
					remoteView.setTextViewText(R.id.widget_cell2, sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, ""));
					remoteView.setTextViewText(R.id.widget_cell_body_no_gravity, Html.fromHtml(articles.get(currentCounter).getDescription()));
					remoteView.setFloat(R.id.widget_cell_body_no_gravity, "setTextSize", fontSize);
				}else{
					remoteView.setTextViewText(R.id.widget_cell1, ArabicStyle.reshape(title));
					remoteView.setTextViewText(R.id.widget_cell2, ArabicStyle.reshape(sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, "")));
					remoteView.setTextViewText(R.id.widget_cell_body, Html.fromHtml(ArabicStyle.reshape(articles.get(currentCounter).getDescription())));
					remoteView.setFloat(R.id.widget_cell_body, "setTextSize", fontSize);
				}
				
				// The article before the shown one is shown, then the counter moves to one past it.
				currentCounter++;
				updateCounter(context, appWidgetId, currentCounter);
				
				
			}else if(controlType.equalsIgnoreCase("next")){
				//set to default if there is issue or what is saved in preferences is bigger than available items
				if(currentCounter>(articles.size()-1)){
					currentCounter = 0;
				}else if(currentCounter<0){ //user pressed previous
					currentCounter = articles.size()-1;
				}
					
				String title = articles.get(currentCounter).getTitle();
				if(isArabicEnabled){
					remoteView.setInt(R.id.widget_cell1, "setVisibility", View.GONE);
				  remoteView.setInt(R.id.widget_cell_body, "setVisibility", View.GONE);
				  
				  remoteView.setInt(R.id.widget_cell1_no_gravity, "setVisibility", View.VISIBLE);
				  remoteView.setInt(R.id.widget_cell_body_no_gravity, "setVisibility", View.VISIBLE);			
				  
					remoteView.setTextViewText(R.id.widget_cell1_no_gravity, title);
					remoteView.setTextViewText(R.id.widget_cell2, sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, ""));
					remoteView.setTextViewText(R.id.widget_cell_body_no_gravity, Html.fromHtml(articles.get(currentCounter).getDescription()));
					remoteView.setFloat(R.id.widget_cell_body_no_gravity, "setTextSize", fontSize);
				}else{
					remoteView.setTextViewText(R.id.widget_cell1, ArabicStyle.reshape(title));
					remoteView.setTextViewText(R.id.widget_cell2, ArabicStyle.reshape(sp.getString("ArabicRSSDWidgetPrefsname_"+appWidgetId, "")));
					remoteView.setTextViewText(R.id.widget_cell_body, Html.fromHtml(ArabicStyle.reshape(articles.get(currentCounter).getDescription())));
					remoteView.setFloat(R.id.widget_cell_body, "setTextSize", fontSize);
				}
				// After the increment, currentCounter - 1 is the index just shown, which the tap
				// intent below depends on.
				currentCounter++;
				updateCounter(context, appWidgetId, currentCounter);
			}
			// The shown article, one before the stored counter, opens on a tap as after an update.
			Article shown = articles.get(currentCounter - 1);
			String feed = shown.getUrl().trim();
			// Starts as a plain view of the link and is replaced by a NewsDisplay intent only when
			// the mobile option is on and a known prefix matches.
			Intent article = new Intent(Intent.ACTION_VIEW, Uri.parse(feed));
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
			// The request code is the shown index, as in onUpdate, so both paths reuse and update
			// the same PendingIntent for that article.
			remoteView.setOnClickPendingIntent(R.id.FrameLayout01, PendingIntent.getActivity(context, currentCounter - 1, article, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	  updateDisplayState(context, remoteView, appWidgetId);
  }
  
	/**
	 * Handles deletion, button taps and update scheduling itself; the remaining broadcasts go to
	 * the base class, which dispatches to the callbacks above.
	 */
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
	    final String action = intent.getAction();
	    // The delete broadcast is handled here without calling super, so onDeleted runs once, for
	    // the single id in the extras.
	    if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
        final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            this.onDeleted(context, new int[] { appWidgetId });
        }
	    }else if (ACTION_WIDGET_CONTROL.equals(action)) {
		  	// Taps without a valid widget id are ignored.
		  	int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		  			AppWidgetManager.INVALID_APPWIDGET_ID);
		  	if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
		  		this.onHandleAction(context, appWidgetId, intent.getData(), intent.getExtras().getInt("type"));
		  	}
	    }else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
		  	// Only a system update, whose intent has no URI in this scheme, schedules alarms;
		  	// alarm-fired broadcasts carry the scheme, so they skip this block and go straight to
		  	// onUpdate through super.
		  	if (!URI_SCHEME.equals(intent.getScheme()) && intent.getExtras()!=null) {
		  		int[] appWidgetIds = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		  		if (appWidgetIds != null) {
		  			for (int appWidgetId : appWidgetIds) {
		  				Intent widgetUpdate = new Intent();
		          widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		          // Each alarm carries only its own widget id, so one alarm refreshes one widget.
		          widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId });
		          widgetUpdate.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(appWidgetId)));
		          // Calling setRepeating again with a matching PendingIntent replaces the earlier
		          // alarm for that widget rather than adding a second one.
		          PendingIntent newPending = PendingIntent.getBroadcast(context, 0, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
		          
		          AlarmManager alarms = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		          // ELAPSED_REALTIME fires every 30000 ms (30 seconds) of uptime and does not wake
		          // a sleeping device.
		          alarms.setRepeating(	AlarmManager.ELAPSED_REALTIME, 
		        		  								SystemClock.elapsedRealtime(),
		        		  								30000, 
		        		  								newPending);
		  			}
		  		}
		  	}
		  	// Passes the original broadcast on so onUpdate runs for all the ids it lists.
		  	super.onReceive(context, intent);
	    }else{
	    	super.onReceive(context, intent);
	    }
	}
}
