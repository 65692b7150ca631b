/*
 * Feeds a grid RecyclerView with one tile per Article, each showing a picture and the title
 * rendered from HTML. The thumbnail switch is read from default shared preferences in the
 * constructor and decides whether an article's own image is loaded. Otherwise the tile falls back
 * to a play icon for videos or to a newspaper placeholder. Titles of viewed articles are drawn
 * gray, the rest white.
 */
package com.prilelix.arabic.name.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.ui.App;
import com.bumptech.glide.Glide;

import java.util.List;

public class FeedGridAdapter extends RecyclerView.Adapter<FeedGridAdapter.ViewItemHolder> {

    private List<Article> listOfArticles;

    private final Activity context;
    private boolean isViewFeedInfo;
    private boolean isViewThumbnail;

    public FeedGridAdapter(Activity context, List<Article> listOfArticles) {
        this.context = context;
        this.listOfArticles = listOfArticles;
        // Stable ids come from Article.hashCode in getItemId, so two articles with equal hash
        // codes share an id.
        setHasStableIds(true);
        getPreferences(context);
    }

    @Override
    public ViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_feed_item, viewGroup, false);
        return new ViewItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewItemHolder viewItemHolder, int position) {
        Article article = getItem(position);

        // Every branch loads something into the image view, so a recycled tile never keeps the
        // previous article's picture.
        if (isViewThumbnail && Utility.isImage(article.getDescImage())) {
            Glide
                    .with(App.get())
                    .load(article.getDescImage().trim())
                    .placeholder(R.drawable.newspaper_roll)
                    .centerCrop()
                    .into(viewItemHolder.image);
        } else if (article.isVideo()) {
            Glide
                    .with(App.get())
                    .load(R.drawable.ic_play_video)
                    .placeholder(R.drawable.ic_play_video)
                    .into(viewItemHolder.image);
        } else
            Glide
                    .with(App.get())
                    .load(R.drawable.newspaper_roll)
                    .placeholder(R.drawable.newspaper_roll)
                    .centerCrop()
                    .into(viewItemHolder.image);

        // The title's markup is rendered as HTML. The colour below is set on every bind, so a
        // recycled tile always matches its article's viewed state.
        viewItemHolder.title.setText(Html.fromHtml(article.getTitle()));

        if (article.isViewed())
            viewItemHolder.title.setTextColor(Color.GRAY);
        else
            viewItemHolder.title.setTextColor(Color.WHITE);
    }


    @Override
    public int getItemCount() {
        return listOfArticles.size();
    }

    public Article getItem(int position) {
        return listOfArticles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return listOfArticles.get(position).hashCode();
    }

    /**
     * When a key is absent, thumbnails default to on and the info panel to off.
     */
    public void getPreferences(Context ctx) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(ctx);

        isViewThumbnail = SP.getBoolean("isViewThumbnail", true);
        isViewFeedInfo = SP.getBoolean("isViewFeedInfo", false);
    }

    public class ViewItemHolder extends RecyclerView.ViewHolder {
        protected TypefacedTextView title;
        protected ImageView image;

        public ViewItemHolder(View view) {
            super(view);

            title = (TypefacedTextView) view.findViewById(R.id.text);
            image = (ImageView) view.findViewById(R.id.picture);
        }
    }
}
