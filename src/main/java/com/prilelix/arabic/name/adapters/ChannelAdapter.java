/*
 * Binds a list of Channel records into RecyclerView rows, as either channel or country cards, and
 * forwards row and icon taps to a MainFragment listener. The constructor's type argument fixes
 * which branch onBindViewHolder fills in, while each item's own isCountry() flag picks the row
 * layout through getItemViewType and onCreateViewHolder. Each bind sets card margins for the
 * current orientation, loads the image with Glide and sets the title. The list passed in is kept
 * by reference, so the caller must notify the adapter after changing it.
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
import com.prilelix.arabic.name.fragments.MainFragment;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.ui.App;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewFeedHolder> {

    /**
     * Serves as both a constructor mode and a view type; getItemViewType returns it for items
     * whose isCountry() is true, and onCreateViewHolder maps it to the row_country layout.
     */
    public static final int CHANNEL = 0;
    /**
     * Also both a mode and a view type; getItemViewType returns it for items whose isCountry() is
     * false, and it maps to row_channel.
     */
    public static final int COUNTRY = 1;
    private final Activity context;
    private List<Channel> filteredRecords;
    private MainFragment.OnChannelTouchListener onChannelTouchListener;
    /**
     * Set by the constructor from its type argument. If type is neither CHANNEL nor COUNTRY, both
     * flags stay false and onBindViewHolder sets only margins, leaving the title, image and icon
     * as inflated.
     */
    private boolean isChannel = false;
    private boolean isCountry = false;

    public ChannelAdapter(Activity context, MainFragment.OnChannelTouchListener onChannelTouchListener,
                          List<Channel> listOfRecords, int type) {
        this.context = context;
        this.onChannelTouchListener = onChannelTouchListener;
        this.filteredRecords = listOfRecords;

        if (type == CHANNEL) {
            isChannel = true;
        } else if (type == COUNTRY) {
            isCountry = true;
        }
    }

    @Override
    public ViewFeedHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        int layoutId;
        // Any unknown view type falls back to row_channel, the same layout as COUNTRY.
        switch (viewType) {
            case CHANNEL:
                layoutId = R.layout.row_country;
                break;
            case COUNTRY:
                layoutId = R.layout.row_channel;
                break;
            default:
                layoutId = R.layout.row_channel;
                break;
        }

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View base = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        return new ViewFeedHolder(base);
    }

    @Override
    public void onBindViewHolder(ViewFeedHolder holder, int position) {
        // Margins are recomputed on every bind, so a rotation takes effect as rows are rebound.
        // Each dp value goes through applyDimension: for example, 10dp at density 2.0 becomes
        // 20px.
        final int orientation = context.getResources().getConfiguration().orientation;

        // Portrait uses 10dp left/right and 5dp top/bottom, and landscape widens these to 80dp and
        // 10dp. The cast requires the card's layout params to be MarginLayoutParams.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())));
        } else {
            ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).setMargins(
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())),                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
        }

        final Channel channel = getItem(position);

        // Corner-overlap prevention is turned off only where Utility.isPreLolipop() reports true.
        if (Utility.isPreLolipop())
            holder.container.setPreventCornerOverlap(false);

        if (isChannel) {
            Glide.with(App.get())
                    .load(channel.getImage().replace("http://", "https://"))
                    .placeholder(R.drawable.newspaper_roll)
                    .fitCenter()
                    .into(holder.image);

            holder.title.setText(channel.getName());

            // The action icon is shown only for a sort value of exactly -1 and hidden for any
            // other value, so a recycled row never keeps a stale icon.
            if (channel.getSort() == -1) {
                holder.action.setVisibility(View.VISIBLE);
            } else {
                holder.action.setVisibility(View.GONE);
            }
        } else if (isCountry) {
            // Country rows load the image the same way but without fitCenter, and they always hide
            // the action icon.
            Glide.with(App.get())
                    .load(channel.getImage().replace("http://", "https://"))
                    .placeholder(R.drawable.newspaper_roll)
                    .into(holder.image);

            holder.title.setText(channel.getName());

            holder.action.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return filteredRecords.size();
    }

    public Channel getItem(int position) {
        return filteredRecords.get(position);
    }

    @Override
    public long getItemId(int i) {
        return filteredRecords.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item with isCountry() true yields CHANNEL (0), which inflates
        // row_country; false yields COUNTRY (1) and row_channel.
        return getItem(position).isCountry() ? CHANNEL : COUNTRY;
    }

    /**
     * Caches the views looked up once per inflated row. It is an inner (non-static) class so its
     * click handlers can reach the adapter's listener.
     */
    public class ViewFeedHolder extends RecyclerView.ViewHolder {
        protected TypefacedTextView title;
        protected ImageView image, action;
        protected CardView container;

        public ViewFeedHolder(View view) {
            super(view);

            container = (CardView) view.findViewById(R.id.container_panel);
            title = (TypefacedTextView) view.findViewById(R.id.text_feed);
            image = (ImageView) view.findViewById(R.id.feed_image);
            action = (ImageView) view.findViewById(R.id.icon_fav);

            // Handlers are attached only if a listener was given at construction.
            // getLayoutPosition is read at click time, so the reported position matches the row's
            // current place rather than the place where it was first bound.
            if (onChannelTouchListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChannelTouchListener.onView(v, getLayoutPosition());
                    }
                });

                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChannelTouchListener.onOptions(v, getLayoutPosition());
                    }
                });
            }
        }
    }
}
