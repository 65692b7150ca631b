/*
 * Feeds a RecyclerView of channels in which each Channel's own type picks its row. Type 0 rows are
 * headers that show a name with an icon on the right; any other type is a card with a picture
 * loaded from the web and the name. The same image field is read two ways: as a drawable resource
 * id for headers and as a URL for cards. Row taps go to the fragment's listener with the tapped
 * holder's layout position.
 */
package com.prilelix.arabic.name.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.TypefacedTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FeaturedFragment;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.ui.App;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MainPageAdapter extends RecyclerView.Adapter<MainPageAdapter.ViewItemHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ICONIC = 1;


    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<Channel> listOfLabels = new ArrayList<Channel>();

    private FeaturedFragment.OnItemTouchListener onItemTouchListener;

    public MainPageAdapter(FeaturedFragment.OnItemTouchListener onItemTouchListener, List<Channel> listOfLabels) {
        this.onItemTouchListener = onItemTouchListener;
        this.listOfLabels = listOfLabels;
    }

    @Override
    public ViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId;
        // Every type other than TYPE_HEADER, not only TYPE_ICONIC, gets the item layout.
        if (viewType == TYPE_HEADER)
            layoutId = R.layout.gridview_header;
        else
            layoutId = R.layout.gridview_item;

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new ViewItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewItemHolder viewItemHolder, int position) {
        Channel channelObject = getItem(position);

        // Reads the type again so the bind matches the layout that onCreateViewHolder inflated for
        // this position.
        if (getItemViewType(position) == TYPE_HEADER) {
            viewItemHolder.title.setText(channelObject.getName());
            // For headers the image string must be a numeric drawable resource id, or parseInt
            // throws NumberFormatException.
            viewItemHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(channelObject.getImage()), 0);
        } else {
            if (Utility.isPreLolipop()) {
                viewItemHolder.container.setPreventCornerOverlap(false);
            }

            Glide
                    .with(App.get())
                    .load(channelObject.getImage().replace("http://", "https://"))
                    .placeholder(R.drawable.newspaper_roll)
                    .into(viewItemHolder.image);

            viewItemHolder.title.setText(channelObject.getName());
        }
    }


    @Override
    public int getItemCount() {
        return listOfLabels.size();
    }

    public Channel getItem(int position) {
        return listOfLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        Channel channelObject = getItem(position);

        return channelObject.getType();
    }

    public class ViewItemHolder extends RecyclerView.ViewHolder {
        public TypefacedTextView title;
        public ImageView image;
        protected CardView container;

        public ViewItemHolder(View view) {
            super(view);
            container = (CardView) view.findViewById(R.id.container_panel);
            title = (TypefacedTextView) view.findViewById(R.id.text);
            image = (ImageView) view.findViewById(R.id.picture);

            // Attached to header and card rows alike and called without a null check, so a
            // listener must be passed to the constructor before any row is tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTouchListener.onViewClick(v, ViewItemHolder.this.getLayoutPosition());
                }
            });
        }
    }
}
