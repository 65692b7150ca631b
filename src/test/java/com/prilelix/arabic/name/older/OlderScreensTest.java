/*
 * Robolectric tests that start SearchActivity, AddEditFeed and WebSearch directly and check what
 * they show, what they store through DBProvider and which result they send back. search() and
 * webSearch() launch an activity and wait until either its empty view is shown or its list has
 * children. open() then builds the FeedActivity that a tapped search result asked for and waits
 * for that feed's first title. AddEditFeed is driven by extras() bundles, with type() filling
 * fields, save() pressing the save button, and each refusal checked through the latest toast.
 * WebSearch receives its page through the prompt dialog in ask(), and several tests chain it with
 * search() to reach a channel it stored.
 */
package com.prilelix.arabic.name.older;

import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.row;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.AddEditFeed;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.SearchActivity;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.reader.WebSearch;
import com.prilelix.arabic.name.tabs.FeedActivity;

import newsserver.NewsServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity, AddEditFeed and WebSearch, each started by its Intent as another app would. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * Application context shared by the built intents, the preferences and the DBProvider queries.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /**
     * Builds the ACTION_SEARCH intent the system search sends, with searchFor in the app data
     * bundle; the tests pass 1 where they expect channels and 2 where they expect feeds.
     */
    private SearchActivity search(String query, int searchFor) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        Bundle appData = new Bundle();
        appData.putInt("searchFor", searchFor);
        intent.putExtra(SearchManager.APP_DATA, appData);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The wait ends on either outcome, so a search without matches returns as soon as the
        // empty view is shown.
        waitFor(() -> root.findViewById(R.id.empty).isShown()
                || ((ListView) root.findViewById(android.R.id.list)).getChildCount() > 0);
        return activity;
    }

    private static void clickFirst(ListView list) {
        // performItemClick runs the list's item click listener for position 0 with its real child
        // view and id, as a tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
    }

    /** Starts the FeedActivity that a search result asked for and waits for its feed. */
    private FeedActivity open(Intent intent, String firstTitle) {
        // Fails early if the result launched something other than FeedActivity, before trying to
        // build it.
        assertEquals(FeedActivity.class.getName(), intent.getComponent().getClassName());
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        waitForText(feed.getWindow().getDecorView(), firstTitle);
        return feed;
    }

    @Test
    public void searchListsMatchingChannelsOrFeedsAndOpensTheChosenFeed() {
        SearchActivity channels = search("Sport360", 1);
        ListView list = channels.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        clickFirst(list);
        FeedActivity feed = open(shadowOf(channels).getNextStartedActivity(), "الأهلي يتأهل إلى النهائي");
        row(feed.getWindow().getDecorView(), "الأهلي يتأهل إلى النهائي").performClick();
        waitFor(() -> fragment(feed, "DetailsFragmentTag") != null);

        SearchActivity feeds = search("المحترفون", 2);
        View first = ((ListView) feeds.findViewById(android.R.id.list)).getChildAt(0);
        // The row shows the reshaped form of the name, so the expected value goes through
        // ArabicStyle.reshape as well.
        assertEquals(ArabicStyle.reshape("المحترفون"), ((TextView) first.findViewById(R.id.text_feed)).getText().toString());
        clickFirst(feeds.findViewById(android.R.id.list));
        open(shadowOf(feeds).getNextStartedActivity(), "محترف عربي يسجل في أوروبا");
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyText() {
        SearchActivity activity = search("zzzz", 1);
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }

    private AddEditFeed edit(Bundle extras) {
        Intent intent = new Intent(ctx, AddEditFeed.class);
        intent.putExtras(extras);
        return Robolectric.buildActivity(AddEditFeed.class, intent).setup().get();
    }

    /**
     * Takes alternating keys and values, and the value's type picks putBoolean, putInt or
     * putString, so extras("isAdd", true, "categoryNumber", 6) yields one boolean and one int; an
     * odd count of arguments reads past the end and throws.
     */
    private static Bundle extras(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                b.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Integer) {
                b.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                b.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return b;
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void save(Activity activity) {
        activity.findViewById(R.id.button_save).performClick();
    }

    @Test
    public void addEditFeedAddsAndRenamesCategories() {
        AddEditFeed add = edit(extras("isCategory", true, "isAdd", true));
        assertTrue(add.findViewById(R.id.field_category).isShown());
        save(add);
        // Saving with the field empty refuses with a toast and keeps the activity open; the toast
        // text is reshaped, so the expected text is reshaped too.
        assertEquals(ArabicStyle.reshape("من فضلك ادخل اسم الفئة"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.field_category, "منوعات");
        save(add);
        assertTrue(add.isFinishing());
        // The new category is expected at index 18 of getCategries, the same number the rename
        // below passes as its id.
        assertEquals("منوعات", DBProvider.getCategries(ctx).get(18).getName());

        AddEditFeed rename = edit(extras("isCategory", true, "isEdit", true, "categoryNumber", 18, "categoryName", "جمال وأزياء"));
        type(rename, R.id.field_category, "أزياء");
        save(rename);
        assertEquals("أزياء", DBProvider.getCategoryById(ctx, 18).getName());
    }

    @Test
    public void addEditFeedAddsAChannelWithItsFeedAfterItsRefusals() {
        AddEditFeed add = edit(extras("isAdd", true, "categoryNumber", 6));
        // Category numbers map to spinner positions one lower: categoryNumber 6 selects position
        // 5, and setSelection(6) in the move test stores category 7.
        assertEquals(5, ((Spinner) add.findViewById(R.id.field_spinner)).getSelectedItemPosition());
        // The checks run in the order channel name, feed name, link, and each save stops at the
        // first empty field with that field's own toast.
        save(add);
        assertEquals(ArabicStyle.reshape("من فضلك ادخل اسم القناة"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.field_channel, "A1 Sport");
        save(add);
        assertEquals(ArabicStyle.reshape("من فضلك ادخل اسم القائمة"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.field_feed, "الأخبار");
        save(add);
        assertEquals(ArabicStyle.reshape("من فضلك ادخل الرابط"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.field_url, "http://www.goal.com/ar/feeds/atom");
        save(add);
        assertTrue(add.isFinishing());
        // The result code equals the categoryNumber passed in, 6 here.
        assertEquals(6, shadowOf(add).getResultCode());
        assertEquals("A1 Sport", DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(0).getName());
        assertTrue(DBProvider.isFeedInHistory(ctx, "http://www.goal.com/ar/feeds/atom"));
    }

    @Test
    public void addEditFeedRenamesAndMovesAChannel() {
        AddEditFeed edit = edit(extras("isEdit", true, "channelNumber", 179, "channelName", "Sport360 Arabiya", "categoryNumber", 6));
        type(edit, R.id.field_channel, "Sport 360");
        ((Spinner) edit.findViewById(R.id.field_spinner)).setSelection(6);
        save(edit);
        assertEquals("Sport 360", DBProvider.getChannelById(ctx, 179).getName());
        assertEquals(7, DBProvider.getChannelById(ctx, 179).getCategory());
    }

    @Test
    public void addEditFeedAddsAndEditsFeedsUnderTheirLinkColumn() {
        // The feed name is filled before the first save, so the only refusal is the one for the
        // missing link.
        AddEditFeed add = edit(extras("isAddFeed", true, "channelNumber", 179));
        type(add, R.id.field_feed, "Atom");
        save(add);
        assertEquals(ArabicStyle.reshape("من فضلك ادخل الرابط"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.field_url, "http://www.goal.com/ar/feeds/atom");
        save(add);
        // Channel 179 now has two feeds: the one it held before and the one just added.
        assertEquals(2, DBProvider.getAllFeedsByChannel(ctx, 179, null).size());
        assertTrue(DBProvider.isFeedInHistory(ctx, "http://www.goal.com/ar/feeds/atom"));

        AddEditFeed edit = edit(extras("isEditFeed", true, "feedNumber", 226, "feedName", "الرياضة",
                "link", "http://arabic.sport360.com/rss.xml"));
        // The edit screen fills the link field from the link extra, so the change below starts
        // from the stored value.
        assertEquals("http://arabic.sport360.com/rss.xml", ((EditText) edit.findViewById(R.id.field_url)).getText().toString());
        type(edit, R.id.field_url, "http://arabic.sport360.com/rss2.xml");
        save(edit);
        // The edited feed stays first in the channel's list, and its link is changed in place.
        assertEquals("http://arabic.sport360.com/rss2.xml", DBProvider.getAllFeedsByChannel(ctx, 179, null).get(0).getLink());
    }

    @Test
    public void savingUnchangedNamesKeepsThemAsStoredAndBackCloses() {
        // Each save repeats the stored name, and the stored value must come back unchanged, the
        // Arabic names included.
        save(edit(extras("isCategory", true, "isEdit", true, "categoryNumber", 17, "categoryName", "المرأة")));
        assertEquals("المرأة", DBProvider.getCategoryById(ctx, 17).getName());
        Channel channel = DBProvider.getAllChannelsBy(ctx, 2, false, 100).get(0);
        save(edit(extras("isEdit", true, "channelNumber", channel.getId(), "channelName", channel.getName(), "categoryNumber", 2)));
        assertEquals(channel.getName(), DBProvider.getChannelById(ctx, channel.getId()).getName());
        save(edit(extras("isEditFeed", true, "feedNumber", 226, "feedName", "الرياضة", "link", "http://arabic.sport360.com/rss.xml")));
        assertEquals("الرياضة", DBProvider.getAllFeedsByChannel(ctx, 179, null).get(0).getName());

        AddEditFeed back = edit(extras("isCategory", true, "isAdd", true));
        // Back on an add screen finishes with result code 999, the same code the WebSearch test
        // reads when nothing was added.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        assertEquals(999, shadowOf(back).getResultCode());
    }

    @Test
    public void aRecycledChannelRowWithoutAnIconFileShowsNoIcon() {
        // Stores the third feed found on the page, so the channel search for goal returns it next
        // to the channel that was already there.
        ListView found = webSearch("http://www.goal.com/ar/").findViewById(android.R.id.list);
        found.performItemClick(found.getChildAt(2), 2, found.getItemIdAtPosition(2));
        ListView list = search("goal", 1).findViewById(android.R.id.list);
        int imported = -1;
        int seeded = -1;
        // Keeps the index of the last row whose category is 22 as imported and the last other row
        // as seeded.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Channel) list.getAdapter().getItem(i)).getCategory() == 22) {
                imported = i;
            } else {
                seeded = i;
            }
        }
        // getView with no convert view inflates a fresh row, and for this channel its icon is set.
        View globe = list.getAdapter().getView(imported, null, list);
        assertNotNull(((ImageView) globe.findViewById(R.id.icon_rss)).getDrawable());
        // Passing that row as the convert view reuses it for the other channel, whose binding must
        // clear the icon instead of leaving the one from before.
        View recycled = list.getAdapter().getView(seeded, globe, list);
        assertNull(((ImageView) recycled.findViewById(R.id.icon_rss)).getDrawable());
    }

    /** Starts WebSearch and asks it for the feeds of the page. */
    private WebSearch webSearch(String page) {
        WebSearch activity = Robolectric.buildActivity(WebSearch.class, new Intent(ctx, WebSearch.class)).setup().get();
        ask(page);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.empty).isShown()
                || ((ListView) root.findViewById(android.R.id.list)).getChildCount() > 0);
        return activity;
    }

    /** Types the page into WebSearch's prompt and starts the search. */
    private static void ask(String page) {
        // WebSearch opens this prompt during setup, so the latest dialog is its prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find((ViewGroup) shadowOf(prompt).getView(), EditText.class)).setText(page);
        // The positive button starts the search with the page typed into the field.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search for the first view of the given type; a subtree that holds a match is
     * walked twice, once to test it and once to return the view.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }

    @Test
    public void webSearchListsAPagesRssAndAtomFeedsAndStoresTheOneTapped() {
        WebSearch activity = webSearch("http://www.goal.com/ar/");
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "Goal RSS"));
        assertNotNull(findText(root, "Goal Atom"));
        ListView list = root.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Tapping the second row stores that feed and names it in a toast.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertTrue(DBProvider.isFeedInHistory(ctx, "http://www.goal.com/ar/feeds/atom"));
        assertEquals("Added \"Goal Atom\" to your feeds.", ShadowToast.getTextOfLatestToast());

        // a later visit that adds nothing reports that nothing changed
        WebSearch again = Robolectric.buildActivity(WebSearch.class, new Intent(ctx, WebSearch.class)).setup().get();
        // The home item on a fresh WebSearch that stored nothing finishes with result code 999.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertEquals(999, shadowOf(again).getResultCode());
    }

    @Test
    public void webSearchNamesTheAddedFeedAsWrittenWhenTheDeviceShowsArabic() {
        // With isArabicEnabled set, the toast carries the feed title exactly as written rather
        // than a reshaped form.
        Utility.saveBooleanPreference(ctx, "isArabicEnabled", true);
        ListView list = webSearch("http://www.korabia.com/").findViewById(android.R.id.list);
        clickFirst(list);
        assertEquals("Added \"كورابيا - أخبار\" to your feeds.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWebSearchWhileItSearchesClosesQuietly() {
        List<Runnable> searches = new ArrayList<Runnable>();
        // AsyncTasks are collected instead of run, so the search stays pending while the activity
        // is paused, stopped and destroyed.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        ActivityController<WebSearch> controller = Robolectric.buildActivity(WebSearch.class, new Intent(ctx, WebSearch.class)).setup();
        ask("http://www.goal.com/ar/");
        settle();
        // Exactly one task, the search started by the prompt, is queued at this point.
        assertEquals(1, searches.size());
        controller.pause().stop().destroy();
        // The queued search runs only after destroy, so its result reaches an activity that is
        // already gone and must cause no failure.
        searches.forEach(Runnable::run);
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void aFeedStoredByWebSearchIsAChannelThatSearchFindsAndOpensAtItsLink() {
        ListView list = webSearch("http://www.goal.com/ar/").findViewById(android.R.id.list);
        // The third result, once stored, becomes a channel that the search for Goal Blog finds.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        SearchActivity channels = search("Goal Blog", 1);
        assertEquals(1, ((ListView) channels.findViewById(android.R.id.list)).getAdapter().getCount());
        clickFirst(channels.findViewById(android.R.id.list));
        // The opened FeedActivity loads that stored link, shown by the feed's first title.
        open(shadowOf(channels).getNextStartedActivity(), "Five talents to watch this season");
    }

    @Test
    public void webSearchOnAPageWithoutFeedsShowsTheEmptyText() {
        // An article page with no feed links leaves the list empty and shows the empty view.
        WebSearch activity = webSearch("http://arabic.sport360.com/news/2.html");
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }
}
