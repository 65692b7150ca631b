/*
 * Lists categories as checkable rows in a multi-choice list that opens an action mode with a
 * confirm item. Confirming asks the fragment registered under TagsFragmentTag to move on and then
 * closes the action mode. isTagSelected checks whether a position appears among the stored tag
 * strings.
 */
package com.prilelix.arabic.name.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.fragments.TagsFragment;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.ui.MainActivity;
import com.manuelpeinado.multichoiceadapter.CheckableRelativeLayout;
import com.manuelpeinado.multichoiceadapter.extras.actionbarcompat.MultiChoiceBaseAdapter;

import java.util.List;

public class TagsAdapter extends MultiChoiceBaseAdapter {
    private List<Category> items;
    private List<String> tags;
    private Context context;

    public TagsAdapter(Context context, Bundle savedInstanceState, List<Category> items, List<String> tags) {
        super(savedInstanceState);

        this.items = items;
        this.tags = tags;
        this.context =context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Category getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a CheckableRelativeLayout, or the cast throws
        // ClassCastException; a given convertView is reused as it is.
        CheckableRelativeLayout ret = (CheckableRelativeLayout) (convertView == null ?
                LayoutInflater.from(getContext()).inflate(R.layout.row_tag, parent, false) :
                convertView);

        Category category = getItem(position);

        TextView tv = (TextView) ret.findViewById(android.R.id.text1);
        // The category's image string is parsed as a drawable resource id and drawn to the right
        // of the name; a non-numeric value throws NumberFormatException.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(category.getImage()), 0);
        tv.setText(category.getName());

        return ret;
    }

    @Override
    public boolean onActionItemClicked(ActionMode am, MenuItem item) {
        if (item.getItemId() == R.id.menu_select_tags) {
            // The context must be a MainActivity, or this cast throws ClassCastException. If no
            // fragment carries the tag, the action mode is still closed.
            TagsFragment tags = (TagsFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("TagsFragmentTag");

            if (tags != null)
                tags.goNext();

            finishActionMode();
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_select_tag, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed after creation.
        return false;
    }

    /**
     * Tags hold positions as decimal strings. With tags "2" and "5", positions 2 and 5 count as
     * selected and position 3 does not.
     */
    public boolean isTagSelected(int position) {

        for (String tag : tags) {
            if (tag.equalsIgnoreCase(String.valueOf(position)))
                return true;
        }

        return false;
    }
}
