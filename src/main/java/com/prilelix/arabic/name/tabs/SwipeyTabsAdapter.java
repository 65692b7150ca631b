package com.prilelix.arabic.name.tabs;

import android.widget.TextView;

/**
 * Adapter similar to ViewPager that's just populating the titles of the tabs.
 */
public interface SwipeyTabsAdapter {

    /**
     * Number of tabs whose titles are populated.
     */
    public int getCount();

    /**
     * Returns the title view for the tab at this position.
     */
    public TextView getTab(final int position, SwipeyTabs root);

}
