/*
 * Shows the user's saved favourites in a RecyclerView, either saved channels when the "index"
 * argument is 0 or saved articles when it is 1. onActivityCreated sets up the layout and empty
 * text, then refresh starts the LoadData task, which reads the chosen list from FavouriteProvider
 * off the UI thread. Its onPostExecute then publishes that list and attaches an adapter wired to a
 * touch listener, or shows the empty state. Row taps go through onListItemClick to open a feed or
 * an article. Popup options remove or share a single entry, and deleteAll wipes the whole table
 * after the user confirms.
 */
package com.prilelix.arabic.name.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.FavArticleAdapter;
import com.prilelix.arabic.name.adapters.FavFeedAdapter;
import com.prilelix.arabic.name.common.AsyncTaskExecutor;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.menu.PopupMenuCompat;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Fav;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.progress.BasicProgressFragment;

import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

/**
 * Relies on the progress base class for the loading, empty and content states: setContentView,
 * setEmptyText, setContentEmpty and setContentShown.
 */
public class FavouriteFragment extends BasicProgressFragment {
    private RecyclerView recyclerView;
    /**
     * Both lists stay null until the first LoadData finishes, and only the list that matches the
     * index is ever filled; the other one stays null.
     */
    public List<Fav> listOfFeeds;
    public List<Article> listOfArticles;

    private AppBarLayout mToolbarContainer;

    public FavouriteFragment() {
    }

    /**
     * Every method reads "index" back with getArguments(), so the fragment has to be built here. A
     * fragment created without arguments would throw a NullPointerException on the first getInt
     * call.
     */
    public static Fragment newInstance(int index) {
        Bundle b = new Bundle();
        b.putInt("index", index);
        FavouriteFragment f = new FavouriteFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the list and builds a fresh adapter after each configuration change.
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fav_main, menu);
        // Only the channel list gets the sort action. Its id 999 must match the case in
        // onOptionsItemSelected.
        int index = getArguments().getInt("index");
        if (index == 0) {
            MenuItemCompat.setShowAsAction(menu.add(0, 999, 0, "ترتيب البيانات").setIcon(R.drawable.ic_action_sort), MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 999:
                Fragment newContent = SortFragment.newInstance();
                Utility.replaceFragment(getActivity(), newContent, "SortFragmentTag");
                break;
            // Passes the current index, so only the table behind the list on screen is cleared.
            case R.id.menu_remove_all:
                deleteAll(getActivity(), getArguments().getInt("index"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbarContainer = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        // The layout has to be set before the lookup of android.R.id.list below, because that view
        // comes from fragment_fav.
        setContentView(R.layout.fragment_fav);
        if (getArguments().getInt("index") == 0)
            setEmptyText("عفواً، لم تقم باضافه أي قناه إلى المفضله بعد!");
        else
            setEmptyText("عفواً، لم تقم باضافه أي مقال إلى المفضله بعد!");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts the first load. Until onPostExecute runs, the list fields are null and the
        // RecyclerView has no adapter.
        refresh();
    }

    /**
     * position indexes the list that was handed to the adapter. For a channel, its feeds are
     * looked up by channel and channel name, and the first feed is opened; if there are none, the
     * tap does nothing. For an article, the details screen gets the article, its channel image,
     * its feed and its channel id.
     */
    public void onListItemClick(final int position) {
        int index = getArguments().getInt("index");
        if (index == 0) {
            Fav fav = listOfFeeds.get(position);
            List<Feed> feeds = DBProvider.getAllFeedsByChannel(getActivity(), fav.getChannel(), fav.getChannelObject().getName());
            if (feeds != null && !feeds.isEmpty()) {
                Fragment newContent = FeedFragment.newInstance(feeds.get(0), fav.getChannelObject().getImage(), fav.getChannelObject().getCategory());
                Utility.replaceFragment(getActivity(), newContent, "FeedFragmentTag");
            }
        } else {
            Article article = listOfArticles.get(position);
            Channel channel = article.getChannel();
            Fragment newContent = DetailsFragment.newInstance(article, channel.getImage(), article.getFeed(), channel.getId());
            Utility.replaceFragment(getActivity(), newContent, "DetailsFragmentTag");
        }
    }

    public void refresh() {
        // Each call starts a new task with no parameters, since doInBackground ignores them. If
        // refreshes overlap, whichever task finishes last decides the lists and the adapter.
        AsyncTaskExecutor.executeConcurrently(new LoadData(), new Integer[0]);
    }

    /**
     * Row callbacks for the channel list, implemented inside LoadData.onPostExecute. onView opens
     * the channel and onOptions shows the remove popup.
     */
    public interface OnChannelTouchListener {
        void onView(View view, int position);

        void onOptions(View view, int position);
    }

    /**
     * Row callbacks for the article list. These add onImage, which plays the article.
     */
    public interface OnItemTouchListener {
        void onView(View view, int position);

        void onImage(View view, int position);

        void onOptions(View view, int position);
    }

    /**
     * Deletes the favourite row by its id, removes the matching object from listOfFeeds with
     * equals, and redraws the whole adapter. It is only reached from a row popup, so the list and
     * the adapter already exist at that point.
     */
    public void remove(Fav favourite) {
        getActivity().getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI,
                "_id=?", new String[]{String.valueOf(favourite.getId())});
        listOfFeeds.remove(favourite);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Deletes the article row by its article id, not by a list id.
     */
    public void remove(Article article) {
        getActivity().getContentResolver().delete(FavouriteProvider.CONTENT_ARTICLE_URI,
                "_id=?", new String[]{String.valueOf(article.getArticleId())});
        listOfArticles.remove(article);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The Integer type parameters carry nothing; the result is always 0.
     */
    private class LoadData extends AsyncTask<Integer, Integer, Integer> {

        // Read off the UI thread, and taken on by the lists only in onPostExecute, with the
        // adapter, so clicks and removes act on the list that is shown.
        private List<Fav> feeds;
        private List<Article> articles;

        @Override
        protected Integer doInBackground(Integer... params) {
            // getActivity() is null once the fragment is detached, and the provider needs a
            // Context.
            if (getActivity() == null || isCancelled())
                return 0;
            // Each run reads only the table that matches the index.
            if (getArguments().getInt("index") == 0) {
                feeds = FavouriteProvider.getAllFav(getActivity());
            } else {
                articles = FavouriteProvider.getAllArticles(getActivity());
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // getView() is null after the view is destroyed, so the task returns before touching
            // any UI.
            if (getActivity() == null || isCancelled() || getView() == null) {
                return;
            }
            if (getArguments().getInt("index") == 0) {
                listOfFeeds = feeds;
            } else {
                listOfArticles = articles;
            }
            // A null or empty list falls through to the empty state instead of getting an adapter.
            if (getArguments().getInt("index") == 0 && listOfFeeds != null && !listOfFeeds.isEmpty()) {
                OnChannelTouchListener itemTouchListener = new OnChannelTouchListener() {
                    @Override
                    public void onView(View view, int position) {
                        onListItemClick(position);
                    }

                    @Override
                    public void onOptions(View view, final int position) {
                        // The favourite is captured when the popup opens, so the remove action
                        // works on that entry even if the list changes afterwards.
                        final Fav favourite = listOfFeeds.get(position);
                        PopupMenuCompat menu = PopupMenuCompat.newInstance(getActivity(), view);
                        menu.inflate(R.menu.popup_fav_feed);
                        menu.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.remove:
                                        remove(favourite);
                                        break;
                                }
                                return true;
                            }
                        });
                        menu.show();
                    }
                };
                FavFeedAdapter adapter = new FavFeedAdapter(getActivity(), itemTouchListener, listOfFeeds);
                // The ScaleInAnimationAdapter wrapper is used only when isPostHoneyComb returns
                // true. Otherwise the plain adapter is attached.
                if (Utility.isPostHoneyComb())
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                else
                    recyclerView.setAdapter(adapter);
            } else if (getArguments().getInt("index") == 1 && listOfArticles != null && !listOfArticles.isEmpty()) {
                OnItemTouchListener itemTouchListener = new OnItemTouchListener() {
                    @Override
                    public void onView(View view, int position) {
                        onListItemClick(position);
                    }

                    @Override
                    public void onImage(View view, int position) {
                        Article article = listOfArticles.get(position);
                        if (article.isVideo()) {
                            // The flag passed to play is whether the article is a video.
                            Utility.play(article, view.getContext(), true);
                        } else {
                            Utility.play(article, view.getContext(), false);
                        }
                    }

                    @Override
                    public void onOptions(View view, int position) {
                        // The article is captured when the popup opens, so remove and share act on
                        // the row that was tapped.
                        final Article article = listOfArticles.get(position);
                        PopupMenuCompat menu = PopupMenuCompat.newInstance(getActivity(), view);
                        menu.inflate(R.menu.popup_fav);
                        menu.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.remove:
                                        remove(article);
                                        break;
                                    case R.id.share:
                                        Utility.share(article, getActivity());
                                        break;
                                }
                                return true;
                            }
                        });
                        menu.show();
                    }
                };
                FavArticleAdapter adapter = new FavArticleAdapter(getActivity(), itemTouchListener, listOfArticles);
                if (Utility.isPostHoneyComb())
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
                else
                    recyclerView.setAdapter(adapter);
            } else {
                try {
                    setContentEmpty(true);
                } catch (IllegalStateException e) {

                }
            }
            // Runs on every path past the guard and ends the progress display, whether content or
            // the empty state is showing.
            setContentShown(true);
        }

    }

    /**
     * Deletes only when the user presses the positive button. The negative button has no listener,
     * so it just closes the dialog, and because the dialog is cancelable, Back closes it too.
     */
    public void deleteAll(final Context ctx, final int index) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setCancelable(true);
        dialog.setTitle("حذف البيانات");
        dialog.setIcon(android.R.drawable.ic_menu_delete);
        dialog.setMessage("سيتم حذف البيانات. هل ترغب في المتابعة؟");
        dialog.setNegativeButton("كلا", null);
        dialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (index == 0) {
                    // A null selection deletes every row in the favourite table.
                    ctx.getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, null, null);
                    // The list is still null while loading.
                    if (listOfFeeds != null)
                        listOfFeeds.clear();
                } else {
                    ctx.getContentResolver().delete(FavouriteProvider.CONTENT_ARTICLE_URI, null, null);
                    if (listOfArticles != null)
                        listOfArticles.clear();
                }
                // no adapter is set while the list is empty
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                // Switches to the empty state whether or not an adapter was attached.
                setContentEmpty(true);
            }
        });
        dialog.create().show();
    }

}
