/*
 * Exercises the add-channel form that the home page's floating button opens, from its fields to
 * the channel list that results from saving. openForm must run first in each test: it launches the
 * main activity and fills the activity and root fields that form, save and the assertions all use.
 * save fills the title and link, picks spinner position 4 and taps the add button, and the tests
 * then check for refusal messages, the new channel's row and database entries, and a delete that
 * cascades to feeds and favourites.
 */
package com.prilelix.arabic.name.fragments;

import static com.prilelix.arabic.name.Screens.clickRow;
import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.launch;
import static com.prilelix.arabic.name.Screens.row;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.storeTags;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ClearableAutoCompleteTextView;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddFeedFragmentTest {

    /**
     * Name of the channel the tests add; NAME and LINK are also the keys used to look the channel
     * up again.
     */
    private static final String NAME = "A1 Sport";
    private static final String LINK = "http://www.goal.com/ar/feeds/news";

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by openForm; null until it runs.
     */
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /** Opens the form from the home page's FAB. */
    private void openForm() {
        storeTags(ctx, 1);
        activity = launch();
        root = activity.getWindow().getDecorView();
        // Waits for a category name on the home page, so the button below is tapped only after the
        // page has loaded.
        waitForText(root, "الشرق الأوسط");
        root.findViewById(R.id.nextFAB).performClick();
        // The fragment transaction finishes later than the click, so this waits until the fragment
        // exists and has a view before the form is used.
        waitFor(() -> fragment(activity, "AddFeedFragmentTag") != null && fragment(activity, "AddFeedFragmentTag").getView() != null);
        settle(root);
    }

    /**
     * Looked up each time rather than cached; it throws if the form fragment is gone.
     */
    private View form() {
        return fragment(activity, "AddFeedFragmentTag").getView();
    }

    private int channelCount() {
        // Counts every channel row, so save attempts can be checked to add none.
        Cursor c = ctx.getContentResolver().query(DBProvider.CONTENT_CHANNELS_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /** Fills the form, chooses sport and saves. */
    private void save(String title, String link) {
        ((TextView) form().findViewById(R.id.title)).setText(title);
        ((TextView) form().findViewById(R.id.url)).setText(link);
        ((Spinner) form().findViewById(R.id.category)).setSelection(4);
        // The spinner position and the fields are set first, because the add button reads them
        // when it is tapped.
        form().findViewById(R.id.addFeed).performClick();
    }

    @Test
    public void formOffersTheCategoriesButTheFirstAndClearsItsFields() {
        openForm();
        Spinner spinner = form().findViewById(R.id.category);
        // The form lists 17 categories, and position 0 holds the named category checked next.
        assertEquals(17, spinner.getAdapter().getCount());
        assertEquals("الشرق الأوسط", ((Category) spinner.getAdapter().getItem(0)).getName());
        TextView first = (TextView) spinner.getAdapter().getView(0, null, spinner);
        // Index 0 of the compound drawables is the left one, so each spinner row carries an icon
        // there.
        assertNotNull(first.getCompoundDrawables()[0]);

        ClearableAutoCompleteTextView url = form().findViewById(R.id.url);
        url.setText(LINK);
        // Text in the field brings up the clear icon as its right drawable, index 2.
        assertNotNull(url.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // An up event two pixels from the right edge lands on the clear icon, which clears the
        // text and removes the icon.
        url.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, url.getWidth() - 2, url.getHeight() / 2f, 0));
        assertEquals("", url.getText().toString());
        assertNull(url.getCompoundDrawables()[2]);
    }

    @Test
    public void savingRefusesAnEmptyTitleAnEmptyLinkAndAStoredLink() {
        openForm();
        int before = channelCount();
        // A title of one space is refused like an empty one.
        save(" ", LINK);
        waitForText(root, "لم يتم إدخال اسم / عنوان للموقع!");
        save(NAME, "");
        waitForText(root, "لم يتم إدخال الرابط إلى الموقع!");
        // This link already belongs to a stored channel, so the form refuses it as used before.
        save(NAME, "http://arabic.sport360.com/rss.xml");
        waitForText(root, "يبدو إن هذا الرابط قد تم إستخدامه مسبقاً");
        assertEquals(before, channelCount());
        // After the three refusals the form is still shown, and the channel count is unchanged.
        assertNotNull(fragment(activity, "AddFeedFragmentTag"));
    }

    @Test
    public void savedChannelShowsInItsCategoryAndItsFeedOpens() {
        openForm();
        save(NAME, LINK);
        waitForText(root, "لقد تم اضافه الرابط بنجاح");
        waitForText(root, NAME);
        // The icon_fav view on the new row is visible; the delete test below taps it to remove the
        // channel.
        assertEquals(View.VISIBLE, row(root, NAME).findViewById(R.id.icon_fav).getVisibility());
        assertTrue(DBProvider.isFeedInHistory(ctx, LINK));
        // Saving with spinner position 4 is read back as category 6, and the new channel comes
        // first there because it is stored with sort -1.
        Channel saved = DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(0);
        assertEquals(NAME, saved.getName());
        assertEquals(-1, saved.getSort());

        clickRow(root, NAME);
        // Opening the saved channel loads its feed from the link given.
        waitForText(root, "Late winner settles the derby");
    }

    @Test
    public void deleteIconAsksThenRemovesTheChannelItsFeedsAndFavourites() {
        openForm();
        save(NAME, LINK);
        waitForText(root, NAME);
        Channel saved = DBProvider.getAllChannelsBy(ctx, 6, false, 100).get(0);
        // Adds the saved channel to the favourites, so the delete can be shown to clear them too.
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_FAVOURITE_URI, FavouriteProvider.insertChannel(saved.getId(), 6));

        row(root, NAME).findViewById(R.id.icon_fav).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(root);
        // The row, the channel, its feed history and its favourite entry must all be gone once the
        // dialog is confirmed.
        assertNull(findText(root, NAME));
        assertNull(DBProvider.getChannelById(ctx, saved.getId()));
        assertFalse(DBProvider.isFeedInHistory(ctx, LINK));
        assertFalse(FavouriteProvider.isChannelInFavourite(ctx, saved.getId()));
    }
}
