/*
 * Checks the favourites screen opened from the drawer: page 0 of its pager lists favourite
 * channels, page 1 lists favourite articles, with popup actions, remove-all and a sort screen
 * opened with menu item 999. Data is seeded straight into the providers before launch, and
 * openFavourites can hold back later AsyncTask loads in a list so tests can act before a load runs
 * or change the data while one is queued. page and pageFragment find a pager page by its index
 * argument, shownChannels reads the rows laid out on page 0, and choose fires a popup menu item
 * directly. The fields activity and root are set by openFavourites, which each test calls first.
 */
package com.prilelix.arabic.name.fragments;

import static com.prilelix.arabic.name.Screens.clickRow;
import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.launch;
import static com.prilelix.arabic.name.Screens.row;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.storeTags;
import static com.prilelix.arabic.name.Screens.viewer;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static final String SPORT360 = "Sport360 Arabiya";
    private static final String KORABIA = "Korabia";
    private static final String GOAL = "goal.com";
    private static final String ARTICLE = "الأهلي يتأهل إلى النهائي";

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /** Stores the sport channels as favourite channels, in the given order. */
    private void favouriteChannels(String... names) {
        // Channels of category 6; names that match none of them are skipped without error.
        List<Channel> sport = DBProvider.getAllChannelsBy(ctx, 6, false, 100);
        for (int i = 0; i < names.length; i++) {
            for (Channel channel : sport) {
                if (channel.getName().equals(names[i])) {
                    ContentValues values = FavouriteProvider.insertChannel(channel.getId(), 6);
                    // orderList is set to the name's position in the arguments, so the stored
                    // order is the order the test passes.
                    values.put("orderList", i);
                    ctx.getContentResolver().insert(FavouriteProvider.CONTENT_FAVOURITE_URI, values);
                }
            }
        }
    }

    private void favouriteArticle() {
        Article article = new Article(false);
        article.setTitle(ARTICLE);
        article.setDescription("فاز الأهلي بهدفين");
        article.setUrl("http://arabic.sport360.com/news/1.html");
        article.setDescImage("http://arabic.sport360.com/images/1.png");
        // The article is stored under the second channel of category 6 and feed 226.
        Channel channel = DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(1);
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_ARTICLE_URI,
                FavouriteProvider.insertArticle(article, 226, channel.getId()));
    }

    /** Opens the favourites from the drawer, as the user does. */
    private void openFavourites() {
        openFavourites(null);
    }

    /** Opens the favourites with their loads held in the given list, when there is one. */
    private void openFavourites(List<Runnable> heldLoads) {
        storeTags(ctx, 1);
        activity = launch();
        if (heldLoads != null) {
            // Set after launch, so launch's own loads run normally and only later AsyncTasks go
            // into the list, where they wait until a test runs them.
            ShadowPausedAsyncTask.overrideExecutor(heldLoads::add);
        }
        root = activity.getWindow().getDecorView();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        clickRow((ListView) activity.findViewById(R.id.left_drawer), "المفضلة");
        waitFor(() -> fragment(activity, "FavouriteMainFragmentTag") != null);
        settle(root);
    }

    private List<String> shownChannels() {
        RecyclerView list = page(0).findViewById(android.R.id.list);
        List<String> names = new ArrayList<String>();
        // Only rows that are laid out are read, which is every row for the short lists used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.text_feed)).getText().toString());
        }
        return names;
    }

    private View page(int index) {
        return pageFragment(index).getView();
    }

    private android.support.v4.app.Fragment pageFragment(int index) {
        // Child fragments are searched by their index argument rather than by position in the
        // list.
        for (android.support.v4.app.Fragment f : fragment(activity, "FavouriteMainFragmentTag").getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("index") == index) {
                return f;
            }
        }
        // Fails the test when the requested page has no fragment yet.
        throw new AssertionError("no page " + index);
    }

    private void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the latest popup's listener with the item directly instead of tapping the shown
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void channelsShowInStoredOrderOpenTheirFeedAndRemoveFromThePopup() {
        favouriteChannels(SPORT360, KORABIA);
        openFavourites();
        waitForText(root, KORABIA);
        // Shown in orderList order: the first name passed comes first.
        assertEquals(List.of(SPORT360, KORABIA), shownChannels());

        row(root, KORABIA).findViewById(R.id.icon_action).performClick();
        choose(R.id.remove);
        settle(root);
        assertEquals(List.of(SPORT360), shownChannels());
        // The popup removal deletes the stored favourite as well as the row.
        assertEquals(1, FavouriteProvider.getAllFav(ctx).size());

        clickRow(root, SPORT360);
        waitForText(root, ARTICLE);
        assertTrue(fragment(activity, "FeedFragmentTag").isVisible());
    }

    @Test
    public void articlesOpenPlayShareAndRemove() {
        Intent image = viewer("http://arabic.sport360.com/images/1.png", "image/*");
        favouriteArticle();
        openFavourites();
        ((ViewPager) root.findViewById(R.id.pager)).setCurrentItem(1, false);
        waitFor(() -> findText(page(1), ARTICLE) != null);

        row(page(1), ARTICLE).findViewById(R.id.feed_image).performClick();
        // Tapping the article image opens the image viewer for its picture link.
        assertTrue(image.filterEquals(shadowOf(activity).getNextStartedActivity()));

        row(page(1), ARTICLE).findViewById(R.id.feed_share).performClick();
        choose(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // As on the details screen, the shared text is the description, a blank line, then the
        // link.
        assertEquals("فاز الأهلي بهدفين\n\nhttp://arabic.sport360.com/news/1.html", share.getStringExtra(Intent.EXTRA_TEXT));

        row(page(1), ARTICLE).performClick();
        waitFor(() -> fragment(activity, "DetailsFragmentTag") != null);
        waitForText(root, "الأهلي يتأهل إلى النهائي بعد فوز مستحق");

        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FavouriteMainFragmentTag").isVisible());
        ((ViewPager) root.findViewById(R.id.pager)).setCurrentItem(1, false);
        waitFor(() -> findText(page(1), ARTICLE) != null);
        row(page(1), ARTICLE).findViewById(R.id.feed_share).performClick();
        choose(R.id.remove);
        settle(root);
        assertNull(findText(page(1), ARTICLE));
        assertTrue(FavouriteProvider.getAllArticles(ctx).isEmpty());
    }

    @Test
    public void removeAllAsksThenEmptiesTheListShown() {
        favouriteChannels(SPORT360, KORABIA);
        favouriteArticle();
        openFavourites();
        waitForText(root, KORABIA);

        shadowOf(activity).clickMenuItem(R.id.menu_remove_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(FavouriteProvider.getAllFav(ctx).isEmpty());
        // Remove-all on the channel page clears favourite channels only; the favourite article
        // stays.
        assertEquals(1, FavouriteProvider.getAllArticles(ctx).size());
        waitForText(page(0), "عفواً، لم تقم باضافه أي قناه إلى المفضله بعد!");
        assertTrue(shownChannels().isEmpty());
    }

    @Test
    public void removeAllBeforeTheListLoadsStillEmptiesIt() {
        favouriteChannels(SPORT360);
        // Loads are held and never run, so remove-all acts before the channel list has loaded.
        openFavourites(new ArrayList<Runnable>());
        shadowOf(activity).clickMenuItem(R.id.menu_remove_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(FavouriteProvider.getAllFav(ctx).isEmpty());
    }

    @Test
    public void aTapWhileTheListReloadsOpensTheRowShown() {
        favouriteChannels(SPORT360, KORABIA);
        openFavourites();
        waitForText(root, KORABIA);
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Queues a reload of the channel page; it waits in loads until run.
        pageFragment(0).onConfigurationChanged(ctx.getResources().getConfiguration());
        // the stored favourites change while the reload reads them
        ctx.getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, null, null);
        loads.forEach(Runnable::run);
        // Tapping the row that is on screen must still open a feed fragment.
        row(root, KORABIA).performClick();
        settle(root);
        assertTrue(fragment(activity, "FeedFragmentTag") != null);
    }

    @Test
    public void leavingTheSortScreenBeforeItLoadsKeepsTheOrder() {
        favouriteChannels(SPORT360, KORABIA);
        openFavourites();
        waitForText(root, KORABIA);
        // The sort screen's loads are held and never run, so back is pressed before it has loaded.
        ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
        shadowOf(activity).clickMenuItem(999);
        waitFor(() -> fragment(activity, "SortFragmentTag") != null && fragment(activity, "SortFragmentTag").getView() != null);
        activity.onBackPressed();
        settle(root);
        // Leaving the unloaded sort screen keeps the stored order unchanged.
        assertEquals(SPORT360, FavouriteProvider.getAllFav(ctx).get(0).getChannelObject().getName());
    }

    @Test
    public void draggingARowByItsHandleStoresTheNewOrder() {
        favouriteChannels(SPORT360, KORABIA, GOAL);
        openFavourites();
        waitForText(root, GOAL);
        shadowOf(activity).clickMenuItem(999);
        waitFor(() -> fragment(activity, "SortFragmentTag") != null && findText(root, GOAL) != null);
        settle(root);

        RecyclerView list = fragment(activity, "SortFragmentTag").getView().findViewById(android.R.id.list);
        View first = list.getChildAt(0);
        // The drag handle; rows move only when the drag starts on it.
        View handle = first.findViewById(R.id.list_row_draganddrop_textview_3);
        // The handle centre in list coordinates, the row offset plus the handle offset plus half
        // its size.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // 2.5 row heights below the start lands inside the third row, so the first row moves to
        // the end: [A, B, C] becomes [B, C, A].
        float to = y + first.getHeight() * 2.5f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up are 50ms apart, and all are sent to the list so it handles the whole
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to, 0));
        settle(root);

        // The new order is stored once the sort screen is left, and is read back after the main
        // screen returns.
        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FavouriteMainFragmentTag").isVisible() && findText(root, GOAL) != null);
        List<String> stored = new ArrayList<String>();
        for (Fav fav : FavouriteProvider.getAllFav(ctx)) {
            stored.add(fav.getChannelObject().getName());
        }
        // The names passed were SPORT360, KORABIA, GOAL, so the dragged first row ends up last.
        assertEquals(List.of(KORABIA, GOAL, SPORT360), stored);
        settle(root);
        // The channel page must list the same order as the store.
        assertEquals(stored, shownChannels());
    }

    @Test
    public void sortScreenOpensEmptyWithoutFavourites() {
        openFavourites();
        shadowOf(activity).clickMenuItem(999);
        waitFor(() -> fragment(activity, "SortFragmentTag") != null && fragment(activity, "SortFragmentTag").getView() != null);
        settle(root);
        RecyclerView list = fragment(activity, "SortFragmentTag").getView().findViewById(android.R.id.list);
        // With no favourites the sort list has no rows, and the sort screen is still the one shown
        // over the main fragment.
        assertEquals(0, list.getChildCount());
        assertFalse(fragment(activity, "FavouriteMainFragmentTag").isVisible());
    }
}
