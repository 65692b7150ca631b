package com.prilelix.arabic.name.arrange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows to arrange: each shows its "name" with an icon, and getItem gives its "id". onDrop moves
 * a row and onRemove drops one, so the rows' order is the order to store.
 */
public class DragNDropAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private final int textId;
    private final int iconId;
    private final int icon;
    private final int gravity;
    private final ArrayList<HashMap<String, String>> content;

    /**
     * @param layouts the row layout, first
     * @param ids     the row's text view id, its icon view id, and the icon drawable
     * @param gravity the text's gravity
     */
    public DragNDropAdapter(Context context, int[] layouts, int[] ids, int gravity,
                            ArrayList<HashMap<String, String>> content) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layouts[0];
        this.textId = ids[0];
        this.iconId = ids[1];
        this.icon = ids[2];
        this.gravity = gravity;
        this.content = content;
    }

    public void onDrop(int from, int to) {
        HashMap<String, String> row = content.remove(from);
        content.add(Math.min(to, content.size()), row);
        notifyDataSetChanged();
    }

    public void onRemove(int which) {
        if (which >= 0 && which < content.size()) {
            content.remove(which);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return content.size();
    }

    /** The row's id. */
    @Override
    public Object getItem(int position) {
        return content.get(position).get("id");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        TextView text = row.findViewById(textId);
        text.setText(content.get(position).get("name"));
        text.setGravity(gravity);
        ((ImageView) row.findViewById(iconId)).setImageResource(icon);
        return row;
    }
}
