/*
 * Static helpers shared across the app: default-preference reads and writes, intent launches for
 * sharing, viewing, playing and email, fragment swaps into content_frame, and Arabic relative-time
 * labels. It also handles the history table, through a background insert in saveToHistory and a
 * periodic purge in checkDateRange keyed on the "lastSaved" preference. backup and restore copy
 * the two SQLite files to and from a folder on external storage. Both first take
 * RSSDatabase.dbLock and shut down both content providers, so no open connection writes while
 * files are copied or replaced.
 */
package com.prilelix.arabic.name.common;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteDatabase;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.db.RSSDatabase;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.reader.GoogleReader;
import com.prilelix.arabic.name.parsing.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utility {
	public static final String MARKET_LINK = "market://details?id=com.prilelix.arabic.name"; 
	public static final String ARTICLE_URL = "http://www.rss.example/full-text-rss-3.4/" +
			"makefulltextfeed.php?url=";
	public static final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";
	
	public static final String[] FAV_TITLES = {"القنوات الإخبارية", "المقالات"};
	
public static void hideKeyboard(Activity activity) {
		
    	if (activity != null) {
    		// A null activity, missing service or nothing focused makes this a no-op, because the
    		// window token comes from the focused view.
    		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    		if(inputMethodManager != null && activity.getCurrentFocus() != null) {
    			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    		}     
    	}
		
	}
    
/**
 * Runs the lookup and insert off the main thread through AsyncTaskExecutor, and inserts only when
 * the article has a URL and the history table has no row for it yet.
 */
public static void saveToHistory(final Context ctx, final Article article, final String name, final int feedId, final int channel){

		class LoadData extends AsyncTask<Integer, Integer, Integer> {
			
			@Override
			protected Integer doInBackground(Integer... time) {
				// Insert history audit trail only if the element is not already inserted
				if (ctx != null && !isCancelled() && article.getUrl() != null &&
						!DBProvider.isArticleInHistory(ctx, article.getUrl())){
					ContentValues cv = DBProvider.insertHistory(feedId, channel, name, article, false);
					ctx.getContentResolver().insert(DBProvider.CONTENT_HISTORY_URI, cv);
				}
				return 0;
			}

			@Override
			protected void onProgressUpdate(Integer... image)
			{


			}

			@Override
			protected void onPostExecute(Integer result)
			{
				
			}


		}	

		// The task ignores its arguments, so an empty array is passed.
		AsyncTaskExecutor.executeConcurrently(
				new LoadData(),
				new Integer[0]);
}
    

public static boolean isNull(String str){
	// Only null or the empty string count; " " returns false.
	return str == null || (str != null && str.equalsIgnoreCase(""));
}

public static boolean isImage(String str){
	// Case-insensitive suffix test on the trimmed string, so "A.JPG " matches but "a.jpg?x=1" does
	// not.
	return (!isNull(str)) && (str.trim().toLowerCase(Locale.ENGLISH).endsWith(".jpg") 
			|| str.trim().toLowerCase(Locale.ENGLISH).endsWith(".png") || str.trim().toLowerCase(Locale.ENGLISH).endsWith(".bmp") 
			|| str.trim().toLowerCase(Locale.ENGLISH).endsWith(".gif") || str.trim().toLowerCase(Locale.ENGLISH).endsWith(".jpeg"));
}

public static CharSequence trim(CharSequence source) {
    
    // Null gives an empty sequence rather than throwing.
    if (source == null){
        return "";
    }
    int i = source.length();

    // Walks back from the end over whitespace only, so leading spaces stay: "ab  " gives "ab", and
    // an all-blank string leaves i at -1, giving an empty sequence.
    while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
    }

    return source.subSequence(0, i+1);
}

public static void replaceFragment(FragmentActivity activity, Fragment fragment, String tag){
	FragmentManager fm = activity.getSupportFragmentManager();
	FragmentTransaction ft = fm.beginTransaction();
	// The first pair animates the forward replace, the second pair a later back-stack pop.
	ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
            R.anim.slide_right_in, R.anim.slide_right_out);
	// Added to the back stack, so Back restores the previous fragment; replaceFragmentMain below
	// skips this, so Back does not return to what it replaced.
	ft.replace(R.id.content_frame, fragment, tag).addToBackStack(null).commit();
}

public static void replaceFragmentMain(FragmentActivity activity, Fragment fragment, String tag){
	FragmentManager fm = activity.getSupportFragmentManager();
	FragmentTransaction ft = fm.beginTransaction();
	ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
            R.anim.slide_right_in, R.anim.slide_right_out);
	ft.replace(R.id.content_frame, fragment, tag).commit();
}

public static int getToolbarHeight(Context context) {
    final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
            new int[] { R.attr.actionBarSize });
    // Resolves the theme's actionBarSize to pixels, or 0 when the theme does not define it.
    int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
    styledAttributes.recycle();

    return toolbarHeight;
}

public static boolean isPostIceCream(){
	return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
}

public static boolean isPostHoneyComb(){
	return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
}

public static boolean isPreHoneyComb(){
	// The cut-off is HONEYCOMB_MR2 (API 13), so APIs 11 and 12 also count here.
	return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2);
}

public static void share(Article item, final Context context){
	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	shareIntent.setType("text/plain");
	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, item.getTitle());
	shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, item.getTitle());
	// Body is the description, a blank line, then the URL.
	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, item.getDescription() + "\n\n"+item.getUrl());
	context.startActivity(Intent.createChooser(shareIntent, "شارك ..."));
}

public static void share(final Context context, String title, String desc, String url){
	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	shareIntent.setType("text/plain");
	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
	shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, desc + "\n\n"+url);
	context.startActivity(Intent.createChooser(shareIntent, "شارك ..."));
}

public static void view(final Activity ctx, String link){
	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	PackageManager packageManager = ctx.getPackageManager();
	// Checking for a handler first avoids the exception startActivity throws when no app can take
	// the intent; the user gets a snackbar instead.
	List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if(list == null || list.size() == 0){
        Utility.showInfo(ctx.findViewById(android.R.id.content), "App handler is not installed on your Android Device.");
    } else {
    	ctx.startActivity(intent);
    }
}

public static void play(Article item, final Context context, boolean isVideo){
	Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(item.getDescImage()));
	if (isVideo){
		// setDataAndType replaces the URI set in the constructor and adds the MIME type that picks
		// a video or image viewer.
		intent.setDataAndType(Uri.parse(item.getDescImage()), "video/*");
	} else {
		intent.setDataAndType(Uri.parse(item.getDescImage()), "image/*");
	}
	PackageManager packageManager = context.getPackageManager();
	List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	// When no app can handle the intent, nothing happens and no message is shown.
	if (list != null && list.size() != 0){
		context.startActivity(intent);
	}
}

public static void play(String item, final Context context, boolean isVideo){
	Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(item));
	if (isVideo){
		intent.setDataAndType(Uri.parse(item), "video/*");
	} else {
		intent.setDataAndType(Uri.parse(item), "image/*");
	}
	PackageManager packageManager = context.getPackageManager();
	List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	if (list != null && list.size() != 0){
		context.startActivity(intent);
	}
}

public static void checkDateRange(Context ctx){
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
	SharedPreferences.Editor ed = sp.edit();
	// The first call only stamps the current time; purging starts from later calls.
	if (sp.getLong("lastSaved", 0) == 0){
		ed.putLong("lastSaved", System.currentTimeMillis());
    	ed.apply();
	} else {
		long millis = System.currentTimeMillis();
		long saved = sp.getLong("lastSaved", 0);
		long diffInDays;
		// Both branches give whole days rounded down; 86,400,000 ms per day fits in an int.
		if (isOldOS()){
			long diffInMilis = millis - saved;
			diffInDays = diffInMilis/(1000*60*60*24);
		} else {
			diffInDays = TimeUnit.MILLISECONDS.toDays(millis - saved);
		}
    	// Purges only after more than two whole days: 3 days 1 hour since the stamp gives 3 and
    	// deletes, 2 days 23 hours gives 2 and keeps. The null selection deletes every history
    	// row, not just old ones.
    	if (diffInDays > 2){
    		//Delete history items only wrt to time.
        	ctx.getContentResolver().delete(DBProvider.CONTENT_HISTORY_URI, null, null);
        	//Refresh cached last saved time
    		ed.putLong("lastSaved", System.currentTimeMillis());
        	ed.apply();
    	}
	}
}

public static boolean isOldOS(){
	return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD;
}

public static boolean getBooleanPreference(Context ctx, String object){
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    return prefs.getBoolean(object, false);
}

public static boolean isPreLolipop(){
	return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
}

public static void saveBooleanPreference(Context ctx, String object, boolean value){
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(object, value);
	editor.apply();
}

public static long getRecentDate() {
	// Get the date today using Calendar object.
	Calendar date = Calendar.getInstance();
	// Local midnight today, then 4 days back; called at any hour on the 10th it returns midnight
	// of the 6th.
	date.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
	date.set(Calendar.MINUTE, 0);
	date.set(Calendar.SECOND, 0);
	date.set(Calendar.MILLISECOND, 0);
	date.add(Calendar.DAY_OF_MONTH, -4);
	return date.getTimeInMillis();
}

public static int getIntegerPreference(Context ctx, String object, int def){
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    return prefs.getInt(object, def);
}

public static String getUniqueAndroidId(Activity context){
	return Settings.Secure.getString(context.getContentResolver(), 
            Settings.Secure.ANDROID_ID);
}

public static String getDaysAgo(String pubDate){
	// DateUtils.parseDate yields epoch milliseconds; setting a time zone on the Calendar does not
	// change getTimeInMillis, which is epoch-based.
	long millis = DateUtils.parseDate(pubDate);
	Calendar c = Calendar.getInstance();
	c.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
	long now = c.getTimeInMillis();
	if (now >= millis){
		now = now - millis;
	} else {
		// A publish time in the future is treated as no time elapsed.
		now = 0;
	}
	long days = 0, hours = 0, mins = 0, diffInDays = 0; 
	if (now > 0){
		if (Utility.isOldOS()){
			diffInDays = now/(1000*60*60*24);
			hours = now/(1000*60*60);
			mins = now/(1000*60);
		} else {
			diffInDays = TimeUnit.MILLISECONDS.toDays(now);
			hours = TimeUnit.MILLISECONDS.toHours(now);
			mins = TimeUnit.MILLISECONDS.toMinutes(now); 
		}
		days = diffInDays;
	}
    
	// Under one day the label comes from hours first, with separate Arabic forms for 1, 2, 3–10
	// and above 10; minutes are used only when hours is 0. For example, 45 minutes gives the
	// minute-count form, and a future date gives mins 0 and the one-minute label.
	if (days == 0){
		if (hours == 1)
			return "منذ ساعة";
		else if (hours == 2)
			return "منذ ساعتين";
		else if (hours > 2 && hours < 11)
			return "منذ " + hours + " ساعات";
		else if (hours > 10)
			return "منذ " +  hours + " ساعة";
		if (mins == 0 || mins == 1)
			return "منذ دقيقة";
		if (mins == 2)
			return "منذ دقيقتان";
		if (mins > 2 && mins < 11)
			return "منذ " +  mins + " دقائق";
		return "منذ " +  mins + " دقيقة";
	} else if (days == 1){
		return "في الأمس";
	} else if (days == 2){
		return "منذ يومين";
	} else if (days > 2 && days < 11){
		return "منذ " + days + " أيام";
	}  else if (days >= 60){
		return "من الأرشيف";
	} else {
		return "منذ " + days + " يوم";
	}
	
}

public static int getNumberOfDays(long millis){
	Calendar c = Calendar.getInstance();
	c.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
	long now = c.getTimeInMillis();
	if (now >= millis){
		now = now - millis;
	} else {
		now = 0;
	}
	long days = 0;
	if (now > 0){
		if (Utility.isOldOS()){
			days = now/(1000*60*60*24);
		} else {
			days = TimeUnit.MILLISECONDS.toDays(now);
		}
	}
	// Buckets elapsed time into 0 (under a day or a future time), 1, or 99 for two days and more.
	if (days == 0)
		return 0;
	else if (days == 1)
		return 1;
	else
		return 99;
}

public static void saveIntegerPreference(Context ctx, String object, int value){
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(object, value);
	editor.apply();
}

public static void saveLongPreference(Context ctx, String object, long value){
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(object, value);
	editor.apply();
}

public static void saveStringPreference(Context ctx, String object, String value){
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(object, value);
	editor.apply();
}

public static void scheduleBackup(Context ctx) {
	Log.d("bk", "Scheduling backup");
    try {
        // Calls BackupManager.dataChanged by reflection, asking the platform to schedule a later
        // backup pass for this app.
        Class<?> managerClass = Class.forName("android.app.backup.BackupManager");
        Constructor<?> managerConstructor = managerClass.getConstructor(Context.class);
        Object manager = managerConstructor.newInstance(ctx);
        Method m = managerClass.getMethod("dataChanged");
        m.invoke(manager);
        Log.d("bk", "Backup requested");
    }
    catch (ClassNotFoundException e) {
        // Reached on platforms without the backup manager class; this and any other failure are
        // only logged, never thrown.
        Log.d("bk", "No backup manager found");
    }
    catch (Throwable t) {
        Log.d("bk", "Scheduling backup failed " + t);
    }
}

public static List<String> getGeneralCategories(Context ctx){
	List<String> generalMenu = new ArrayList<String>();
	// Labels are in the same order as the icons in getGeneralCategoriesImages, and both hold four
	// entries, so index i of one pairs with index i of the other.
	generalMenu.add("الصفحة الرئيسيه");
	generalMenu.add("اختيار الفئة");
	generalMenu.add("المفضلة");
	generalMenu.add("إعدادات");
	return generalMenu;
}

public static int[] getGeneralCategoriesImages(Context ctx){
	int[] generalMenuImages = {R.drawable.ic_home_1,  R.drawable.ic_action_tags_1,
			 R.drawable.ic_favourite_1, R.drawable.ic_options_1};
	return generalMenuImages;
}

/**
 * Opens the Google Reader import screen.
 */
public static void openImport(Activity ctx){
	ctx.startActivity(new Intent(ctx, GoogleReader.class));
}

public static void sendEmail(Context ctx){
	Intent sendIntent = new Intent(Intent.ACTION_SEND);
	sendIntent.setType("text/html");
	sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
	sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Arabic RSS");
	ctx.startActivity(Intent.createChooser(sendIntent, "Send ..."));
}

/**
 * The folder on the device's external storage that holds the backed-up database files.
 */
private static File getBackupFolder(){
	return new File(Environment.getExternalStorageDirectory(), "ArabicRSS");
}

/**
 * Closes both providers' databases, so their files are whole and can be copied or replaced;
 * the providers open them again on their next call.
 */
private static void closeDatabases(Context ctx){
	for (Uri uri : new Uri[]{DBProvider.CONTENT_CHANNELS_URI, FavouriteProvider.CONTENT_FAVOURITE_URI}) {
		// A null client means no provider is registered for that URI, and it is skipped.
		ContentProviderClient client = ctx.getContentResolver().acquireContentProviderClient(uri);
		if (client != null) {
			client.getLocalContentProvider().shutdown();
			client.release();
		}
	}
}

private static void copyFile(File from, File to) throws IOException {
	// Creates the destination folder on demand, so the first backup works without it.
	to.getParentFile().mkdirs();
	InputStream in = new FileInputStream(from);
	try {
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at end of file, which ends the loop; the nested finally blocks close
			// both streams even when a write throws.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
		}
	} finally {
		in.close();
	}
}

/**
 * Copies the channels database (unless favouritesOnly) and the favourites database to the
 * backup folder, saying so when showMessage is set.
 */
public static void backup(Activity ctx, boolean showMessage, boolean favouritesOnly){
	File folder = getBackupFolder();
	try {
		// The lock is held across closing the databases and copying, so both files are copied from
		// the same closed state.
		synchronized (RSSDatabase.dbLock) {
			closeDatabases(ctx);
			for (String name : new String[]{"ArabicRSS", FavouriteDatabase.DB_NAME}) {
				// With favouritesOnly only the favourites file is copied; a missing source file
				// raises an IOException and shows the failure message.
				if (!favouritesOnly || name.equals(FavouriteDatabase.DB_NAME))
					copyFile(ctx.getDatabasePath(name), new File(folder, name));
			}
		}
		if (showMessage)
			showToastMsg(ctx, "Backup saved to " + folder.getPath());
	} catch (IOException e) {
		Log.e("backup", e.toString());
		if (showMessage)
			showToastMsg(ctx, "Backup failed");
	}
}

/**
 * With defaultDb, deletes the channels database, so that it is seeded anew on its next open.
 * Otherwise copies the backed-up database files back in place of the app's.
 */
public static void restore(Activity ctx, boolean defaultDb){
	// Counts the files restored; it decides which message is shown at the end.
	int restored = 0;
	try {
		synchronized (RSSDatabase.dbLock) {
			closeDatabases(ctx);
			if (defaultDb) {
				ctx.deleteDatabase("ArabicRSS");
				// The chosen sections go with it, so the picker comes first again.
				saveBooleanPreference(ctx, "tagsSelected", false);
				restored++;
			} else {
				for (String name : new String[]{"ArabicRSS", FavouriteDatabase.DB_NAME}) {
					File from = new File(getBackupFolder(), name);
					// Absent backup files are skipped, so one file can be restored without the
					// other.
					if (from.isFile()) {
						// Deleting first also removes the database's side files, so none are left
						// to pair with the copied-in file.
						ctx.deleteDatabase(name);
						copyFile(from, ctx.getDatabasePath(name));
						restored++;
					}
				}
			}
		}
	} catch (IOException e) {
		Log.e("restore", e.toString());
	}
	// Zero also results when an IOException hits before any file is copied, which shows the same
	// no-backup message.
	if (restored == 0)
		showToastMsg(ctx, "No backup found");
	else
		showToastMsg(ctx, defaultDb ? "The default database has been restored" : "Backup restored");
}

public static void showToastMsg(Context ctx, String text){
	Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
}

/**
 * True from Honeycomb on, where the platform shapes Arabic text itself.
 */
public static boolean isTablet(){
	return isPostHoneyComb();
}

public static void showInfo(View view, String text){
	// The view must sit in a window's hierarchy for Snackbar.make to find a parent to attach to.
	Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
	.show(); 
}

/**
 * Shows the message the same way as {@link #showInfo}.
 */
public static void showAlert(View view, String text){
	showInfo(view, text);
}
}
