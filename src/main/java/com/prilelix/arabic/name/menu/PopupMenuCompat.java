/*
 * Thin wrapper over the platform PopupMenu anchored to a view. A menu is inflated into it before
 * show, and item clicks go to this class's own listener interface.
 */
package com.prilelix.arabic.name.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu anchored to a view; the platform PopupMenu does the work.
 */
public class PopupMenuCompat {

    private final PopupMenu popupMenu;

    private PopupMenuCompat(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor);
    }

    public static PopupMenuCompat newInstance(Context context, View anchor) {
        return new PopupMenuCompat(context, anchor);
    }

    public void inflate(int menuRes) {
        popupMenu.inflate(menuRes);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        // Adapts the platform callback to this class's interface and passes its boolean back,
        // where true means the click was handled. The listener is first used on a click, so a null
        // listener only fails then.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onMenuItemClick(item);
            }
        });
    }

    public void show() {
        popupMenu.show();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
