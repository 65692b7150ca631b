/*
 * Shows one article as a single detail card in a RecyclerView. It uses the Article object when
 * that object carries a usable title and description, and otherwise falls back to the title,
 * description, date and author strings given to the constructor. Font size and whether date and
 * author are shown come from default SharedPreferences, read once by the constructor through
 * getPreferences. The description is parsed from HTML, with inline images supplied through
 * URLImageParser; setTextViewHTML then swaps each link for a ClickableSpan that sends images and
 * videos to Utility.play and other links to Utility.view. The header colour reflects whether the
 * article was already viewed.
 */
package com.prilelix.arabic.name.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.URLImageParser;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewFeedHolder> {
    private final Activity context;
    private Article article;
    /**
     * These strings are the fallback text shown when the article is null or unusable. url is also
     * the target of the link-to-site button.
     */
    private String desc, title, author, url;
    private String date;
    private boolean isViewed;
    /**
     * Holds one of the view ids R.id.mydefault, R.id.medium or R.id.large as stored in
     * preferences, not a text size; onBindViewHolder maps the id to actual sizes.
     */
    private int fontSize;
    private boolean isViewFeedInfo;

    /**
     * Shared by every holder's source button; it opens the url given to the constructor, not a
     * link found inside the article.
     */
    View.OnClickListener linkToSiteOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utility.view(context, url);
        }
    };

    public DetailAdapter(Activity context, Article article, String title, String date, String author, String description, boolean isViewed, String url) {
        this.context = context;
        this.article = article;
        this.title = title;
        this.author = author;
        this.date = date;
        this.desc = description;
        this.isViewed = isViewed;
        this.url = url;

        // Preferences are read only here, so a settings change shows up only in a newly created
        // adapter.
        getPreferences(context);
    }

    @Override
    public ViewFeedHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View base = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_detail, viewGroup, false);

        return new ViewFeedHolder(base);
    }

    @Override
    public void onBindViewHolder(ViewFeedHolder holder, int position) {
        Article art = getItem();

        if (Utility.isPreLolipop())
            holder.container.setPreventCornerOverlap(false);

        // Viewed articles get a LightGrey header and unread ones get card_orange.
        if (isViewed) {
            holder.headerPanel.setBackgroundColor(context.getResources().getColor(R.color.LightGrey));
        } else {
            holder.headerPanel.setBackgroundColor(context.getResources().getColor(R.color.card_orange));
        }

        // setTextSize takes sp here. For example, medium gives a title of 24, author and date of
        // 18, and a description of 20. A stored value matching none of the three ids leaves the
        // sizes from the layout.
        switch (fontSize) {
            case R.id.mydefault:
                holder.title.setTextSize(18f);
                holder.author.setTextSize(12f);
                holder.date.setTextSize(12f);
                holder.desc.setTextSize(14f);
                break;

            case R.id.medium:
                holder.title.setTextSize(24f);
                holder.author.setTextSize(18f);
                holder.date.setTextSize(18f);
                holder.desc.setTextSize(20f);
                break;

            case R.id.large:
                holder.title.setTextSize(30f);
                holder.author.setTextSize(24f);
                holder.date.setTextSize(24f);
                holder.desc.setTextSize(26f);
                break;
        }

        // The article is used only if it, its title and its description are non-null and the
        // description lacks that phrase. Otherwise the constructor's strings are shown instead.
        if (art != null
                && art.getTitle() != null
                && art.getDescription() != null
                && !art.getDescription().contains("unable to retrieve full-text content")) {
            holder.title.setText(Html.fromHtml(art.getTitle()));

            // Each panel is shown only when its string passes Utility.isNull, and the date text is
            // formatted by Utility.getDaysAgo.
            if (isViewFeedInfo) {
                if (!Utility.isNull(date)) {
                    holder.datePanel.setVisibility(View.VISIBLE);
                    holder.date.setText(Utility.getDaysAgo(date));
                } else {
                    holder.datePanel.setVisibility(View.GONE);
                }

                if (!Utility.isNull(author)) {
                    holder.authorPanel.setVisibility(View.VISIBLE);
                    holder.author.setText(author);
                } else {
                    holder.authorPanel.setVisibility(View.GONE);
                }
            }

            // URLImageParser serves as the image getter for img tags and is bound to the
            // description view so fetched images can appear in it. The result is trimmed by
            // Utility.trim before links are rewritten.
            URLImageParser p = new URLImageParser(holder.desc);
            Spanned htmlSpan = Html.fromHtml(art.getDescription(), p, null);

            setTextViewHTML(holder.desc, Utility.trim(htmlSpan));

            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans
            // render but ignore touches.
            holder.desc.setLinksClickable(true);
            holder.desc.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.title.setText(Html.fromHtml(title));

            // Both panels are first made visible, then each is hidden if its string is missing.
            // With feed info turned off, both are hidden.
            if (isViewFeedInfo) {
                holder.datePanel.setVisibility(View.VISIBLE);
                holder.authorPanel.setVisibility(View.VISIBLE);

                if (!Utility.isNull(date)) {
                    holder.date.setText(Utility.getDaysAgo(date));
                } else {
                    holder.datePanel.setVisibility(View.GONE);
                }

                if (!Utility.isNull(author)) {
                    holder.author.setText(author);
                } else {
                    holder.authorPanel.setVisibility(View.GONE);
                }
            } else {
                holder.authorPanel.setVisibility(View.GONE);
                holder.datePanel.setVisibility(View.GONE);
            }

            URLImageParser p = new URLImageParser(holder.desc);
            Spanned htmlSpan = Html.fromHtml(desc, p, null);

            setTextViewHTML(holder.desc, Utility.trim(htmlSpan));

            holder.desc.setLinksClickable(true);
            holder.desc.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public int getItemCount() {
        // Always reports exactly one row, the detail card, which is why getItem takes no position.
        return 1;
    }

    public Article getItem() {
        return article;
    }


    /**
     * Copies the spanned text so its spans can be replaced, then converts every URLSpan found over
     * the full length. Text with no links is set unchanged.
     */
    protected void setTextViewHTML(TextView text, CharSequence html) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = strBuilder.getSpans(0, html.length(), URLSpan.class);

        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
    }

    /**
     * Start, end and flags are read before removal because a removed span no longer reports its
     * range. The new span takes the same range and flags, so the link text and its styling stay in
     * place.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        String url = span.getURL();
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // Dispatch is by case-sensitive suffix. Links ending in .jpg, .jpeg, .png or .gif
                // go to Utility.play with false, and .mp4 goes to Utility.play with true. Anything
                // else, such as a page ending in .html or an upper-case .JPG, goes to
                // Utility.view.
                if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif")) {
                    Utility.play(url, view.getContext(), false);
                } else if (url.endsWith(".mp4")) {
                    Utility.play(url, view.getContext(), true);
                } else {
                    Utility.view(context, url);
                }
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public void getPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Tablets, as flagged by the isTablet boolean resource, default to the large size and
        // other devices to the default size. Feed info defaults to hidden.
        fontSize = prefs.getInt("fontSize", context.getResources().getBoolean(R.bool.isTablet) ? R.id.large : R.id.mydefault);
        isViewFeedInfo = prefs.getBoolean("isViewFeedInfo", false);
    }

    /**
     * Caches the card's views; the source button gets the shared link-to-site listener as soon as
     * the holder is built.
     */
    public class ViewFeedHolder extends RecyclerView.ViewHolder {
        protected Button source;
        protected TypefacedTextView title, desc;
        protected TypefacedTextView date, author;
        protected RelativeLayout headerPanel;
        protected CardView container;
        protected LinearLayout datePanel, authorPanel;

        public ViewFeedHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_panel);
            headerPanel = (RelativeLayout) view.findViewById(R.id.header_panel);
            datePanel = (LinearLayout) view.findViewById(R.id.datePanel);
            authorPanel = (LinearLayout) view.findViewById(R.id.authorPanel);
            title = (TypefacedTextView) view.findViewById(R.id.title);
            author = (TypefacedTextView) view.findViewById(R.id.author);
            date = (TypefacedTextView) view.findViewById(R.id.date);
            desc = (TypefacedTextView) view.findViewById(R.id.desc);
            source = (Button) view.findViewById(R.id.link_to_site);
            source.setOnClickListener(linkToSiteOnClick);
        }
    }
}
