/*
 * Backs a ListView of categories, each row a single text view showing the category name with an
 * icon on its left. Rows are reused through convertView, with the title view stored as the row's
 * tag so recycled rows skip the lookup.
 */
package com.prilelix.arabic.name.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Category;

import java.util.List;

public class MainAdapter extends BaseAdapter {

    public static final int ADD_FEED = 2;

    private List<Category> listOfItems;

    private final Context context;

    public MainAdapter(Context context, List<Category> listOfItems, int type) {
        this.context = context;
        this.listOfItems = listOfItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

         TextView holder;

        // Only a freshly inflated row looks up the title view. A recycled row takes it from the
        // tag set here, so that tag must stay the TextView.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item, parent, false);

            holder = (TextView) row.findViewById(R.id.list_item_title);
            row.setTag(holder);
        } else {
            holder = (TextView) row.getTag();
        }

        Category item = getItem(position);
        holder.setText(item.getName());

        // The category's image string is parsed as a drawable resource id; a non-numeric value
        // throws NumberFormatException.
        holder.setCompoundDrawablesWithIntrinsicBounds(Integer.parseInt(item.getImage()), 0, 0, 0);

        return row;
    }

    @Override
    public int getCount() {
        return listOfItems.size();
    }

    @Override
    public Category getItem(int position) {
        return listOfItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
