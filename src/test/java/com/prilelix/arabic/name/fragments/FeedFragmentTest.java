/*
 * Robolectric tests of the feed screen inside MainActivity, run against a local news server that
 * is started once for the class. Each test opens a channel by its name and the title of its first
 * article, and stores the activity and its decor view in fields that the list() and row() helpers
 * read. Tests then change preferences, click views or menu items, or call FeedFragment's
 * onRefresh, refresh and onOffsetChanged directly. They use the Screens wait helpers until the
 * expected lists, layout managers, fragments and database entries appear. Preferences are saved
 * before openChannel when the first load must use them; otherwise an explicit refresh follows.
 */
package com.prilelix.arabic.name.fragments;

import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.openSportChannel;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.viewer;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.Screens;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    /**
     * Channel name and the title of its first article, reused by most tests to open the Sport360
     * feed and find its top row.
     */
    static final String SPORT360 = "Sport360 Arabiya";
    static final String FIRST = "الأهلي يتأهل إلى النهائي";

    /**
     * Application context used on the test side to write preferences and to query the providers.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /**
     * Sets activity and root, which every helper below reads, so each test calls this before
     * list() or row().
     */
    private void openChannel(String channel, String firstTitle) {
        activity = openSportChannel(channel, firstTitle);
        root = activity.getWindow().getDecorView();
    }

    /**
     * Looks the list up again on each call through the fragment's current view, so the result
     * stays right after the fragment view is rebuilt, as after onBackPressed in the grid and
     * history tests.
     */
    private RecyclerView list() {
        return fragment(activity, "FeedFragmentTag").getView().findViewById(android.R.id.list);
    }

    private View row(String title) {
        return Screens.row(root, title);
    }

    @Test
    public void rssFeedListsItemsWithThumbnailsUnderDayHeaders() {
        openChannel(SPORT360, FIRST);
        assertNotNull(findText(root, "الهلال يفوز على النصر"));
        // The list layout carries one item decoration, which the grid layout drops (the grid test
        // expects zero).
        assertEquals(1, list().getItemDecorationCount());
        View first = row(FIRST);
        assertEquals(View.VISIBLE, first.findViewById(R.id.feed_image).getVisibility());
        // author and date stay hidden until the setting asks for them
        assertEquals(View.GONE, first.findViewById(R.id.bottom_panel).getVisibility());
        // A black title marks an unread article; after a tap the history test expects the same
        // title in gray.
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.feed_title)).getCurrentTextColor());
    }

    @Test
    public void feedInfoAndThumbnailSettingsShowInTheRows() {
        // Saved before the channel opens, so the first binding of the rows already reads both
        // settings.
        Utility.saveBooleanPreference(ctx, "isViewFeedInfo", true);
        Utility.saveBooleanPreference(ctx, "isViewThumbnail", false);
        openChannel(SPORT360, FIRST);
        View first = row(FIRST);
        assertEquals("أحمد علي", ((TextView) first.findViewById(R.id.feed_author)).getText().toString());
        assertEquals("منذ ساعة", ((TextView) first.findViewById(R.id.feed_date)).getText().toString());
        assertEquals("في الأمس", ((TextView) row("الهلال يفوز على النصر").findViewById(R.id.feed_date)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.feed_image).getVisibility());
    }

    @Test
    public void atomFeedIsRead() {
        openChannel("goal.com", "Late winner settles the derby");
        assertNotNull(findText(root, "Coach signs a new contract"));
    }

    @Test
    public void feedThatAnswers404ShowsTheEmptyText() {
        openChannel("Yahoo مكتوب", "عفواً، الأخبار غير متوفره في هذه اللحظة!");
        // The adapter can still be null when the load failed, so a missing adapter counts as zero
        // items.
        assertEquals(0, list().getAdapter() == null ? 0 : list().getAdapter().getItemCount());
    }

    @Test
    public void feedMendedOnTheServerLosesTheEmptyTextOnRefresh() throws IOException {
        String empty = "عفواً، الأخبار غير متوفره في هذه اللحظة!";
        openChannel("Yahoo مكتوب", empty);
        // The path mirrors the Yahoo feed's host and path under stubs/www, and the Sport360 RSS is
        // copied there so the refresh that follows receives items.
        File mended = new File("stubs/www/maktoob.news.yahoo.com/اخبار-رياضية/index.xml");
        mended.getParentFile().mkdirs();
        // Files.copy with no options throws if the target already exists, which is why the finally
        // block removes it again.
        Files.copy(new File("stubs/www/arabic.sport360.com/rss.xml").toPath(), mended.toPath());
        try {
            ((FeedFragment) fragment(activity, "FeedFragmentTag")).onRefresh();
            waitForText(root, FIRST);
            assertNull(findText(root, empty));
        } finally {
            // Deletes the file, then its folder, then the host folder; File.delete does nothing to
            // a folder that is not empty, so each folder goes only if nothing else is in it.
            mended.delete();
            mended.getParentFile().delete();
            mended.getParentFile().getParentFile().delete();
        }
    }

    @Test
    public void fabTogglesGridAndTheChoiceIsKept() {
        openChannel(SPORT360, FIRST);
        root.findViewById(R.id.nextFAB).performClick();
        // The wait also requires a child holding R.id.picture, so the rows have been bound with
        // the grid cell layout and not merely had their layout manager swapped.
        waitFor(() -> list().getLayoutManager() instanceof GridLayoutManager
                && list().getChildCount() > 0 && list().getChildAt(0).findViewById(R.id.picture) != null);
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        // The choice is kept in the isGrid preference, which is what the reopened feed reads to
        // show the grid again.
        assertTrue(Utility.getBooleanPreference(ctx, "isGrid"));
        assertEquals(0, list().getItemDecorationCount());

        // a tap on a grid cell opens the article
        settle(root);
        View cell = row(FIRST);
        // Child left and top are relative to the RecyclerView, so this centre is in the list's own
        // coordinates, as its dispatchTouchEvent expects; a cell at left 0 with width 200 is hit
        // at x 100.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and up pair 50 ms apart goes through the list's touch handling rather than a
        // performClick on the cell.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> fragment(activity, "DetailsFragmentTag") != null);

        // opened again, the feed keeps the grid
        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FeedFragmentTag").getView() != null && findText(root, FIRST) != null);
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void pullToRefreshReloadsOnlyWhileTheAppBarIsExpanded() {
        openChannel(SPORT360, FIRST);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_container);
        AppBarLayout appBar = root.findViewById(R.id.appbar);
        FeedFragment feed = (FeedFragment) fragment(activity, "FeedFragmentTag");
        // An offset of -40 means the app bar is partly scrolled away, which disables pulling;
        // offset 0 enables it again.
        feed.onOffsetChanged(appBar, -40);
        assertFalse(swipe.isEnabled());
        feed.onOffsetChanged(appBar, 0);
        assertTrue(swipe.isEnabled());

        // The old adapter is kept to detect that the refresh installed a new one; the wait also
        // requires the refreshing indicator to have stopped.
        RecyclerView.Adapter before = list().getAdapter();
        swipe.setRefreshing(true);
        feed.onRefresh();
        waitFor(() -> list().getAdapter() != before && !swipe.isRefreshing());
        waitForText(root, FIRST);
    }

    @Test
    public void channelWithSeveralFeedsOffersThemAndLoadsTheOnePicked() {
        openChannel("Korabia", "الدوري ينطلق الأسبوع المقبل");
        Menu menu = ((Toolbar) root.findViewById(R.id.toolbar)).getMenu();
        Menu feeds = menu.getItem(0).getSubMenu();
        assertEquals(3, feeds.size());
        assertEquals("المحترفون", feeds.getItem(1).getTitle().toString());

        // Picking another feed from the submenu loads its items in place of the first feed's,
        // shown by its title appearing and the old top title disappearing.
        shadowOf(activity).clickMenuItem(6);
        waitForText(root, "محترف عربي يسجل في أوروبا");
        assertNull(findText(root, "الدوري ينطلق الأسبوع المقبل"));
    }

    @Test
    public void starAddsAndRemovesTheChannelFromFavourites() {
        openChannel(SPORT360, FIRST);
        // The channel id is read from the fragment arguments so the provider checks the same
        // channel the star writes.
        int channel = fragment(activity, "FeedFragmentTag").getArguments().getInt("channel");
        // Menu item 999 toggles membership; the provider changes before the click returns, while
        // the toast and the item title update later, hence the waits.
        shadowOf(activity).clickMenuItem(999);
        assertTrue(FavouriteProvider.isChannelInFavourite(ctx, channel));
        waitForText(root, "تم اضافه القناة الأخباريه الى المفضله");
        waitFor(() -> "إحذف من المفضله".equals(String.valueOf(
                ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().findItem(999).getTitle())));

        shadowOf(activity).clickMenuItem(999);
        assertFalse(FavouriteProvider.isChannelInFavourite(ctx, channel));
        waitForText(root, "تم حذف القناة الأخباريه من المفضله");
        waitFor(() -> "أضف الى المفضله".equals(String.valueOf(
                ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().findItem(999).getTitle())));
    }

    @Test
    public void tappedArticleIsSavedOpensItsDetailsAndShowsAsReadOrHidden() {
        openChannel(SPORT360, FIRST);
        row(FIRST).performClick();
        waitFor(() -> fragment(activity, "DetailsFragmentTag") != null);
        // History is keyed by the article link, so the lookup uses the first item's URL.
        waitFor(() -> DBProvider.isArticleInHistory(ctx, "http://arabic.sport360.com/news/1.html"));

        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FeedFragmentTag").getView() != null && findText(root, FIRST) != null);
        assertEquals(Color.GRAY, ((TextView) row(FIRST).findViewById(R.id.feed_title)).getCurrentTextColor());

        // With isViewOldData true, a refresh leaves out the read first article but still shows the
        // unread ones.
        Utility.saveBooleanPreference(ctx, "isViewOldData", true);
        ((FeedFragment) fragment(activity, "FeedFragmentTag")).refresh();
        waitFor(() -> findText(root, FIRST) == null);
        assertNotNull(findText(root, "منتخب مصر يستعد للبطولة"));
    }

    @Test
    public void thumbnailTapPlaysTheImageOrTheVideo() {
        // filterEquals compares action, data, type, class and categories but not extras, so these
        // expected intents only need the URL and MIME type.
        Intent image = viewer("http://arabic.sport360.com/images/1.png", "image/*");
        Intent video = viewer("http://arabic.sport360.com/videos/4.mp4", "video/*");
        openChannel(SPORT360, FIRST);
        row(FIRST).findViewById(R.id.feed_image).performClick();
        assertTrue(image.filterEquals(shadowOf(activity).getNextStartedActivity()));

        // The video item sits at position 3; scrolling and settling lays out its row so row() can
        // find it.
        list().scrollToPosition(3);
        settle(root);
        row("ملخص الموسم الماضي بالفيديو").findViewById(R.id.feed_image).performClick();
        assertTrue(video.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
