/*
 * Shows the channels of one category as a list inside a tabbed pager. onCreate reads the language
 * and theme preferences, and onCreateView builds the themed layout. Each onStart runs MyAsyncTask,
 * which shows the loading panel, queries DBProvider for the category's channels, and then either
 * shows the empty text or installs the adapter, click listeners and context menu. A long press
 * stores the row index in selected, and the context menu's edit and delete items then act on
 * listOfItems.get(selected). A tap opens FeedActivity for that channel.
 */
package com.prilelix.arabic.name.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItem;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.AddEditFeed;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.MenuAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends ListFragment {

    private LinearLayout loading = null;
    private TextView empty = null;
    private ListView list;
    private List<Channel> listOfItems;
    /**
     * Stays -1 until a long press sets it, so editChannel and deleteChannel rely on a row having
     * been long-pressed first.
     */
    private int selected = -1;
    private boolean isArabicEnabled;

    /**
     * Both preference fields stay at their defaults (null and false) if getPreferences runs with
     * no attached activity.
     */
    private String selectedTheme;

    public MainFragment() {
        // A retained instance keeps fields such as listOfItems and selected across configuration
        // changes.
        setRetainInstance(true);
    }

    /**
     * The id argument is the category id handed to the loader. The position argument is forwarded
     * in every intent this fragment starts.
     */
    public static  Fragment newInstance(Category category, int position) {
        Bundle args = new Bundle();
        args.putString("name", category.getName());
        args.putInt("id", category.getId());
        args.putInt("position", position);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View root = inflater.inflate(R.layout.fragment_swipeytab, container, false);
        loading = (LinearLayout) root.findViewById(R.id.loading_container);
        empty = (TextView) root.findViewById(R.id.empty);
        TextView loading_text = (TextView) root.findViewById(R.id.loading_text);

        // "0" is also the default when the preference is unset. It gives a white background with
        // black text, while any other value keeps the layout background and uses white text.
        if(selectedTheme.equalsIgnoreCase("0")) {
            root.setBackgroundResource(R.drawable.bg_white);
            empty.setTextColor(Color.BLACK);
            loading_text.setTextColor(Color.BLACK);
        } else {
            empty.setTextColor(Color.WHITE);
            loading_text.setTextColor(Color.WHITE);
        }


        return root;
    }

    @Override
    public void onStart() {
        list = getListView();
        // Reloading on every onStart means the list is re-read from the database when the user
        // returns from the edit or feed screens.
        new MyAsyncTask().execute(getArguments().getInt("id"));
        super.onStart();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The raw strings are used when Arabic is enabled, and otherwise they are passed through
        // ArabicStyle.reshape. Item ids 5 and 6 are the ones onContextItemSelected switches on.
        if(isArabicEnabled) {
            menu.setHeaderTitle("الخيارات");
            menu.add(0, 5, 0, "تعديل القناة");
            menu.add(0, 6, 0, "حذف القناة");
        } else  {
            menu.setHeaderTitle(ArabicStyle.reshape("الخيارات"));
            menu.add(0, 5, 0, ArabicStyle.reshape("تعديل القناة"));
            menu.add(0, 6, 0, ArabicStyle.reshape("حذف القناة"));
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every tab in the pager gets the item, so only the tab on screen acts on it. It returns
        // true for every item, so selection is reported as handled even for unknown ids.
        if (!getUserVisibleHint()) {
            return false;
        }
        super.onContextItemSelected(item);

        // 5 and 6 are the ids added in onCreateContextMenu.
        switch (item.getItemId()) {
            case 5 :
                editChannel();
                break;

            case 6 :
                deleteChannel();
                break;
        }

        return true;
    }

    /**
     * Called from onCreate. Defaults are false for Arabic and "0" for the theme.
     */
    public void getPreferences() {
        Activity mActivity = getActivity();
        if(mActivity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
            isArabicEnabled = prefs.getBoolean("isArabicEnabled", false);
            selectedTheme = prefs.getString("numOfThemes", "0");
        }
    }

    private void editChannel() {
        Activity mActivity = getActivity();
        if(mActivity != null) {
            // Sends the selected channel's id, name and category, with isEdit set, to AddEditFeed.
            Intent intent = new Intent(mActivity, AddEditFeed.class);
            intent.putExtra("channelNumber", listOfItems.get(selected).getId());
            intent.putExtra("channelName", listOfItems.get(selected).getName());
            intent.putExtra("categoryNumber", listOfItems.get(selected).getCategory());
            intent.putExtra("isEdit", true);
            intent.putExtra("position", getArguments().getInt("position"));
            // Started through the activity with request code 9, so the result reaches the
            // activity's onActivityResult, not this fragment's.
            mActivity.startActivityForResult(intent, 9);
        }
    }

    private void deleteChannel() {
        Channel channel = listOfItems.get(selected);
        int id = channel.getId();
        String name = channel.getName();

        Activity mActivity = getActivity();
        if(mActivity != null) {
            // A channel that still has feeds is not deleted here; the alert from Utility is given
            // the name, id and tab position instead.
            if (DBProvider.channelHasFeeds(mActivity, id)) {
                Utility.channelHasFeedsAlert(mActivity, isArabicEnabled, name, id, getArguments().getInt("position"));
            } else {
                DBProvider.deleteChannel(mActivity, id);

                // The name is reshaped only when Arabic is disabled, matching the menu text
                // handling.
                if (isArabicEnabled)
                    Utility.showToastMsg(mActivity, "The channel '" + name + "' has been deleted");
                else
                    Utility.showToastMsg(mActivity, "The channel '" + ArabicStyle.reshape(name) + "' has been deleted");

                // Rather than updating the adapter in place, MainActivity is relaunched with
                // CLEAR_TOP and the current activity finished, so the list is rebuilt from the
                // database.
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", getArguments().getInt("position"));
                startActivity(intent);
                mActivity.finish();
                FlurryAgent.logEvent("Deleted a channel");
            }
        }
    }

    final Runnable startLoading = new Runnable() {
        @Override
        public void run() {
            // The null check is needed because loading is only assigned in onCreateView.
            if(loading != null)
                loading.setVisibility(View.VISIBLE);
        }
    };

    final Runnable hideLoading = new Runnable() {
        @Override
        public void run() {
            if(loading != null)
                loading.setVisibility(View.GONE);
        }
    };

    /**
     * Takes the category id as its single parameter and returns it unchanged; the result and
     * progress values are not used.
     */
    private class MyAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            if(list != null && getActivity() != null) {
                // doInBackground runs on a worker thread, so the loading panel is shown through
                // runOnUiThread. listOfItems is assigned here and read in onPostExecute, which
                // runs on the UI thread once this returns.
                getActivity().runOnUiThread(startLoading);
                listOfItems = DBProvider.getAllChannelsByCategory(getActivity(), params[0]);
            }
            return params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Integer result) {
            if(list != null && getActivity() != null) {
                getActivity().runOnUiThread(hideLoading);
                // With no channels, only the empty text is shown, and no listeners or context menu
                // are registered.
                if (listOfItems == null || listOfItems.isEmpty()) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    list.setOnItemClickListener(listViewOnClick);
                    list.setOnItemLongClickListener(listViewOnLongClick);
                    // Registering the list is what lets a long press open the menu built in
                    // onCreateContextMenu.
                    registerForContextMenu(list);
                    BaseAdapter adapter = new MenuAdapter(getActivity(), listOfItems, true);
                    list.setAdapter(adapter);
                }
            }
        }
    }


    AdapterView.OnItemClickListener listViewOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View row, int position, long id) {
            // Opens FeedActivity with request code 13, passing the tapped channel's id and name
            // plus the category name, id and tab position from the arguments.
            Intent intent = new Intent(row.getContext(), FeedActivity.class);
            intent.putExtra("channel", listOfItems.get(position).getId());
            intent.putExtra("name", listOfItems.get(position).getName());
            intent.putExtra("category", getArguments().getString("name"));
            intent.putExtra("categoryNumber", getArguments().getInt("id"));
            intent.putExtra("position", getArguments().getInt("position"));
            getActivity().startActivityForResult(intent, 13);

            Map<String,String> parameters = new HashMap<>();
            parameters.put("category", getArguments().getString("name"));
            parameters.put("channel", listOfItems.get(position).getName());
            // The third argument true logs this as a timed Flurry event.
            FlurryAgent.logEvent("Enter channel", parameters, true);
        }
    };

    AdapterView.OnItemLongClickListener listViewOnLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View row,
                                       int position, long id) {
            // The position is kept for editChannel and deleteChannel. Returning false leaves the
            // long click unconsumed, so the ListView goes on to show the registered context menu.
            selected = position;

            return false;
        }
    };
}
