/*
 * Lists saved favourites as cards, where each Fav pairs a channel object with a category and the
 * card shows the channel name, the category name and the channel image. Taps on the row and on its
 * action icon go to a FavouriteFragment channel listener together with the tapped position. Card
 * margins follow the current orientation on every bind. The list passed in is kept by reference,
 * so the caller must notify the adapter after changing it.
 */
package com.prilelix.arabic.name.adapters;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FavouriteFragment;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.ui.App;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;

import java.util.List;

public class FavFeedAdapter extends RecyclerView.Adapter<FavFeedAdapter.ViewFeedHolder> {
    private final Activity context;
    private List<Fav> filteredRecords;
    private FavouriteFragment.OnChannelTouchListener onItemTouchListener;
    private AQuery aq;

    public FavFeedAdapter(Activity context, FavouriteFragment.OnChannelTouchListener onItemTouchListener,
                          List<Fav> listOfRecords) {
        this.context = context;
        this.onItemTouchListener = onItemTouchListener;
        this.filteredRecords = listOfRecords;

        aq = new AQuery(context);
    }

    @Override
    public ViewFeedHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View base = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_fav, viewGroup, false);
        return new ViewFeedHolder(base);
    }

    @Override
    public void onBindViewHolder(ViewFeedHolder holder, int position) {
        final int orientation = context.getResources().getConfiguration().orientation;

        // Portrait uses 10dp sides and 5dp top/bottom, and landscape uses 80dp and 10dp; for
        // example, 80dp at density 1.5 becomes 120px.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())));
        } else {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
        }

        // The item is read after margins are set, and fav must have both a channel object and a
        // category for the lines below.
        final Fav fav = getItem(position);

        if (Utility.isPreLolipop())
            holder.container.setPreventCornerOverlap(false);

        // The feed view gets the channel object's name, and the channel view gets the category's
        // name.
        holder.feed.setText(fav.getChannelObject().getName());
        holder.channel.setText(fav.getCategory().getName());

        Glide.with(App.get())
                .load(fav.getChannelObject().getImage().replace("http://", "https://"))
                .placeholder(R.drawable.newspaper_roll)
                .into(holder.feedImage);
    }

    @Override
    public int getItemCount() {
        return filteredRecords.size();
    }

    public Fav getItem(int position) {
        return filteredRecords.get(position);
    }

    @Override
    public long getItemId(int i) {
        return filteredRecords.get(i).hashCode();
    }

    /**
     * Looks up the card's views once per inflated row. Being an inner class lets its handlers use
     * the adapter's listener.
     */
    public class ViewFeedHolder extends RecyclerView.ViewHolder {
        protected TypefacedTextView feed, channel;
        protected ImageView action, feedImage;
        protected CardView container;

        public ViewFeedHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_panel);
            channel = (TypefacedTextView) view.findViewById(R.id.text_channel);
            feed = (TypefacedTextView) view.findViewById(R.id.text_feed);
            action = (ImageView) view.findViewById(R.id.icon_action);
            feedImage = (ImageView) view.findViewById(R.id.feed_image);

            // Handlers are attached on every holder and call the listener given at construction.
            // The row maps to onView and the action icon to onOptions, with getLayoutPosition read
            // at tap time so the position reflects the current layout.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTouchListener.onView(v, getLayoutPosition());
                }
            });

            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTouchListener.onOptions(v, getLayoutPosition());
                }
            });
        }
    }
}
