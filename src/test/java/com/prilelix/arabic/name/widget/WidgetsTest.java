/*
 * Tests two home-screen widget kinds, their setup screens, the NewsDisplay article screen and
 * RSSHandler, against NewsServer. Setup stores each widget's choices in default preferences under
 * a prefix plus the widget id and schedules an update alarm whose Intent carries a per-widget data
 * URI. Alarm firings and prev or next taps are handed to a fresh provider's onReceive, and the
 * drawn result is read from Robolectric's per-widget view. Each drawn headline depends on the
 * stored position from earlier firings and taps, so within a test the order of these calls decides
 * what is shown.
 */
package com.prilelix.arabic.name.widget;

import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.NewsDisplay;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicReshaper;
import com.prilelix.arabic.name.parsing.Article;
import com.prilelix.arabic.name.parsing.RSSHandler;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * The link of the channel the setup screen picks; the saved widget must store exactly this.
     */
    private static final String FEED = "http://www.bbc.co.uk/arabic/sports/index.xml";
    /**
     * The feed's three item titles in the order the widget steps through them.
     */
    private static final String[] TITLES = {"فوز كبير للمنتخب في التصفيات", "نهائي الكأس يقام السبت", "انطلاق بطولة الشباب"};

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager creates widget ids and keeps the view drawn for each
     * one.
     */
    private final AppWidgetManager manager = AppWidgetManager.getInstance(ctx);

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /** Places a widget as the launcher does, then fills in its setup screen. */
    private int place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
                      Class<? extends Activity> setup, boolean save) {
        // Registers a new widget id for the provider and inflates its layout, as a launcher would
        // before starting setup.
        int id = shadowOf(manager).createWidget(provider, layout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(setup, configure).setup();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        ((Spinner) activity.findViewById(R.id.spinner_label)).setSelection(5);
        settle(root);
        Spinner channels = activity.findViewById(R.id.spinner_fav_stop);
        // The channel spinner holds reshaped text, so the wanted label is reshaped the same way
        // before it is looked up.
        channels.setSelection(indexOf(channels.getAdapter(), new ArabicReshaper().reshape("بالعربية BBC")));
        settle(root);
        ((Spinner) activity.findViewById(R.id.spinner_update_list)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinner_color_list)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.spinner_font_list)).setSelection(2);
        settle(root);
        // Menu item 1 saves, while back leaves without saving.
        if (save) {
            shadowOf(activity).clickMenuItem(1);
        } else {
            activity.onBackPressed();
        }
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the widget id in both cases; only the save path reports RESULT_OK.
        assertEquals(id, result.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(save ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        return id;
    }

    /**
     * Linear search by equals over the adapter items; a missing label fails the test with that
     * text instead of selecting position -1.
     */
    private static int indexOf(SpinnerAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + text);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Hands the widget's update alarm to its provider, as the alarm manager would. (Robolectric
     * matches broadcasts to receivers by action alone, so the alarm is handed on directly.)
     */
    private void fireAlarm(android.appwidget.AppWidgetProvider provider) {
        // The alarm due first is taken, so with several alarms scheduled it is the earliest one,
        // not necessarily this widget's.
        provider.onReceive(ctx, shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent());
        settle();
    }

    /**
     * Taps a prev or next button and hands the broadcast it sends to the provider, as the system
     * would.
     */
    private void tap(android.appwidget.AppWidgetProvider provider, int id, int button) {
        // Clicking the button fires its PendingIntent, which Robolectric records as a broadcast;
        // the last recorded broadcast is the one just sent.
        shadowOf(manager).getViewFor(id).findViewById(button).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        provider.onReceive(ctx, sent.get(sent.size() - 1));
        settle();
    }

    /** The update alarm scheduled for the widget, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(int id) {
        // Each widget's alarm Intent carries its own data URI ending in the widget id, which is
        // what tells the alarms apart; the first match is returned.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (("images_widget://widget/id/" + id).equals(shadowOf(alarm.operation).getSavedIntent().getDataString())) {
                return alarm;
            }
        }
        return null;
    }

    private String text(int widget, int view) {
        return ((TextView) shadowOf(manager).getViewFor(widget).findViewById(view)).getText().toString();
    }

    /** Taps the widget's article and gives the link of what it starts. */
    private String tappedLink(int widget) {
        // Tapping the widget's frame starts an activity, whose link extra is returned.
        shadowOf(manager).getViewFor(widget).findViewById(R.id.FrameLayout01).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.getStringExtra("link");
    }

    @Test
    public void setupScreenStoresTheChoiceAndSchedulesUpdatesOrCancels() {
        int cancelled = place(MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, false);
        // Leaving setup without saving must not store the widget's feed id.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).contains("ArabicRSSWidgetPrefsid_" + cancelled));

        int id = place(MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, true);
        assertEquals(FEED, PreferenceManager.getDefaultSharedPreferences(ctx).getString("ArabicRSSWidgetPrefsfeed_link_" + id, null));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("ArabicRSSWidgetPrefswidget_color_" + id, -1));
        assertEquals(18, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("ArabicRSSWidgetPrefswidget_font_" + id, -1));
        // The update choice is stored as a long, so it is read with getLong.
        assertEquals(60, PreferenceManager.getDefaultSharedPreferences(ctx).getLong("ArabicRSSWidgetPrefswidget_update_freq_" + id, -1));
        assertTrue(alarmFor(id) != null);
    }

    @Test
    public void setupWithoutAFeedToChooseSavesNothing() {
        // Each row gives a provider, its layout, its setup screen and the preference prefix under
        // which that widget's feed id is stored.
        Object[][] widgets = {{MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, "ArabicRSSWidgetPrefsid_"},
                {MyWidgetDProvider.class, R.layout.widget_d, MyWidgetDConfiguration.class, "ArabicRSSDWidgetPrefsid_"}};
        for (Object[] widget : widgets) {
            @SuppressWarnings("unchecked")
            int id = shadowOf(manager).createWidget((Class<? extends android.appwidget.AppWidgetProvider>) widget[0], (Integer) widget[1]);
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) widget[2], configure).setup().get();
            // the Arab world has no channels of its own, so no feed is chosen
            ((Spinner) activity.findViewById(R.id.spinner_label)).setSelection(0);
            settle(activity.getWindow().getDecorView());
            shadowOf(activity).clickMenuItem(1);
            assertTrue(activity.isFinishing());
            // With no feed chosen, saving still finishes the screen but shows this toast and
            // stores no feed id.
            assertEquals("No feeds were added", ShadowToast.getTextOfLatestToast());
            assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).contains(widget[3] + String.valueOf(id)));
        }
    }

    @Test
    public void updatesDrawTheNextHeadlineAndPrevNextStep() throws Exception {
        int id = place(MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, true);
        // The first alarm draws the first headline; each later alarm moves one item on.
        fireAlarm(new MyWidgetProvider());
        assertEquals(TITLES[0], text(id, R.id.widget_cell1_no_gravity));
        ArabicReshaper reshaper = new ArabicReshaper();
        // The source line is the reshaped channel name, " - ", then the reshaped category name.
        assertEquals(reshaper.reshape("بالعربية BBC") + " - " + reshaper.reshape("الرياضة"), text(id, R.id.widget_cell2));
        View view = shadowOf(manager).getViewFor(id);
        // Colour choice 3 gives this opaque background colour.
        assertEquals(0xFF0D47A1, ((ColorDrawable) view.findViewById(R.id.FrameLayout01).getBackground()).getColor());
        // Font choice 18 is in sp, so the expected pixel size comes from applyDimension on the
        // test display, with a 0.01 tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, ctx.getResources().getDisplayMetrics()),
                ((TextView) view.findViewById(R.id.widget_cell1_no_gravity)).getTextSize(), 0.01);

        fireAlarm(new MyWidgetProvider());
        assertEquals(TITLES[1], text(id, R.id.widget_cell1_no_gravity));
        // next moves from the second item to the third, and prev moves back to the second, whose
        // link is the one checked.
        tap(new MyWidgetProvider(), id, R.id.next);
        assertEquals(TITLES[2], text(id, R.id.widget_cell1_no_gravity));
        tap(new MyWidgetProvider(), id, R.id.prev);
        assertEquals(TITLES[1], text(id, R.id.widget_cell1_no_gravity));
        assertEquals("http://www.bbc.co.uk/arabic/sports/2014/03/140305_2.shtml", tappedLink(id));
    }

    @Test
    public void summaryWidgetDrawsTheSummaryToo() throws Exception {
        int id = place(MyWidgetDProvider.class, R.layout.widget_d, MyWidgetDConfiguration.class, true);
        fireAlarm(new MyWidgetDProvider());
        assertEquals(TITLES[0], text(id, R.id.widget_cell1_no_gravity));
        assertEquals("حقق المنتخب فوزاً كبيراً في مباراته الأخيرة.", text(id, R.id.widget_cell_body_no_gravity));

        // a new process gets the next tap before any update
        ReflectionHelpers.setStaticField(MyWidgetDProvider.class, "isArabicEnabled", false);
        tap(new MyWidgetDProvider(), id, R.id.next);
        assertEquals(TITLES[1], text(id, R.id.widget_cell1_no_gravity));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, ctx.getResources().getDisplayMetrics()),
                ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.widget_cell_body_no_gravity)).getTextSize(), 0.01);
        tap(new MyWidgetDProvider(), id, R.id.prev);
        // prev from the second item returns to the first, whose link ends in _1.
        assertEquals(TITLES[0], text(id, R.id.widget_cell1_no_gravity));
        assertEquals("http://www.bbc.co.uk/arabic/sports/2014/03/140305_1.shtml", tappedLink(id));
    }

    @Test
    public void headlineTapOpensKnownSitesInNewsDisplayAndOthersInTheBrowser() throws Exception {
        int id = place(MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, true);
        fireAlarm(new MyWidgetProvider());
        // With the default preferences, the tap opens NewsDisplay with the site flag set.
        shadowOf(manager).getViewFor(id).findViewById(R.id.FrameLayout01).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(ctx, NewsDisplay.class), article.getComponent());
        assertTrue(article.getBooleanExtra("isBBC", false));

        // With isMobileEnabled off, the tap instead opens the browser on the article's own link.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isMobileEnabled", false).commit();
        fireAlarm(new MyWidgetProvider());
        shadowOf(manager).getViewFor(id).findViewById(R.id.FrameLayout01).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.bbc.co.uk/arabic/sports/2014/03/140305_2.shtml", browser.getDataString());

        // a newer article stored for the feed later shows at the first place again
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("isMobileEnabled", true).commit();
        // Another firing runs with isMobileEnabled back on, before the newer row is inserted.
        fireAlarm(new MyWidgetProvider());
        ContentValues newer = new ContentValues();
        // The inserted row is tied to the widget through the feed id its setup stored.
        newer.put("feedId", PreferenceManager.getDefaultSharedPreferences(ctx).getInt("ArabicRSSWidgetPrefsid_" + id, -1));
        newer.put("title", "خبر أحدث");
        newer.put("link", "http://www.bbc.co.uk/arabic/sports/2014/03/140306_1.shtml");
        // A pubDate one day ahead (86,400,000 ms) sorts this row before every fetched article.
        newer.put("pubDate", System.currentTimeMillis() + 86400000L);
        ctx.getContentResolver().insert(DBProvider.CONTENT_WIDGETS_URI, newer);
        // Putting 0 under the widget's ArticleFeedId_ key makes the next firing draw the first
        // stored article, which the later pubDate makes the inserted one.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("ArticleFeedId_" + id, 0).commit();
        fireAlarm(new MyWidgetProvider());
        assertEquals("خبر أحدث", text(id, R.id.widget_cell1_no_gravity));
        assertEquals("http://www.bbc.co.uk/arabic/sports/2014/03/140306_1.shtml", tappedLink(id));
    }

    /** Shows the article in NewsDisplay, as the widget's tap starts it. */
    private NewsDisplay display(String site, String link, String guid) {
        // The site flag is passed as a boolean extra named after the site, next to the title, link
        // and guid a widget tap sends.
        Intent intent = new Intent(ctx, NewsDisplay.class);
        intent.putExtra(site, true);
        intent.putExtra("title", "خبر");
        intent.putExtra("link", link);
        intent.putExtra("guid", guid);
        return Robolectric.buildActivity(NewsDisplay.class, intent).setup().get();
    }

    @Test
    public void newsDisplayCutsOutEachSitesBodyAndShares() {
        String[][] sites = {
                {"isBBC", "http://www.bbc.co.uk/arabic/sports/2014/03/140305_1.shtml", "النص الكامل للخبر 1 من بي بي سي."},
                {"isAljazeera", "http://www.aljazeera.net/news/1", "نص خبر الجزيرة الكامل."},
                {"isAlarabiya", "http://www.alarabiya.net/articles/2014/03/05/123.html", "نص خبر العربية الكامل."}};
        // Each site has its own page layout; the body text must begin with that site's reshaped
        // article text.
        for (String[] site : sites) {
            NewsDisplay activity = display(site[0], site[1], "1");
            TextView body = activity.findViewById(R.id.feed_text);
            waitFor(() -> body.getText().length() > 0);
            assertTrue(body.getText().toString().startsWith(new ArabicReshaper().reshape(site[2])));
        }
        NewsDisplay bbc = display("isBBC", sites[0][1], "1");
        waitFor(() -> ((TextView) bbc.findViewById(R.id.feed_text)).getText().length() > 0);
        // The first menu item shares through a chooser whose target Intent holds the text; the
        // shared link is a mobile form of the article link.
        shadowOf(bbc).clickMenuItem(android.view.Menu.FIRST);
        Intent share = shadowOf(bbc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.bbc.co.uk/arabic/mobile/sports/2014/03/140305_1.shtml"));
    }

    @Test
    public void newsDisplayOpensAPageWithoutItsBodyInTheBrowser() {
        String link = "http://www.bbc.co.uk/arabic/sports/2014/03/140305_3.shtml";
        // A page with no body the screen can cut out makes it finish and open the link in the
        // browser.
        NewsDisplay activity = display("isBBC", link, "3");
        waitFor(activity::isFinishing);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        // the next article shows its own body, and one whose body is missing shows none
        NewsDisplay next = display("isBBC", "http://www.bbc.co.uk/arabic/sports/2014/03/140305_1.shtml", "1");
        waitFor(() -> ((TextView) next.findViewById(R.id.feed_text)).getText().length() > 0);
        assertFalse(next.isFinishing());
        NewsDisplay imageOnly = display("isBBC", "http://www.bbc.co.uk/arabic/sports/2014/03/140305_4.shtml", "4");
        // Once the loading view is hidden, an article without a body shows empty text instead of
        // closing.
        waitFor(() -> !imageOnly.findViewById(R.id.loading_container).isShown());
        assertEquals("", ((TextView) imageOnly.findViewById(R.id.feed_text)).getText().toString());
    }

    @Test
    public void deletingAWidgetRemovesItsSettingsAndAlarm() {
        int id = place(MyWidgetProvider.class, R.layout.widget, MyWidgetConfiguration.class, true);
        // An explicit component makes Robolectric deliver the deletion to this provider.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
        deleted.setComponent(new ComponentName(ctx, MyWidgetProvider.class));
        deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ctx.sendBroadcast(deleted);
        settle();
        // Deleting the widget removes both its stored feed id and its update alarm.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).contains("ArabicRSSWidgetPrefsid_" + id));
        assertNull(alarmFor(id));
    }

    @Test
    public void rssHandlerReadsTheFeedsFirstItem() throws Exception {
        // At most 15 articles are asked for, and the feed holds three.
        List<Article> articles = new RSSHandler().getLatestArticles(FEED, 15);
        assertEquals(3, articles.size());
        Article first = articles.get(0);
        assertEquals(TITLES[0], first.getTitle());
        assertEquals("http://www.bbc.co.uk/arabic/sports/2014/03/140305_1.shtml", first.getUrl());
        assertEquals("حقق المنتخب فوزاً كبيراً في مباراته الأخيرة.", first.getDescription());
        // The article keeps the feed's image link and the feed URL it was read from.
        assertEquals("http://www.bbc.co.uk/arabic/img/logo.png", first.getImgLink());
        assertEquals(FEED, first.getFeedUrl());
    }

    @Test
    public void rssHandlerRetriesAFeedWithLeadingBlanksInItsOwnCharsetUpToTheLimit() throws Exception {
        String legacy = "http://www.korabia.com/rss/legacy.rss";
        // This feed has blanks before its XML and its own charset; it must still parse fully, and
        // a limit of 2 must cap the result at 2.
        List<Article> all = new RSSHandler().getLatestArticles(legacy, 15);
        assertEquals(3, all.size());
        assertEquals("الأهلي يفوز بالدوري", all.get(0).getTitle());
        assertEquals(2, new RSSHandler().getLatestArticles(legacy, 2).size());
    }
}
