/*
 * Feeds a RecyclerView with one card per Article from the given list, choosing between two row
 * layouts by whether the article has been viewed. Two display switches, thumbnails and the
 * author/date info panel, are read from default shared preferences in the constructor and steer
 * every later bind. Each bind sets the card margins by screen orientation, the title text and
 * colour, the optional info panel and the picture. Every visibility is set again on each bind
 * because holders are recycled. Taps on a row and on its picture are forwarded to the fragment's
 * listener with the holder's layout position.
 */
package com.prilelix.arabic.name.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FeedFragment;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.ui.App;
import com.bumptech.glide.Glide;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewFeedHolder> {

    /**
     * Held by reference, not copied: rows are read from it by position, so whoever changes this
     * list must notify the adapter.
     */
    private List<Article> filteredRecords;
    private final Context context;
    private FeedFragment.OnItemTouchListener onItemTouchListener;
    private boolean isViewThumbnail;
    private boolean isViewFeedInfo;

    public FeedAdapter(Context context, FeedFragment.OnItemTouchListener onItemTouchListener,
                       List<Article> filteredRecords) {
        this.context = context;
        this.onItemTouchListener = onItemTouchListener;
        this.filteredRecords = filteredRecords;
        // Stable ids let RecyclerView match rows by getItemId rather than by position alone.
        setHasStableIds(true);
        // Loads both display flags before any bind runs; a later preference change shows up only
        // if getPreferences is called again and the rows are rebound.
        getPreferences(context);
    }

    @Override
    public ViewFeedHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The default covers any view type other than 0 and 1. getItemViewType returns only those
        // two: 0 for unread articles and 1 for viewed ones.
        int layoutId = R.layout.row_feed_orange;

        switch (viewType) {
            case 0:
                layoutId = R.layout.row_feed_orange;
                break;
            case 1:
                layoutId = R.layout.row_feed_gray;
                break;
        }

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new ViewFeedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewFeedHolder holder, int position) {
        // Margins are set again on every bind, in dp converted to pixels. Portrait uses 10 dp at
        // the sides and 5 dp at top and bottom; landscape uses 80 and 10. At a density of 2.0,
        // portrait becomes 20 px at the sides and 10 px at top and bottom.
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams())
                    .setMargins(
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())));
        } else {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams())
                    .setMargins(
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),
                            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
        }

        Article article = getItem(position);

        // Below Lollipop, turns off the extra padding the card would add to keep content clear of
        // its rounded corners.
        if (Utility.isPreLolipop()) {
            holder.container.setPreventCornerOverlap(false);
        }

        // Colour is set in both branches because a recycled holder may still carry an earlier
        // article's colour.
        if (article.isViewed()) {
            holder.feedTitle.setTextColor(Color.GRAY);
        } else {
            holder.feedTitle.setTextColor(Color.BLACK);
        }

        // The title may hold HTML markup and is rendered after trimming; when Utility.isNull
        // reports it missing, the literal N/A is shown.
        if (!Utility.isNull(article.getTitle())) {
            holder.feedTitle.setText(Html.fromHtml(article.getTitle().trim()));
        } else {
            holder.feedTitle.setText("N/A");
        }

        // Author and date are shown or hidden independently. The panel holding them is hidden when
        // both are gone, and it is always hidden when the info switch is off.
        if (isViewFeedInfo) {
            if (!Utility.isNull(article.getAuthor())) {
                holder.feedAuthor.setText(article.getAuthor().trim());
                holder.feedAuthor.setVisibility(View.VISIBLE);
            } else
                holder.feedAuthor.setVisibility(View.GONE);

            if (!Utility.isNull(article.getPubDateString())) {
                // Utility.getDaysAgo turns the stored date string into relative text.
                holder.feedDate.setText(Utility.getDaysAgo(article.getPubDateString()));
                holder.feedDate.setVisibility(View.VISIBLE);
            } else
                holder.feedDate.setVisibility(View.GONE);

            if (holder.feedAuthor.getVisibility() == View.GONE && holder.feedDate.getVisibility() == View.GONE) {
                holder.bottom_panel.setVisibility(View.GONE);
            } else
                holder.bottom_panel.setVisibility(View.VISIBLE);
        } else
            holder.bottom_panel.setVisibility(View.GONE);

        // Made visible first because the last branch below may have hidden it for an earlier
        // article that used this holder.
        holder.feedImage.setVisibility(View.VISIBLE);
        // The picture is chosen in priority order: the article's own image when thumbnails are on
        // and Utility.isImage accepts it, else a play icon for video articles, else no picture at
        // all.
        if (isViewThumbnail && Utility.isImage(article.getDescImage())) {
            Glide
                    .with(App.get())
                    .load(article.getDescImage().trim())
                    .placeholder(R.drawable.newspaper_roll)
                    .centerCrop()
                    .into(holder.feedImage);
        } else if (article.isVideo()) {
            Glide
                    .with(App.get())
                    .load(R.drawable.ic_play_video)
                    .placeholder(R.drawable.ic_play_video)
                    .into(holder.feedImage);
        } else
            holder.feedImage.setVisibility(View.GONE);
    }


    /** Stable ids need one id per row; the position gives each row its own. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filteredRecords.size();
    }

    /**
     * There is no bounds check; a position outside 0..size-1 throws IndexOutOfBoundsException from
     * the list.
     */
    public Article getItem(int position) {
        return filteredRecords.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        Article article = getItem(position);

        if (article.isViewed()) {
            return 1;
        } else
            return 0;
    }

    /**
     * When a key was never stored, thumbnails default to on and the info panel to off.
     */
    public void getPreferences(Context ctx) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(ctx);

        isViewThumbnail = SP.getBoolean("isViewThumbnail", true);
        isViewFeedInfo = SP.getBoolean("isViewFeedInfo", false);
    }

    /**
     * Not static, so its click handlers can reach the adapter's listener.
     */
    public class ViewFeedHolder extends RecyclerView.ViewHolder {

        protected TypefacedTextView feedTitle;
        protected TypefacedTextView feedAuthor;
        protected TypefacedTextView feedDate;
        protected ImageView feedImage;
        protected CardView container;
        protected LinearLayout bottom_panel;

        public ViewFeedHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_panel);
            bottom_panel = (LinearLayout) view.findViewById(R.id.bottom_panel);
            feedAuthor = (TypefacedTextView) view.findViewById(R.id.feed_author);
            feedDate = (TypefacedTextView) view.findViewById(R.id.feed_date);
            feedTitle = (TypefacedTextView) view.findViewById(R.id.feed_title);
            feedImage = (ImageView) view.findViewById(R.id.feed_image);

            // Listeners are attached once, when the holder is created. They report
            // getLayoutPosition at tap time, so the position stays current after rows move. If the
            // listener was null at creation, these rows never respond to taps.
            if (onItemTouchListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemTouchListener.onView(v, ViewFeedHolder.this.getLayoutPosition());
                    }
                });

                // Taps on the picture go to onImage, apart from the row's onView.
                feedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemTouchListener.onImage(v, ViewFeedHolder.this.getLayoutPosition());
                    }
                });
            }
        }
    }
}
