/*
 * Tests MainActivity with Robolectric through the Screens helpers, checking which fragment is
 * shown by its tag and which texts appear on screen. The tags stored in DBProvider decide the
 * first screen: with none stored the category picker (TagsFragmentTag) opens, and with some stored
 * the home page (FeaturedFragmentTag) opens. From there the tests move through the picker, the
 * home sections, a category's channel list (MainFragmentTag), the navigation drawer and the
 * options menu dialogs. Each test stores its tags before launch, so the home page content follows
 * from those tags alone.
 */
package com.prilelix.arabic.name.ui;

import static com.prilelix.arabic.name.Screens.clickRow;
import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.launch;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.storeTags;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.MainFragment;
import com.prilelix.arabic.name.fragments.TagsFragment;
import com.prilelix.arabic.name.objects.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context, used both to seed tags and preferences before launch and to read
     * them back after.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartPicksCategoriesThenShowsThemOnTheHomePage() {
        // Nothing is stored before this launch, so the activity must open the picker first.
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        assertNotNull(fragment(activity, "TagsFragmentTag"));

        // Tapping two rows checks them; the selection bar with menu_select_tags only appears once
        // something is checked, hence the wait before clicking it.
        clickRow(root, "الشرق الأوسط");
        clickRow(root, "رياضة");
        waitFor(() -> root.findViewById(R.id.menu_select_tags) != null);
        root.findViewById(R.id.menu_select_tags).performClick();

        // Waiting for the second category's header means the home page has been built after the
        // picker.
        waitForText(root, "رياضة");
        assertNotNull(fragment(activity, "FeaturedFragmentTag"));
        // Tags are stored as Strings equal to the row positions tapped in the picker, here rows 1
        // and 5.
        assertEquals(Arrays.asList("1", "5"), DBProvider.getTags(ctx));
        assertTrue(Utility.getBooleanPreference(ctx, "tagsSelected"));
        // one section per tag: its header, then its channels
        assertNotNull(findText(root, "الشرق الأوسط"));
        // The first channel from this DBProvider lookup must be shown under its section, so each
        // section lists its channels and not just a header.
        assertNotNull(findText(root, DBProvider.getAllChannelsBy(ctx, 2, 6).get(0).getName()));
        // A category that was not picked gets no section.
        assertTrue(findText(root, "العالم العربي") == null);
    }

    @Test
    public void pickerWithNothingCheckedAlertsAndStoresNothing() {
        // goNext runs the picker's confirm step directly, with no row checked.
        MainActivity activity = launch();
        ((TagsFragment) fragment(activity, "TagsFragmentTag")).goNext();
        waitForText(activity.getWindow().getDecorView(), "You have to select at least one category");
        // Neither the tags nor the tagsSelected flag may be written when the picker is refused.
        assertFalse(DBProvider.hasTags(ctx));
        assertFalse(Utility.getBooleanPreference(ctx, "tagsSelected"));
    }

    @Test
    public void drawerOpensThePickerWithTheStoredSelectionChecked() {
        // Tags are stored before launch, so the home page opens first.
        storeTags(ctx, 1, 5);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        assertNotNull(fragment(activity, "FeaturedFragmentTag"));

        // The home menu item toggles the drawer, which must be open before its rows can be tapped.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView drawerList = activity.findViewById(R.id.left_drawer);
        assertTrue(drawer.isDrawerOpen(drawerList));
        clickRow(drawerList, "اختيار الفئة");
        // Waits both for the picker and for one of its row texts, so the rows exist before their
        // checked state is read.
        waitFor(() -> fragment(activity, "TagsFragmentTag") != null && findText(root, "العالم العربي") != null);
        ListView list = fragment(activity, "TagsFragmentTag").getView().findViewById(android.R.id.list);
        // Row positions match the stored tag numbers: rows 1 and 5 are checked, row 0 is not.
        assertTrue(((Checkable) list.getChildAt(1)).isChecked());
        assertTrue(((Checkable) list.getChildAt(5)).isChecked());
        assertFalse(((Checkable) list.getChildAt(0)).isChecked());
    }

    @Test
    public void leavingThePickerByTheDrawerEndsItsSelectionBar() {
        storeTags(ctx, 1, 5);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        ListView drawerList = activity.findViewById(R.id.left_drawer);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        clickRow(drawerList, "اختيار الفئة");
        // The selection bar is waited for and settled first, so the later check proves that
        // leaving removed it rather than that it never appeared.
        waitFor(() -> root.findViewById(R.id.menu_select_tags) != null && root.findViewById(R.id.menu_select_tags).isShown());
        settle(root);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        clickRow(drawerList, "الصفحة الرئيسيه");
        settle(root);
        assertNotNull(fragment(activity, "FeaturedFragmentTag"));
        // Either outcome is accepted: the bar removed from the tree or still present but hidden.
        assertTrue(root.findViewById(R.id.menu_select_tags) == null || !root.findViewById(R.id.menu_select_tags).isShown());
    }

    @Test
    public void aSectionWhoseTagIsRemovedLeavesTheHomePageOnReturn() {
        storeTags(ctx, 1, 5);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "رياضة");
        clickRow(root, "الشرق الأوسط");
        waitFor(() -> fragment(activity, "MainFragmentTag") != null);
        // A null selection deletes every tag row, leaving only tag 1 once it is stored again.
        ctx.getContentResolver().delete(DBProvider.CONTENT_TAG_URI, null, null);
        storeTags(ctx, 1);
        // Back from the section must rebuild the home page from the tags as they are now, not as
        // they were at launch.
        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FeaturedFragmentTag").getView() != null
                && findText(fragment(activity, "FeaturedFragmentTag").getView(), "الشرق الأوسط") != null);
        settle(root);
        // The removed tag's section must be gone after the rebuild.
        assertNull(findText(fragment(activity, "FeaturedFragmentTag").getView(), "رياضة"));
    }

    @Test
    public void headerOpensTheCategorysChannels() {
        storeTags(ctx, 5);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "رياضة");
        clickRow(root, "رياضة");

        // The channels the screen is expected to list are read with the same DBProvider call, and
        // the first name is waited for.
        List<Channel> sport = DBProvider.getAllChannelsBy(ctx, 6, false, 100);
        waitForText(root, sport.get(0).getName());
        assertTrue(fragment(activity, "MainFragmentTag") instanceof MainFragment);
    }

    @Test
    public void arabWorldListsCountriesAndACountryItsChannels() {
        // Tag 0 gives the home page a header that leads to a list of countries instead of
        // channels.
        storeTags(ctx, 0);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        waitForText(root, "العالم العربي");
        clickRow(root, "العالم العربي");
        waitForText(root, "العراق");

        // Tapping a country replaces the country list with its channels, so another country's name
        // must no longer be on screen.
        clickRow(root, "العراق");
        List<Channel> iraq = DBProvider.getAllChannelsBy(ctx, 18, true, 100);
        waitForText(root, iraq.get(0).getName());
        assertTrue(findText(root, "موريتانيا") == null);
    }

    @Test
    public void drawerCategoryRowOpensItsChannelsAndBackClosesTheDrawerFirst() {
        storeTags(ctx, 1);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView drawerList = activity.findViewById(R.id.left_drawer);
        // With one tag stored, the drawer adapter holds 4 + 18 = 22 rows.
        assertEquals(4 + 18, drawerList.getAdapter().getCount());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        // A category row in the drawer opens that category's channels and must also close the
        // drawer.
        clickRow(drawerList, "العالم");
        waitForText(root, DBProvider.getAllChannelsBy(ctx, 4, false, 100).get(0).getName());
        settle(root);
        assertFalse(drawer.isDrawerOpen(drawerList));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(root);
        assertTrue(drawer.isDrawerOpen(drawerList));
        // Back with the drawer open only closes it; the channel list stays, as the MainFragmentTag
        // check shows.
        activity.onBackPressed();
        settle(root);
        assertFalse(drawer.isDrawerOpen(drawerList));
        assertNotNull(fragment(activity, "MainFragmentTag"));
    }

    @Test
    public void homeMenuShowsAboutAndAdvertise() {
        storeTags(ctx, 1);
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog titles are compared with the string resources, so the check holds in any locale
        // the resources resolve to.
        assertEquals(ctx.getString(R.string.about_us_title), shadowOf(about).getTitle().toString());
        about.dismiss();

        shadowOf(activity).clickMenuItem(R.id.menu_advertise);
        AlertDialog advertise = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.advertise_title), shadowOf(advertise).getTitle().toString());
        // The advertise dialog's positive button starts a chooser, and the SEND intent it offers
        // is carried in the chooser's EXTRA_INTENT.
        advertise.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
    }
}
