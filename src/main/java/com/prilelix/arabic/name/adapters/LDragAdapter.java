/*
 * Lists favourite channels for a sortable list, each row showing the picture and name from the
 * Fav's channel object. The list is held by reference, so remove changes the caller's list and
 * then redraws every row.
 */
package com.prilelix.arabic.name.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.ui.App;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;

import java.util.List;

public class LDragAdapter extends RecyclerView.Adapter<LDragAdapter.MainViewHolder> {

    private final Context context;
    private List<Fav> listOfFavs;
    private AQuery aq;

    public LDragAdapter(Context context, List<Fav> listOfFavs) {
        this.context = context;
        this.listOfFavs = listOfFavs;
        aq = new AQuery(context);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_sort, viewGroup, false);

        return new MainViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, int i) {
        Fav fav = getItem(i);

        Glide
                .with(App.get())
                .load(fav.getChannelObject().getImage().replace("http://", "https://"))
                .placeholder(R.drawable.newspaper_roll)
                .into(mainViewHolder.image);

        mainViewHolder.title.setText(fav.getChannelObject().getName());
    }

    @Override
    public int getItemCount() {
        return listOfFavs.size();
    }

    public Fav getItem(int position) {
        return listOfFavs.get(position);
    }

    /**
     * Removes the item from the shared list and redraws all rows. The position must lie in
     * 0..size-1, or the list throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        listOfFavs.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the Fav's hashCode, so it follows the item rather than its position when rows
        // are reordered.
        return listOfFavs.get(position).hashCode();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView title;

        public MainViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.list_row_draganddrop_textview_1);
            title = (TextView) view.findViewById(R.id.list_row_draganddrop_textview_2);
        }
    }
}
