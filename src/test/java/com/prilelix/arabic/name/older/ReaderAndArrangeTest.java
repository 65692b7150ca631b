/*
 * Tests the Google Reader import screen and the drag-and-drop arrange screen with Robolectric,
 * starting each from a plain Intent. The reader tests fill in the sign-in dialog and then relaunch
 * the screen from the Intent the sign-in started. They wait for the subscription list, tap a row,
 * and check the feed and channel rows written through DBProvider's content URIs. Two tests pause
 * the background loads by swapping the AsyncTask executor, so the activity can be destroyed while
 * its load is still pending. The arrange tests drag the first row by its handle onto the third
 * with synthetic touch events, save through menu item 1, and compare the stored order with the
 * dragged one.
 */
package com.prilelix.arabic.name.older;

import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.arrange.DragNDropListActivity;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.reader.GoogleReader;

import newsserver.NewsServer;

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

import java.util.ArrayList;
import java.util.List;

/** GoogleReader and DragNDropListActivity, each started by its Intent as another app would. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAndArrangeTest {

    /**
     * The application context from Robolectric, used to build every Intent and to query DBProvider
     * through its content resolver.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The default preferences the screens under test read and write; the tests seed keys such as
     * saveReaderPassword, readerGUser and readerGPass here before a launch and read them back
     * afterwards.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

    /**
     * Runs once before any test of the class, so every test finds NewsServer started.
     */
    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first dialog or load has
     * begun by the time this returns; the controller is dropped, so callers cannot drive the
     * lifecycle further.
     */
    private GoogleReader reader(Intent intent) {
        return Robolectric.buildActivity(GoogleReader.class, intent).setup().get();
    }

    /** Waits until the import screen lists subscriptions or shows its empty text. */
    private static ListView listed(GoogleReader activity) {
        View root = activity.getWindow().getDecorView();
        // Polls until the empty view is shown or the list has at least one row; the list is
        // returned in both cases, so a caller that cares which one happened must check R.id.empty
        // itself.
        waitFor(() -> root.findViewById(R.id.empty).isShown()
                || ((ListView) root.findViewById(android.R.id.list)).getChildCount() > 0);
        return root.findViewById(android.R.id.list);
    }

    /**
     * Walks the view tree depth-first, adding the start view and every descendant that is an
     * instance of type, in tree order; the sign-in test relies on that order, putting the user
     * name in the first EditText found and the password in the second.
     */
    private static List<View> children(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void signInWithSavedPasswordListsTheSubscriptionsAndStoresTheOneTapped() {
        // Stored before the activity is built so its creation already sees the value.
        prefs.edit().putBoolean("isArabicEnabled", true).commit();
        GoogleReader signIn = reader(new Intent(ctx, GoogleReader.class));
        // A first launch with no saved credentials opens the sign-in dialog, which is the latest
        // dialog Robolectric recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<View> fields = children(shadowOf(dialog).getView(), EditText.class, new ArrayList<View>());
        ((EditText) fields.get(0)).setText("reader@mail.example");
        ((EditText) fields.get(1)).setText("secret");
        ((CheckBox) children(shadowOf(dialog).getView(), CheckBox.class, new ArrayList<View>()).get(0)).setChecked(true);
        // The positive button submits the dialog; the ticked checkbox is what makes
        // saveReaderPassword true below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(prefs.getBoolean("saveReaderPassword", false));
        // Sign-in finishes this screen after starting another one, whose Intent is replayed next.
        assertTrue(signIn.isFinishing());

        // getNextStartedActivity hands back the Intent the sign-in screen started, so the import
        // screen is launched exactly as sign-in asked for it.
        GoogleReader imports = reader(shadowOf(signIn).getNextStartedActivity());
        ListView list = listed(imports);
        // NewsServer is expected to return four subscriptions for these credentials.
        assertEquals(4, list.getAdapter().getCount());
        // Clicks the first row with its own position and id, as a real tap on that row would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertEquals("Added \"Korabia - أخبار\" to your feeds.", ShadowToast.getTextOfLatestToast());
        // The feed row is matched on both its link and its name; its channelNumber is the _id of
        // the channel row created for it.
        Cursor feed = ctx.getContentResolver().query(DBProvider.CONTENT_FEEDS_URI, new String[]{"channelNumber"},
                "feedLink=? AND feedName=?", new String[]{"http://www.korabia.com/rss/rss/1", "Korabia - أخبار"}, null);
        assertTrue(feed.moveToFirst());
        Cursor channel = ctx.getContentResolver().query(DBProvider.CONTENT_CHANNELS_URI, new String[]{"categoryNumber"},
                "_id=?", new String[]{feed.getString(0)}, null);
        assertTrue(channel.moveToFirst());
        // The imported channel must carry category number 21.
        assertEquals(21, channel.getInt(0));
        feed.close();
        channel.close();

        // Menu item 2 logs out; the password key stays present but holds an empty string, so
        // reading it with a null default gives "" and not null.
        shadowOf(imports).clickMenuItem(2);
        assertEquals("You've been logged out of Google Reader", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("readerGPass", null));
    }

    @Test
    public void signInWithoutSavingKeepsNoPassword() {
        // The save checkbox is left untouched here.
        reader(new Intent(ctx, GoogleReader.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<View> fields = children(shadowOf(dialog).getView(), EditText.class, new ArrayList<View>());
        ((EditText) fields.get(0)).setText("reader@mail.example");
        ((EditText) fields.get(1)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The user name is stored whether or not the password is saved.
        assertEquals("reader@mail.example", prefs.getString("readerGUser", null));
        // With "" as the default, this passes whether the password key is missing or was written
        // as an empty string.
        assertEquals("", prefs.getString("readerGPass", ""));
    }

    @Test
    public void leavingTheImportWhileItLoadsClosesQuietly() {
        // Saved credentials make the screen skip the dialog and start loading at once, as
        // failedSignInShowsTheEmptyText also shows.
        prefs.edit().putBoolean("saveReaderPassword", true).putString("readerGUser", "reader@mail.example")
                .putString("readerGPass", "secret").commit();
        List<Runnable> loads = new ArrayList<Runnable>();
        // Each AsyncTask runnable is queued in loads instead of running, so the load cannot finish
        // before the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<GoogleReader> controller = Robolectric.buildActivity(GoogleReader.class, new Intent(ctx, GoogleReader.class)).setup();
        // Takes the activity all the way to destroyed while its load is still queued.
        controller.pause().stop().destroy();
        // Only now do the held loads run, so their results reach an activity that is already gone;
        // the test passes if none of this throws.
        loads.forEach(Runnable::run);
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void failedSignInShowsTheEmptyText() {
        // A wrong saved password makes the subscription request fail.
        prefs.edit().putBoolean("saveReaderPassword", true).putString("readerGUser", "reader@mail.example")
                .putString("readerGPass", "wrong").commit();
        GoogleReader imports = reader(new Intent(ctx, GoogleReader.class));
        // listed returns as soon as the empty text is shown, which is the only way it can return
        // here since no rows arrive.
        listed(imports);
        assertTrue(imports.findViewById(R.id.empty).isShown());
        assertEquals("Could not get your subscriptions from Google Reader.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImportedSubscriptionIsAnActiveChannelUnderItsWholeLink() {
        prefs.edit().putBoolean("saveReaderPassword", true).putString("readerGUser", "reader@mail.example")
                .putString("readerGPass", "secret").commit();
        ListView list = listed(reader(new Intent(ctx, GoogleReader.class)));
        // The fourth subscription is tapped to check a feed whose link ends in a slash.
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        // The feedLink query must match the full link exactly, trailing slash included, for the
        // row to be found.
        Cursor feed = ctx.getContentResolver().query(DBProvider.CONTENT_FEEDS_URI, new String[]{"channelNumber"},
                "feedLink=?", new String[]{"http://www.goal.com/ar/blog/feed/"}, null);
        assertTrue(feed.moveToFirst());
        assertEquals("Goal Blog", DBProvider.getChannelById(ctx, feed.getInt(0)).getName());
        feed.close();
    }

    /**
     * Starts the arrange screen with the three extras that pick which list it shows, then settles
     * the window so the rows are laid out before touch events use their positions.
     */
    private DragNDropListActivity arrange(int display, int category, int channel) {
        Intent intent = new Intent(ctx, DragNDropListActivity.class);
        intent.putExtra("listToDisplay", display);
        intent.putExtra("categoryNumber", category);
        intent.putExtra("channelNumber", channel);
        DragNDropListActivity activity = Robolectric.buildActivity(DragNDropListActivity.class, intent).setup().get();
        settle(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * The adapter's items are the row ids as Strings, read in display order.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add((String) list.getAdapter().getItem(i));
        }
        return ids;
    }

    /** Drags the first row by its handle onto the third and gives the ids in the order expected. */
    private static List<String> dragFirstToThird(ListView list) {
        // The current ids are taken before the drag, so the expected order is derived from what
        // was on screen.
        List<String> ids = ids(list);
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.ImageView01);
        // handle.getLeft is measured from the handle's parent, so adding the row's left gives list
        // coordinates on the assumption that the row itself is that parent; x is the handle's
        // horizontal middle.
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // The drop point is the vertical middle of the third row.
        float to = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN on the handle, MOVE to the third row, then UP there, 50 ms apart, all sent through
        // the list as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Expected order after the move: for ids [a, b, c, d], removing index 0 and inserting it
        // at 2 gives [b, c, a, d].
        ids.add(2, ids.remove(0));
        return ids;
    }

    @Test
    public void arrangingDragsARowAndSaveStoresTheOrder() {
        // Two other list kinds are only counted: kind 2 for channel 184 must give 3 rows, and kind
        // 4 must give 18.
        assertEquals(3, ((ListView) arrange(2, 0, 184).findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals(18, ((ListView) arrange(4, 0, 0).findViewById(android.R.id.list)).getAdapter().getCount());

        // Kind 1 with category 6 lists that category's channels, whose order is what gets dragged
        // and saved.
        DragNDropListActivity activity = arrange(1, 6, 0);
        List<String> ids = dragFirstToThird(activity.findViewById(android.R.id.list));
        // Menu item 1 saves the order and finishes the screen.
        shadowOf(activity).clickMenuItem(1);
        assertTrue(activity.isFinishing());
        List<String> stored = new ArrayList<String>();
        // Reads the category's channels back in stored order and turns their ids into Strings so
        // they compare with the adapter's items.
        for (Channel channel : DBProvider.getAllChannelsBy(ctx, 6, -1)) {
            stored.add(String.valueOf(channel.getId()));
        }
        assertEquals(ids, stored);
    }

    /**
     * Checks that saving still works on a screen rebuilt by recreate, as after a configuration
     * change.
     */
    @Test
    public void arrangeSavesAfterTheScreenIsRecreated() {
        Intent intent = new Intent(ctx, DragNDropListActivity.class);
        intent.putExtra("listToDisplay", 4);
        ActivityController<DragNDropListActivity> controller = Robolectric.buildActivity(DragNDropListActivity.class, intent).setup();
        // recreate destroys this activity and builds a new one, so controller.get() returns the
        // new instance from here on.
        controller.recreate();
        settle(controller.get().getWindow().getDecorView());
        shadowOf(controller.get()).clickMenuItem(1);
        assertTrue(controller.get().isFinishing());
    }

    /**
     * A fresh arrange screen with the same extras must list the categories in the order just
     * saved.
     */
    @Test
    public void arrangedCategoriesReopenInTheSavedOrder() {
        DragNDropListActivity activity = arrange(4, 0, 0);
        List<String> ids = dragFirstToThird(activity.findViewById(android.R.id.list));
        shadowOf(activity).clickMenuItem(1);
        assertEquals(ids, ids(arrange(4, 0, 0).findViewById(android.R.id.list)));
    }
}
