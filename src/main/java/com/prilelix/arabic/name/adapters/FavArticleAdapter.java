/*
 * Lists favourite articles as cards with a title and an optional thumbnail, and reports row, image
 * and share taps to a FavouriteFragment listener along with the tapped position. Whether
 * thumbnails show depends on the isViewThumbnail preference, read in the constructor. When no
 * thumbnail is shown, video articles get a play icon and other articles hide the image. Card
 * margins follow the current orientation on each bind. The record list is kept by reference, so
 * callers must notify the adapter after changing it.
 */
package com.prilelix.arabic.name.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FavouriteFragment;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.ui.App;
import com.bumptech.glide.Glide;

import java.util.List;

public class FavArticleAdapter extends RecyclerView.Adapter<FavArticleAdapter.ViewFeedHolder> {
    private final Activity context;
    private List<Article> filteredRecords;
    private FavouriteFragment.OnItemTouchListener onItemTouchListener;
    /**
     * Read from default SharedPreferences and defaults to true, so thumbnails show unless the
     * setting turns them off.
     */
    private boolean isViewThumbnail;
    private boolean isViewFeedInfo;

    public FavArticleAdapter(Activity context, FavouriteFragment.OnItemTouchListener onItemTouchListener,
                             List<Article> listOfRecords) {
        this.context = context;
        this.onItemTouchListener = onItemTouchListener;
        this.filteredRecords = listOfRecords;

        getPreferences(context);
    }

    @Override
    public ViewFeedHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View base = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_feed_article, viewGroup, false);
        return new ViewFeedHolder(base);
    }

    @Override
    public void onBindViewHolder(ViewFeedHolder holder, int position) {
        final int orientation = context.getResources().getConfiguration().orientation;

        // Portrait uses 10dp sides and 5dp top/bottom, and landscape uses 80dp and 10dp, each
        // converted to pixels for the current density.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())));
        } else {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
        }

        final Article art = getItem(position);

        if (Utility.isPreLolipop())
            holder.container.setPreventCornerOverlap(false);

        // A title that Utility.isNull rejects shows "N/A". Otherwise the title is trimmed and
        // decoded from HTML, so entities and tags render as text.
        if (!Utility.isNull(art.getTitle())) {
            holder.feedTitle.setText(Html.fromHtml(art.getTitle().trim()));
        } else {
            holder.feedTitle.setText("N/A");
        }

        // Visibility is reset first because a recycled holder may still be hidden from an earlier
        // bind of a row with no image.
        holder.feedImage.setVisibility(View.VISIBLE);

        // The order of checks matters: an article with a usable image shows that image even if it
        // is a video, and the play icon is used only when no thumbnail is shown. For example, with
        // thumbnails off, an article where isVideo() is true gets the play icon, while a non-video
        // article hides the image.
        if (isViewThumbnail && Utility.isImage(art.getDescImage())) {

            // The URL is trimmed before loading, and centerCrop fills the view, cropping whatever
            // overflows.
            Glide.with(App.get())
                    .load(art.getDescImage().trim())
                    .placeholder(R.drawable.newspaper_roll)
                    .centerCrop()
                    .into(holder.feedImage);

        } else if (art.isVideo()) {
            Glide.with(App.get())
                    .load(R.drawable.ic_play_video)
                    .placeholder(R.drawable.ic_play_video)
                    .into(holder.feedImage);
        } else {
            holder.feedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return filteredRecords.size();
    }

    public Article getItem(int position) {
        return filteredRecords.get(position);
    }

    @Override
    public long getItemId(int i) {
        return filteredRecords.get(i).hashCode();
    }

    /**
     * Reads both preferences into fields that onBindViewHolder uses, so calling it again affects
     * only rows bound afterwards.
     */
    public void getPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        isViewThumbnail = prefs.getBoolean("isViewThumbnail", true);
        isViewFeedInfo = prefs.getBoolean("isViewFeedInfo", false);
    }

    public class ViewFeedHolder extends RecyclerView.ViewHolder {
        protected TypefacedTextView feedTitle;
        protected ImageView feedShare;
        protected ImageView feedImage;
        protected CardView container;

        public ViewFeedHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_panel);
            feedTitle = (TypefacedTextView) view.findViewById(R.id.feed_title);
            feedShare = (ImageView) view.findViewById(R.id.feed_share);
            feedImage = (ImageView) view.findViewById(R.id.feed_image);

            // Taps are wired only when a listener was given. The whole row maps to onView, the
            // image to onImage and the share icon to onOptions, each with getLayoutPosition read
            // at tap time.
            if (onItemTouchListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemTouchListener.onView(v, getLayoutPosition());
                    }
                });

                feedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemTouchListener.onImage(v, getLayoutPosition());
                    }
                });

                feedShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemTouchListener.onOptions(v, getLayoutPosition());
                    }
                });
            }
        }
    }
}
