/*
 * Covers the article details screen reached by tapping an article in a channel's feed, and what it
 * shows and does. openArticle opens the feed, taps the row and waits until the details fragment
 * shows description text; desc, toolbar and headerColour then read from that fragment through the
 * activity and root fields it sets. Tests check the full text and header colour, the summary
 * fallback with author info, a font size that carries over to the next article, the favourite
 * toggle, and the intents for sharing, the site link and links inside the text.
 */
package com.prilelix.arabic.name.fragments;

import static com.prilelix.arabic.name.Screens.findText;
import static com.prilelix.arabic.name.Screens.fragment;
import static com.prilelix.arabic.name.Screens.openSportChannel;
import static com.prilelix.arabic.name.Screens.row;
import static com.prilelix.arabic.name.Screens.settle;
import static com.prilelix.arabic.name.Screens.viewer;
import static com.prilelix.arabic.name.Screens.waitFor;
import static com.prilelix.arabic.name.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make header.draw write real pixels, which headerColour samples.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsFragmentTest {

    private static final String FIRST = "الأهلي يتأهل إلى النهائي";
    /**
     * Full title shown on the details page; FIRST is the shorter title in the feed row.
     */
    private static final String FULL_TITLE = "الأهلي يتأهل إلى النهائي بعد فوز مستحق";
    private static final String LINK = "http://arabic.sport360.com/news/1.html";

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View root;

    @BeforeClass
    public static void server() {
        NewsServer.ensureStarted();
    }

    /** Opens the channel's feed, then taps the article, as the app does. */
    private void openArticle(String channel, String title) {
        activity = openSportChannel(channel, title);
        root = activity.getWindow().getDecorView();
        row(root, title).performClick();
        // The description is filled in later than the fragment appears, so the wait also requires
        // non-empty text.
        waitFor(() -> fragment(activity, "DetailsFragmentTag") != null
                && fragment(activity, "DetailsFragmentTag").getView() != null
                && desc() != null && desc().getText().length() > 0);
    }

    private TextView desc() {
        return fragment(activity, "DetailsFragmentTag").getView().findViewById(R.id.desc);
    }

    private Toolbar toolbar() {
        return fragment(activity, "DetailsFragmentTag").getView().findViewById(R.id.toolbar);
    }

    /** The colour at the middle of the header image, once it is drawn. */
    private int headerColour() {
        ImageView header = fragment(activity, "DetailsFragmentTag").getView().findViewById(R.id.mapImage);
        // The image loads after the article, so this waits for a drawable and then settles layout
        // so width and height are not zero, since createBitmap throws on a zero size.
        waitFor(() -> header.getDrawable() != null);
        settle(root);
        Bitmap bitmap = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(bitmap));
        // Masks off the alpha byte, so an opaque 0xFF0277BD pixel becomes 0x0277BD.
        return bitmap.getPixel(header.getWidth() / 2, header.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void fullTextIsShownUnderTheArticlesImage() {
        openArticle("Sport360 Arabiya", FIRST);
        waitForText(root, FULL_TITLE);
        assertTrue(desc().getText().toString().contains("حقق الأهلي فوزاً مستحقاً"));
        // Checks the header image is drawn with the expected RGB colour at its centre.
        assertEquals(0x0277BD, headerColour());
        // author and date only when asked for
        assertEquals(View.GONE, root.findViewById(R.id.authorPanel).getVisibility());
    }

    @Test
    public void summaryIsShownWhenTheServiceCannotFetchThePage() {
        // Turns author and date on before the screen opens, unlike the first test where the panel
        // stays hidden.
        Utility.saveBooleanPreference(ctx, "isViewFeedInfo", true);
        openArticle("goal.com", "Late winner settles the derby");
        waitForText(root, "A goal in added time decided a tense derby.");
        assertNotNull(findText(root, "Late winner settles the derby"));
        // The relative time text from the author panel, shown because the preference is on.
        assertNotNull(findText(root, "منذ ساعتين"));
    }

    @Test
    public void fontChoiceRedrawsAndHoldsForTheNextArticle() {
        openArticle("Sport360 Arabiya", FIRST);
        // 20sp converted to pixels with the device's display metrics, which is the size the medium
        // menu item should give.
        float medium = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, ctx.getResources().getDisplayMetrics());
        shadowOf(activity).clickMenuItem(R.id.medium);
        // The size changes after the click, so the wait polls until the description has it.
        waitFor(() -> desc() != null && desc().getTextSize() == medium);

        activity.onBackPressed();
        waitFor(() -> fragment(activity, "FeedFragmentTag").getView() != null && findText(root, "منتخب مصر يستعد للبطولة") != null);
        row(root, "منتخب مصر يستعد للبطولة").performClick();
        waitFor(() -> findText(root, "منتخب مصر يبدأ معسكره استعداداً للبطولة") != null);
        // A second article, opened from the feed, must keep the chosen size; 0.01 allows for float
        // rounding.
        assertEquals(medium, desc().getTextSize(), 0.01);
    }

    @Test
    public void starAddsTheArticleAndRemovesOnlyIt() {
        Article other = new Article(false);
        other.setTitle("other");
        other.setUrl("http://arabic.sport360.com/news/3.html");
        openArticle("Sport360 Arabiya", FIRST);
        // Reads feed and channel from the fragment's arguments so the other favourite is stored
        // under the same feed and channel.
        int feed = fragment(activity, "DetailsFragmentTag").getArguments().getInt("feed");
        int channel = fragment(activity, "DetailsFragmentTag").getArguments().getInt("channel");
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_ARTICLE_URI, FavouriteProvider.insertArticle(other, feed, channel));

        shadowOf(activity).clickMenuItem(R.id.menu_item_fav);
        // The favourite is stored by the time the click returns; the message and menu title come
        // later and are waited for.
        assertTrue(FavouriteProvider.isArticleInFavourite(ctx, LINK));
        waitForText(root, "تم اضافه الخبر إلى المفضله!");
        waitFor(() -> "إحذف من المفضله".equals(String.valueOf(toolbar().getMenu().findItem(R.id.menu_item_fav).getTitle())));

        shadowOf(activity).clickMenuItem(R.id.menu_item_fav);
        assertFalse(FavouriteProvider.isArticleInFavourite(ctx, LINK));
        // Removing the shown article leaves the other favourite in place.
        assertTrue(FavouriteProvider.isArticleInFavourite(ctx, other.getUrl()));
        waitForText(root, "تم حذف الخبر من المفضله!");
        // After the second toggle the menu title changes again, which the test waits for.
        waitFor(() -> "أضف الى المفضله".equals(String.valueOf(toolbar().getMenu().findItem(R.id.menu_item_fav).getTitle())));
    }

    @Test
    public void shareLinkToSiteAndLinksInTheText() {
        // Each viewer call returns the intent that is expected to start for that link and type;
        // tests compare intents with filterEquals.
        Intent image = viewer("http://arabic.sport360.com/images/2.png", "image/*");
        Intent video = viewer("http://arabic.sport360.com/videos/4.mp4", "video/*");
        openArticle("Sport360 Arabiya", FIRST);
        waitForText(root, FULL_TITLE);

        root.findViewById(R.id.nextFAB).performClick();
        // The share button starts a chooser, and the intent it wraps is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the description, a blank line, then the article link.
        assertEquals("فاز الأهلي بهدفين دون رد وتأهل إلى المباراة النهائية.\n\n" + LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // nothing here opens web pages yet
        root.findViewById(R.id.link_to_site).performClick();
        // Before viewer is called for the article link, tapping the site link gives this message
        // instead of starting an activity.
        waitForText(root, "App handler is not installed on your Android Device.");

        Spanned text = (Spanned) desc().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Three clickable spans, in text order: an image link, a video link, then a page link.
        assertEquals(3, links.length);
        links[0].onClick(desc());
        assertTrue(image.filterEquals(shadowOf(activity).getNextStartedActivity()));
        links[1].onClick(desc());
        assertTrue(video.filterEquals(shadowOf(activity).getNextStartedActivity()));

        // After this call the site link below starts an activity carrying the article link.
        viewer(LINK, null);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://arabic.sport360.com/news/2.html"));
        viewer("http://arabic.sport360.com/news/2.html", null);
        links[2].onClick(desc());
        assertTrue(page.filterEquals(shadowOf(activity).getNextStartedActivity()));
        root.findViewById(R.id.link_to_site).performClick();
        // The site link now opens the article's own address.
        assertEquals(Uri.parse(LINK), shadowOf(activity).getNextStartedActivity().getData());
    }
}
