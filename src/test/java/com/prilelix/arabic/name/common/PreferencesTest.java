/*
 * Drives the Settings screen the way a user reaches it, from the drawer of the main activity, and
 * checks what each preference does to the app's stored data. Every test that needs the screen
 * calls openSettings, which launches the main activity, opens the drawer, taps the settings row
 * and then builds the Preferences activity from the intent that tap started. Preference actions
 * are fired through their click listeners, and the results are read back through the content
 * providers, the default shared preferences and the latest toast. The backup test keeps one
 * settings activity across backup, restore and default-database steps, so those steps run in that
 * order against the same state.
 */
package com.prilelix.arabic.name.common;

import static com.prilelix.arabic.name.Screens.clickRow;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.launch;
import static com.prilelix.arabic.name.Screens.openSportChannel;
import static com.prilelix.arabic.name.Screens.row;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.storeTags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * The Robolectric application; every query, insert and preference read in these tests goes
     * through it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Runs once before any test in this class.
        NewsServer.ensureStarted();
    }

    /** Opens Settings from the drawer, as the user does. */
    private Preferences openSettings() {
        storeTags(ctx, 1);
        MainActivity activity = launch();
        // The home menu item opens the drawer, and settle lets it lay out before its rows are
        // searched.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity.getWindow().getDecorView());
        clickRow((ListView) activity.findViewById(R.id.left_drawer), "إعدادات");
        // Holds the intent the drawer tap asked for; Robolectric records it without starting
        // anything, so the next line builds the screen from it with the same extras.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(Preferences.class, settings).setup().get();
    }

    /**
     * Calls the preference's listener directly instead of tapping a list row; a missing key or a
     * preference without a listener fails here with a NullPointerException.
     */
    private static void click(Preferences settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    private int rows(Uri uri) {
        // An unfiltered query, so the count covers every row behind the URI; the cursor is closed
        // before returning.
        Cursor c = ctx.getContentResolver().query(uri, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    private void favourite(int channel) {
        // Stores the channel id under category 6, as a favourite channel.
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_FAVOURITE_URI, FavouriteProvider.insertChannel(channel, 6));
    }

    /**
     * Channel ids of the stored favourites, in the order getAllFav returns them, so tests can
     * compare whole lists.
     */
    private List<Integer> favourites() {
        List<Integer> channels = new ArrayList<Integer>();
        for (Fav fav : FavouriteProvider.getAllFav(ctx)) {
            channels.add(fav.getChannel());
        }
        return channels;
    }

    @Test
    public void plainSettingsAreListedAndAChangeShowsInTheFeed() {
        Preferences settings = openSettings();
        for (String key : new String[]{"isArabicEnabled", "donate", "favList", "customPref", "gReader", "backup",
                "restore", "defaultDb", "isViewThumbnail", "isViewFeedInfo", "isViewOldData", "isMobileEnabled",
                "numOfTextAlignment", "numOfTypes", "numOfThemes"}) {
            // The key is passed as the message, so a failure names the preference that is missing.
            assertNotNull(key, settings.findPreference(key));
        }
        // the platform shapes Arabic itself here
        assertFalse(settings.findPreference("isArabicEnabled").isEnabled());

        ((CheckBoxPreference) settings.findPreference("isViewFeedInfo")).setChecked(true);
        // This check runs after the checkbox change, so it shows the persisted value reaching the
        // feed rows through a newly opened channel.
        MainActivity main = openSportChannel("Sport360 Arabiya", "الأهلي يتأهل إلى النهائي");
        assertEquals("أحمد علي", ((TextView) row(main.getWindow().getDecorView(), "الأهلي يتأهل إلى النهائي")
                .findViewById(R.id.feed_author)).getText().toString());
    }

    @Test
    public void eraseFavouritesEmptiesTheFavouriteChannels() {
        favourite(179);
        Preferences settings = openSettings();
        click(settings, "favList");
        assertTrue(FavouriteProvider.getAllFav(ctx).isEmpty());
        assertEquals("Favourites has been erased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eraseArticlesEmptiesHistoryAndTheWidgetsTable() {
        Article article = new Article(false);
        article.setUrl("http://arabic.sport360.com/news/1.html");
        // One history row and, just below, one widgets row that share the same feed id and link,
        // so the erase must clear both tables.
        ctx.getContentResolver().insert(DBProvider.CONTENT_HISTORY_URI, DBProvider.insertHistory(226, 179, "feed", article, false));
        ContentValues widgetRow = new ContentValues();
        widgetRow.put("feedId", 226);
        widgetRow.put("link", "http://arabic.sport360.com/news/1.html");
        ctx.getContentResolver().insert(DBProvider.CONTENT_WIDGETS_URI, widgetRow);

        click(openSettings(), "customPref");
        assertEquals(0, rows(DBProvider.CONTENT_HISTORY_URI));
        assertEquals(0, rows(DBProvider.CONTENT_WIDGETS_URI));
        assertEquals("Articles have been erased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerLogoutIsOfferedOnlyWithASavedPasswordAndClearsIt() {
        // With no saved reader password the logout entry starts disabled.
        assertFalse(openSettings().findPreference("gReader").isEnabled());

        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("saveReaderPassword", true)
                .putString("readerGUser", "reader@mail.example").putString("readerGPass", "secret").commit();
        // A new settings activity is built here so it reads the credentials committed just above.
        Preferences settings = openSettings();
        assertTrue(settings.findPreference("gReader").isEnabled());
        click(settings, "gReader");
        // The default of true means this passes only if the flag was written as false, not merely
        // removed.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("saveReaderPassword", true));
        // The default of null means the password must be stored as an empty string, not removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(ctx).getString("readerGPass", null));
    }

    @Test
    public void backupChangeRestoreGivesBackTheBackedUpData() {
        favourite(179);
        Preferences settings = openSettings();
        click(settings, "backup");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backup saved to"));

        // Replaces the favourites and adds a custom channel after the backup, so a restore can be
        // told apart from no change.
        ctx.getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, null, null);
        favourite(184);
        ctx.getContentResolver().insert(DBProvider.CONTENT_CHANNELS_URI, DBProvider.insertNewChannel("A1 Sport", -1, 6));
        // Checks the replacement took hold before restoring, so the next checks really measure the
        // restore.
        assertEquals(List.of(184), favourites());

        click(settings, "restore");
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(179), favourites());
        // The custom channel is inserted with sort -1, and such a channel is read back first in
        // its category, so a first entry with another name shows the restore dropped it.
        assertFalse("A1 Sport".equals(DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(0).getName()));

        ctx.getContentResolver().insert(DBProvider.CONTENT_CHANNELS_URI, DBProvider.insertNewChannel("A1 Sport", -1, 6));
        // Runs on the same settings activity after the restore, with the custom channel inserted
        // again.
        click(settings, "defaultDb");
        assertEquals("The default database has been restored", ShadowToast.getTextOfLatestToast());
        assertFalse("A1 Sport".equals(DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(0).getName()));
        assertEquals(18, DBProvider.getCategries(ctx).size());
        // Favourites come through the default-database reset: the list is still the restored one.
        assertEquals(List.of(179), favourites());
    }

    @Test
    public void restoringTheDefaultDatabaseBringsBackTheCategoryPicker() {
        click(openSettings(), "defaultDb");
        // Launching after the reset must show the tags fragment again.
        assertNotNull(fragment(launch(), "TagsFragmentTag"));
    }

    @Test
    public void donateAsksThenOpensTheDonationPage() {
        Preferences settings = openSettings();
        click(settings, "donate");
        // The donate action only opens a dialog; the page is started by its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://www.paypal.com/"));
        // Besides opening the page, confirming the dialog also finishes the settings activity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backupAgentIsTheApps() {
        // Read from the application info, so this checks the backup agent class the manifest
        // declares.
        assertEquals("com.prilelix.arabic.name.backup.MyBackupAgent", ctx.getApplicationInfo().backupAgentName);
    }
}
