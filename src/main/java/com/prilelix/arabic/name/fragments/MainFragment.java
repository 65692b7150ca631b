/*
 * Lists channels from the local database, either for one category or country or, in Arab-world
 * mode, as a list of countries. One of two factories stores the mode in the arguments bundle.
 * onActivityCreated builds the toolbar and list and then calls refresh, which runs LoadData in the
 * background. LoadData binds a ChannelAdapter whose listener either opens a deeper screen or
 * confirms and deletes a channel. oListOfChannels is written by the background load and read on
 * the main thread by the click handlers and removeChannel.
 */
package com.prilelix.arabic.name.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.ChannelAdapter;
import com.prilelix.arabic.name.common.AsyncTaskExecutor;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.progress.BasicProgressFragment;
import com.prilelix.arabic.name.ui.App;
import com.prilelix.arabic.name.ui.MainActivity;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

public class MainFragment extends BasicProgressFragment
{
    private AQuery aq;
    private FloatingActionButton floatingActionButton;
    private RecyclerView recyclerView;
    private AppBarLayout mToolbarContainer;
    /**
     * Adapter positions index straight into this list, so its order must match what the adapter
     * shows. It stays null until a load has run.
     */
    private List<Channel> oListOfChannels;
    private ImageView mapImage;

    /**
     * Channel-list mode. isArabWorld is never put here, so getBoolean reads false and LoadData
     * queries channels by the stored id and isCountry flag.
     */
    public static Fragment newInstance(Category category)
    {
        Bundle args = new Bundle();
        args.putString("name", category.getName());
        args.putInt("id", category.getId());
        args.putBoolean("isCountry", category.isCountry());
        args.putString("icon", category.getImage());

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores only the flag, so in this mode getInt("id") reads 0 and getString("name") reads null.
     * With the flag true, the title and loader never use those two values.
     */
    public static Fragment newInstance(boolean isArabWorld)
    {
        Bundle args = new Bundle();
        args.putBoolean("isArabWorld", isArabWorld);

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A new LoadData runs, so a fresh adapter is built from a new database read after each
        // configuration change.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setContentView(R.layout.fragment_main);
        setEmptyText("البيانات غير متوفره");

        // The toolbar is optional in the layout. Without it, the next lines configure whatever
        // support action bar the activity already has.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        if (toolbar != null)
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

        aq = new AQuery(getActivity().getApplicationContext());
        mapImage = getView().findViewById(R.id.mapImage);

        CollapsingToolbarLayout collapsingToolbar = getView().findViewById(R.id.collapsing_toolbar);
        // For example, a category named News gets the title "  News  ". Arab-world mode uses a
        // fixed title instead.
        collapsingToolbar.setTitle(getArguments().getBoolean("isArabWorld") ? "  العالم العربي  " : "  " + getArguments().getString("name") + "  ");

        mToolbarContainer = getView().findViewById(R.id.appbar);
        recyclerView = getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        Glide.with(App.get()).load(R.drawable.category_bg).into(mapImage);
        refresh();
    }

    public void refresh()
    {
        // LoadData ignores its parameters, so an empty array is passed.
        AsyncTaskExecutor.executeConcurrently(new LoadData(), new Integer[0]);
    }

    /**
     * Does nothing when the channel has no feeds, whether the query returns null or an empty list.
     */
    public void onListItemClick(int position)
    {
        Channel channel = oListOfChannels.get(position);
        List<Feed> listOfFeeds = DBProvider.getAllFeedsByChannel(getActivity(), channel.getId(), channel.getName());

        if (listOfFeeds != null && !listOfFeeds.isEmpty())
        {
            // Here the tapped row is a country. It is wrapped as a Category with isCountry set,
            // and the new MainFragment loads that country's channels via getAllChannelsBy.
            if (getArguments().getBoolean("isArabWorld")) //Arab World
            {
                Category category = new Category(channel.getId(), channel.getName(), channel.getImage());
                category.setCountry(true);

                Fragment newContent = newInstance(category);
                Utility.replaceFragment(getActivity(), newContent, "MainFragmentTag");
            } else
            {
                // Opens the channel's first feed. The host is cast to MainActivity so it can
                // record the selected channel id before the replacement.
                Fragment newContent = FeedFragment.newInstance(listOfFeeds.get(0), channel.getImage(), channel.getCategory());
                ((MainActivity) getActivity()).setChannel(channel.getId());
                Utility.replaceFragment(getActivity(), newContent, "FeedFragmentTag");
            }
        }
    }

    /**
     * doInBackground fills the shared list on a worker thread, and onPostExecute binds it on the
     * main thread. The Integer result is always 0 and is not read.
     */
    private class LoadData extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(Integer... params)
        {
            // When the fragment is detached or the task is cancelled, no query runs. The list
            // keeps its previous value, which onPostExecute may still bind.
            if (getActivity() != null && !isCancelled())
            {
                if (getArguments().getBoolean("isArabWorld"))
                    oListOfChannels = DBProvider.getChannelCountries(getActivity(), getArguments().getBoolean("isArabWorld"));
                else
                    oListOfChannels = DBProvider.getAllChannelsBy(getActivity(), getArguments().getInt("id"), getArguments().getBoolean("isCountry"), 100);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // The view check matters because the view can be destroyed while the query runs, and
            // recyclerView belongs to that view.
            if (getActivity() != null && !isCancelled() && getView() != null)
            {
                if (oListOfChannels != null && !oListOfChannels.isEmpty())
                {
                    // onView navigates at once. onOptions asks for confirmation before
                    // removeChannel.
                    final OnChannelTouchListener itemTouchListener = new OnChannelTouchListener()
                    {
                        @Override
                        public void onView(final View view, final int position)
                        {
                            onListItemClick(position);
                        }

                        @Override
                        public void onOptions(View view, final int position)
                        {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
                            dialog.setCancelable(true);
                            dialog.setTitle("حذف البيانات");
                            dialog.setIcon(android.R.drawable.ic_menu_delete);
                            dialog.setMessage("قم بحذف القناه؟");
                            dialog.setNegativeButton("كلا", null);
                            dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    // The position captured when the dialog opened is used to look
                                    // up the list only when Yes is pressed.
                                    removeChannel(oListOfChannels.get(position));
                                }
                            });

                            dialog.create().show();
                        }
                    };

                    // The last argument is COUNTRY in country-list mode and CHANNEL otherwise.
                    ChannelAdapter mAdapter = new ChannelAdapter(getActivity(), itemTouchListener, oListOfChannels, getArguments().getBoolean("isArabWorld") ? ChannelAdapter.COUNTRY : ChannelAdapter.CHANNEL);
                    // The scale-in wrapper is used only when Utility.isPostHoneyComb is true.
                    // Otherwise the plain adapter is set.
                    if (Utility.isPostHoneyComb())
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
                    else
                        recyclerView.setAdapter(mAdapter);
                } else
                {
                    try
                    {
                        // An IllegalStateException from the progress base class is swallowed, so
                        // the content is still revealed on the next step.
                        setContentEmpty(true);
                    } catch (IllegalStateException ignored)
                    {
                    }
                }
                // Runs on both branches, so the progress state ends whether or not channels were
                // found.
                setContentShown(true);
            }
        }
    }

    /**
     * Deletes favourite and feed rows for the channel before the channel row itself, all matched
     * by its id, on the main thread. It then drops the object from the in-memory list and
     * refreshes the adapter that is set, which is the animation wrapper when one is used.
     */
    public void removeChannel(Channel ch)
    {
        getActivity().getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, "channelNumber=?", new String[]{String.valueOf(ch.getId())});
        getActivity().getContentResolver().delete(DBProvider.CONTENT_FEEDS_URI, "channelNumber=?", new String[]{String.valueOf(ch.getId())});
        getActivity().getContentResolver().delete(DBProvider.CONTENT_CHANNELS_URI, "_id=?", new String[]{String.valueOf(ch.getId())});

        oListOfChannels.remove(ch);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Implemented inside LoadData and handed to ChannelAdapter, so row taps and option taps call
     * back into this fragment with an adapter position.
     */
    public interface OnChannelTouchListener
    {
        void onView(final View view, final int position);

        void onOptions(View view, final int position);
    }
}
