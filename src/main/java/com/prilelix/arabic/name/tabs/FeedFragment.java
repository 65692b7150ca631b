/*
 * Shows the articles of one feed in a pull-to-refresh list and lets the user add the feed to
 * favourites or remove it. On each start, MyAsyncTask reads the feed's stored history off the main
 * thread, installs the refresh listener and then shows that history; the first time, it also
 * starts a GetDataTask. GetDataTask calls loadData, which fetches the feed, writes each article
 * whose URL is not yet in history into the history and widget tables, and hands back those new
 * articles, which are then put at the top of the list. The tasks share articles, newArticles,
 * historyItems and feedCount through fields, and isSavingData makes a second loadData wait while
 * one is saving.
 */
package com.prilelix.arabic.name.tabs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.ListSimpleAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.parsing.Article;
import com.prilelix.arabic.name.parsing.RSSHandler;
import com.flurry.android.FlurryAgent;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for the feed articles
 */
public class FeedFragment extends ListFragment {

	/**
	 * Raw result of the last fetch; loadData clears it once the new articles have been picked out.
	 */
	private List<Article> articles;

	/**
	 * Loading overlay from the inflated layout; null until onCreateView runs, which is why both
	 * Runnables check it first.
	 */
	private LinearLayout loading = null;
	/**
	 * When false, menu titles and feed names pass through ArabicStyle.reshape before they are
	 * shown.
	 */
	private boolean isArabicEnabled;
	/**
	 * Read from the "isViewOldData" key and passed to DBProvider.getHistoryForChannel when the
	 * history is loaded.
	 */
	private boolean hideReadArticles;
	/**
	 * "0" selects the white background with black loading text; any other value keeps the layout's
	 * background with white text.
	 */
	private String selectedTheme;

	/**
	 * Holds only the GetDataTask started for the first load, so that onStop and onDestroy can
	 * cancel it.
	 */
	AsyncTask<String, Void, List<Article>> threads;

	/**
	 * Number of articles to request on the next load; grows by 15 after each
	 * load
	 */
	private int feedCount = 15;

	/**
	 * Control to indicate if we are saving the new history data in the db
	 */
	private boolean isSavingData = false;

	/**
	 * Favourite state as last shown in the menu; item 44 uses it to choose between adding and
	 * removing.
	 */
	private boolean isInFav = false;

	/**
	 * Articles from the last loadData that were not yet in history; GetDataTask reads this field
	 * right after loadData returns.
	 */
	private List<Article> newArticles = new ArrayList<Article>();
	/**
	 * The list behind the adapter: MyAsyncTask fills it from the database and GetDataTask inserts
	 * new articles at its head.
	 */
	private List<Article> historyItems = null;

	/**
	 * Set once the first fetch is started; since the instance is retained, a restart fetches again
	 * only if onStop cancelled that fetch.
	 */
	private boolean isLoaded = false;

	private PullToRefreshListView myList = null;

	/**
	 * Create a new instance of FeedFragment with the given feed and category
	 * stored in its arguments.
	 */
	public static Fragment newInstance(Feed feed, int position, int category) {
		FeedFragment fragment = new FeedFragment();

		Bundle args = new Bundle();

		// Every later lookup reads these keys ("name", "id", "link", "channel", "category") back,
		// so they must stay in step with the getters below.
		args.putString("name", feed.getName());
		args.putInt("id", feed.getId());
		args.putString("link", feed.getLink());
		args.putInt("channel", feed.getParentId());
		args.putInt("category", category);
		fragment.setArguments(args);

		return fragment;
	}

	public FeedFragment() {
		// Keeps this instance across configuration changes, so historyItems, isLoaded and
		// feedCount survive a rotation.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// onCreateView reads selectedTheme, so preferences must be loaded here first;
		// getPreferences sets the fields only while an activity is attached.
		getPreferences();
	}

	@Override
	public void onStop() {
		// Only the first fetch task is stored in threads; tasks started by a pull refresh are not
		// cancelled here. A first fetch cut short starts again when the fragment starts again.
		if (threads != null && threads.cancel(true))
			isLoaded = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (threads != null)
			threads.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Reset first so the flag matches the item built below; with no activity, no item is added
		// and the flag stays false.
		isInFav = false;

		// The two menu titles are reshaped when isArabicEnabled is false, like all displayed text
		// in this fragment.
		String add = "\u0623\u0636\u0641 \u0625\u0644\u0649 \u0627\u0644\u0645\u0641\u0636\u0644\u0629";
		String remove = "\u0625\u0632\u0627\u0644\u0629 \u0645\u0646 \u0627\u0644\u0645\u0641\u0636\u0644\u0629";
		if (!isArabicEnabled) {
			add = ArabicStyle.reshape(add);
			remove = ArabicStyle.reshape(remove);
		}

		Activity mActivity = getActivity();
		if (mActivity != null) {
			// The database query decides which title and star icon item 44 gets;
			// onOptionsItemSelected handles that id.
			if (!DBProvider.isFeedInFavourite(mActivity, getArguments().getInt(
					"id"))) {
				menu.add(0, 44, 0, add)
						.setIcon(android.R.drawable.btn_star_big_off)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_IF_ROOM
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			} else {
				menu.add(0, 44, 0, remove)
						.setIcon(android.R.drawable.btn_star_big_on)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_IF_ROOM
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				isInFav = true;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case 44:
			if (isInFav) {
				removeFavourite(getArguments().getInt("id"));
			} else {
				addFavourite(getArguments().getInt("channel"),
						getArguments().getInt("id"),
						getArguments().getInt("category"));
			}
			// Phones keep the menu as it is, so the next tap must do the opposite.
			isInFav = !isInFav;
			break;
		}

		// Every item, including 44, ends with the superclass call, whose return value is what the
		// host receives.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			// No containing frame, so there is no view hierarchy to create
			return null;
		} else {
			View root = inflater.inflate(R.layout.fragment_swipeytab_list,
					container, false);

			loading = (LinearLayout) root.findViewById(R.id.loading_container);

			TextView loading_text = (TextView) root
					.findViewById(R.id.loading_text);
			if (selectedTheme.equalsIgnoreCase("0")) {
				root.setBackgroundResource(R.drawable.bg_white);
				loading_text.setTextColor(Color.BLACK);
			} else {
				loading_text.setTextColor(Color.WHITE);
			}

			return root;
		}
	}

	@Override
	public void onStart() {
		myList = (PullToRefreshListView) getListView();
		// onStart runs on every start, so the history is read again and the adapter rebuilt each
		// time, while the network fetch depends on isLoaded.
		new MyAsyncTask()
				.execute(new String[] { getArguments().getString("link") });
		super.onStart();
	}

	public void getPreferences() {

		Activity mActivity = getActivity();
		if (mActivity != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(mActivity);
			isArabicEnabled = prefs.getBoolean("isArabicEnabled", false);
			hideReadArticles = prefs.getBoolean("isViewOldData", false);
			selectedTheme = prefs.getString("numOfThemes", "0");
		}
	}

	/**
	 * Load the data from the given url for the specific channel.
	 * 
	 * @param datesAmount
	 *            is the number of articles to request
	 * @param feedUrl
	 *            is the url from where to read the data
	 * @param feedId
	 *            is the id of the Feed in the database. FeedId is needed when
	 *            saving the data in the database
	 * @param channel_id
	 *            is the id of the channel where the feed belongs
	 */
	public void loadData(int datesAmount, String feedUrl, String feedId,
			String channel_id) {

		// waiting for the current thread that is saving the data in db to
		// finish
		while (isSavingData) {
		}

		// Set before any exit so another caller waits in the loop above; both the catch path and
		// the normal end clear it again.
		isSavingData = true;
		// A load that fails or finds no connection returns no articles, not the last load's.
		newArticles = null;

		Activity mActivity = getActivity();
		if (mActivity != null) {
			if (Utility.isConnected(mActivity)) {
				RSSHandler rh = new RSSHandler();
				try {
					// Any exception from the fetch ends the load with newArticles still null.
					articles = rh.getLatestArticles(feedUrl, datesAmount);
				} catch (Exception e) {
					isSavingData = false;
					return;
				}

				// feedId is the decimal string built from the "id" argument, so it parses back to
				// that int.
				int feedNumber = Integer.parseInt(feedId);
				newArticles = new ArrayList<Article>();
				for (Article item : articles) {
					// Articles without a URL are skipped because the URL is what the history check
					// matches on.
					if (item.getUrl() != null) {
						if (!DBProvider.isArticleInHistory(mActivity,
								item.getUrl(), false)) {
							newArticles.add(item);

							// The same row goes into both the history and the widget tables; with
							// no publication date, Utility.getDate gets an empty string instead.
							if (item.getPubDate() != null) {
								mActivity.getContentResolver().insert(
										DBProvider.CONTENT_HISTORY_URI,
										DBProvider.insertHistory(feedNumber,
												item.getTitle(),
												item.getDescription(), ""
														+ Utility.getDate(item
																.getPubDate()),
												item.getUrl(), item.getGuid(),
												item.getDescImage()));

								mActivity.getContentResolver().insert(
										DBProvider.CONTENT_WIDGETS_URI,
										DBProvider.insertHistory(feedNumber,
												item.getTitle(),
												item.getDescription(), ""
														+ Utility.getDate(item
																.getPubDate()),
												item.getUrl(), item.getGuid(),
												item.getDescImage()));
							} else {
								mActivity
										.getContentResolver()
										.insert(DBProvider.CONTENT_HISTORY_URI,
												DBProvider.insertHistory(
														feedNumber,
														item.getTitle(),
														item.getDescription(),
														""
																+ Utility.getDate(""),
														item.getUrl(),
														item.getGuid(),
														item.getDescImage()));

								mActivity
										.getContentResolver()
										.insert(DBProvider.CONTENT_WIDGETS_URI,
												DBProvider.insertHistory(
														feedNumber,
														item.getTitle(),
														item.getDescription(),
														""
																+ Utility.getDate(""),
														item.getUrl(),
														item.getGuid(),
														item.getDescImage()));
							}
							// A new article's image link is stored as the channel image only while
							// no image row exists for channel_id.
							if (!DBProvider.isImageInHistory(mActivity,
									channel_id)) {
								ContentValues newCat = new ContentValues();
								newCat.put("channelNumber", channel_id);
								newCat.put("image", item.getImgLink());

								mActivity.getContentResolver().insert(
										DBProvider.CONTENT_IMAGES_URI, newCat);
							}
						}
					}
				}
				articles.clear();
			} else {
				// loadData runs on a background thread, so the no-connection toast is posted to
				// the UI thread.
				mActivity.runOnUiThread(showToast);
			}
		}
		isSavingData = false;
	}

	public void addFavourite(int channelId, int id, int category) {
		ContentValues newCat = new ContentValues();
		newCat.put("channelNumber", channelId);
		newCat.put("feedId", id);
		newCat.put("categoryNumber", category);

		Activity mActivity = getActivity();
		if (mActivity != null) {
			mActivity.getContentResolver().insert(
					DBProvider.CONTENT_FAVOURITE_URI, newCat);

			String msg;
			// With Arabic enabled the name is shown as stored; otherwise it is reshaped first.
			if (isArabicEnabled) {
				msg = "The feed '" + getArguments().getString("name")
						+ "' has been added to your favourites";
			} else {
				msg = "The feed '"
						+ ArabicStyle.reshape(getArguments().getString("name"))
						+ "' has been added to your favourites";
			}
			Utility.showToastMsg(mActivity, msg);

			// On tablets the menu is rebuilt so the icon and title follow the new state; elsewhere
			// the isInFav flip keeps the next tap correct.
			if (Utility.isTablet()) {
				mActivity.invalidateOptionsMenu();
			}

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("name", getArguments().getString("name"));
			// Logs an analytics event carrying the feed name.
			FlurryAgent.logEvent("Added feed to favourite", parameters);
		}
	}

	public void removeFavourite(int id) {
		Activity mActivity = getActivity();
		if (mActivity != null) {
			// Deletes every favourite row with this feed id, whatever channel or category it was
			// added with.
			mActivity.getContentResolver().delete(
					DBProvider.CONTENT_FAVOURITE_URI, "feedId=?",
					new String[] { String.valueOf(id) });

			String msg;
			if (isArabicEnabled) {
				msg = "The feed '" + getArguments().getString("name")
						+ "' has been removed from your favourites";
			} else {
				msg = "The feed '"
						+ ArabicStyle.reshape(getArguments().getString("name"))
						+ "' has been removed from your favourites";
			}
			Utility.showToastMsg(mActivity, msg);

			if (Utility.isTablet()) {
				mActivity.invalidateOptionsMenu();
			}

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("name", getArguments().getString("name"));
			FlurryAgent.logEvent("Removed feed from favourite", parameters);
		}
	}

	/**
	 * Shown by loadData when the device has no connection; checks the activity because it runs
	 * after a background fetch.
	 */
	final Runnable showToast = new Runnable() {
		@Override
		public void run() {
			Activity mActivity = getActivity();
			if (mActivity != null) {
				Toast.makeText(mActivity,
						"Your device cannot currently access the internet.",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Expects three parameters in order: feed link, feed id and channel id, matching loadData's
	 * arguments.
	 */
	private class GetDataTask extends AsyncTask<String, Void, List<Article>> {

		/**
		 * doInBackground runs off the UI thread, so the overlay is changed through these
		 * Runnables.
		 */
		final Runnable startLoading = new Runnable() {
			@Override
			public void run() {
				if (loading != null)
					loading.setVisibility(View.VISIBLE);
			}
		};
		final Runnable hideLoading = new Runnable() {
			@Override
			public void run() {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		};

		@Override
		protected List<Article> doInBackground(String... params) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(startLoading);
			}
			// Each run requests feedCount articles and then raises it by 15: the first fetch asks
			// for 15, the next refresh for 30, then 45.
			if (feedCount == 15)
				loadData(feedCount, params[0], params[1], params[2]);
			else
				loadData(feedCount, params[0], params[1], params[2]);

			feedCount += 15;
			// Null when the fetch failed or the device was offline; empty when every article was
			// already in history.
			return newArticles;
		}

		@Override
		protected void onPostExecute(List<Article> result) {
			// The error toast appears only when there is also no history to show, so a failed
			// refresh over existing items just ends the spinner.
			if (result == null || result.isEmpty()) {
				if (historyItems == null || historyItems.isEmpty()) {
					if (getActivity() != null) {
						Utility.showToastMsg(getActivity(),
								"Problem retrieving feed data");
					}
				}
			} else {

				// The new articles go above the stored history in feed order: A, B, C stay A, B, C.
				int position = 0;
				for (Article item : result) {
					historyItems.add(position++, item);
				}
				if (myList != null && getActivity() != null) {
					// A new adapter replaces the old one over the same historyItems list, now with
					// the new articles at its head.
					myList.setAdapter(new ListSimpleAdapter(getActivity(), historyItems));
				}
			}

			if (getActivity() != null) {
				getActivity().runOnUiThread(hideLoading);
			}
			if (myList != null) {
				// Ends the pull-to-refresh indicator on both the success and the failure path.
				myList.onRefreshComplete();
			}
		}
	}

	/**
	 * Loads the stored history and sets up refreshing; its Integer result carries no information.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// Returns early without touching historyItems when the list or activity is gone;
			// onPostExecute then skips as well.
			if (myList == null || getActivity() == null) {
				return 0;
			}

			historyItems = DBProvider.getHistoryForChannel(getActivity(),
					getArguments().getInt("id"), getArguments().getString(
							"link"), hideReadArticles);

			// Each pull starts a new GetDataTask that is not kept in threads.
			myList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					new GetDataTask().execute(new String[] {
							getArguments().getString("link"),
							getArguments().getInt("id") + "",
							getArguments().getInt("channel") + "" });
				}
			});

			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Integer result) {
			if (myList != null && getActivity() != null) {
				ArrayAdapter<Article> adapter = new ListSimpleAdapter(
						getActivity(), historyItems);
				myList.setAdapter(adapter);
				// The first fetch starts only after historyItems exists, since GetDataTask adds to
				// that list when it finishes.
				if (!isLoaded) {
					threads = new GetDataTask().execute(new String[] {
							getArguments().getString("link"),
							getArguments().getInt("id") + "",
							getArguments().getInt("channel") + "" });
					isLoaded = true;
				}
			}
		}
	}
}
