/*
 * Runs a search from a search intent and lists the matching channels or feeds. Anything other than
 * ACTION_SEARCH closes the screen. Otherwise the trimmed query and the "searchFor" value from the
 * APP_DATA bundle go into ViewResultsFragment as its "query" and "dbToSearch" arguments. The
 * fragment's onStart starts MyAsyncTask, which asks DBProvider for channels (1) or feeds (2) on a
 * background thread. Its onPostExecute either shows the results through MenuAdapter or shows the
 * empty view, and tapping a row opens FeedActivity with extras that depend on the result type.
 */
package com.prilelix.arabic.name;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.MenuAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.tabs.FeedActivity;
import com.flurry.android.FlurryAgent;

import java.util.List;

public class SearchActivity extends AppCompatActivity {

	/**
	 * Set by getPrefs; when false, the title is passed through ArabicStyle.reshape before it is
	 * shown.
	 */
	private boolean showInArabicFonts;
	public ActionBar actionBar;
	private Fragment listFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Must come after actionBar is assigned, because getPrefs sets the title on it.
		getPrefs();
		
		// Get the intent, verify the action and get the query
		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// The query is trimmed, so surrounding spaces never reach the database search.
			String searchQuery = intent.getStringExtra(SearchManager.QUERY).trim();
			//get Extras
			int dbToSearch = intent.getBundleExtra(SearchManager.APP_DATA).getInt("searchFor");
			
			// The fragment is added only when the content container is empty; after recreation the
			// restored fragment keeps its arguments and no duplicate is stacked.
			if (getSupportFragmentManager()
					.findFragmentById(android.R.id.content) == null) {
				listFragment = new ViewResultsFragment();
				Bundle b = new Bundle();
				b.putString("query", searchQuery);
				b.putInt("dbToSearch", dbToSearch);
				listFragment.setArguments(b);
					getSupportFragmentManager().beginTransaction()
							.add(android.R.id.content, listFragment)
							.commit();
			}

		} else{
			// Any other intent action closes the screen at once, with nothing shown.
			this.finish();
		}
	}//end of on create

	
	@Override public void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, so each start is paired with one
		// end.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
	}
	
	@Override public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		
	}
	
	@SuppressWarnings("deprecation")
	private void getPrefs() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		showInArabicFonts= sharedPrefs.getBoolean("isArabicEnabled", false);
		if(showInArabicFonts)
			actionBar.setTitle("\u0627\u0644\u0628\u062d\u062b");
		else
			actionBar.setTitle(ArabicStyle.reshape("\u0627\u0644\u0628\u062d\u062b"));
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     switch (item.getItemId()) {
	     // The up arrow simply closes this screen and returns to whatever launched the search.
	     case android.R.id.home:
	         finish();
	         break;
	     }

	     return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Static with an empty constructor so the FragmentManager can recreate it; all inputs arrive
	 * through the argument bundle, not through fields.
	 */
	public static class ViewResultsFragment extends ListFragment {
		private ListView list;
		/**
		 * Filled by the background task and read by onPostExecute and the click listener; a
		 * clicked row's position indexes straight into it, so it must stay in adapter order.
		 */
		List< ? > listOfItems;
		LinearLayout loading = null;
		private TextView empty = null;
		
		public ViewResultsFragment() {}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			View items = inflater.inflate(R.layout.greader, container, false);
			loading = (LinearLayout) items.findViewById(R.id.loading_container);
			empty = (TextView) items.findViewById(R.id.empty);
			return items;
		}

		@Override
		public void onStart() {
			list = getListView();
			// The list must be fetched before execute, since doInBackground skips the search when
			// it is null; the search reruns on every onStart.
			new MyAsyncTask().execute(Integer.valueOf(getArguments().getInt("dbToSearch")));
			super.onStart();
		}
		
		AdapterView.OnItemClickListener listViewOnClick = new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent changeScreen;
				Channel channel;
				Feed feed;
				int dbToSearch = getArguments().getInt("dbToSearch");
				// Type 1 rows are Channel objects and type 2 rows are Feed objects; any other
				// value makes a tap do nothing.
				if(dbToSearch == 1){	
					channel = (Channel) listOfItems.get(position);
					changeScreen = new Intent(view.getContext(), FeedActivity.class);
					changeScreen.putExtra("channel", channel.getId());
					changeScreen.putExtra("name", channel.getName());
					// For channels, the "category" extra carries the search text rather than a
					// category name.
					changeScreen.putExtra("category", getArguments().getString("query"));
					changeScreen.putExtra("categoryNumber",channel.getCategory());
					startActivity(changeScreen);
				}else if(dbToSearch == 2){
					feed = (Feed) listOfItems.get(position);
					changeScreen = new Intent(view.getContext(), FeedActivity.class);
					// For feeds, "channel" is the feed's parent id, so FeedActivity opens the
					// owning channel at that feed.
					changeScreen.putExtra("channel", feed.getParentId());
					changeScreen.putExtra("name", feed.getName());
					changeScreen.putExtra("feed", feed.getId());
					changeScreen.putExtra("isFav", true);
					startActivity(changeScreen);
				}
			}
		};
		
		/**
		 * Both runnables null-check loading, because it exists only once onCreateView has run.
		 */
		final Runnable startLoading = new Runnable() {
			public void run() {
				if(loading !=null)
					loading.setVisibility(View.VISIBLE);
			}
		};
		
		final Runnable hideLoading = new Runnable() {
			public void run() {
				if(loading !=null)
					loading.setVisibility(View.GONE);
			}
		};

		private class MyAsyncTask extends AsyncTask<Integer, Integer, Integer> {

			@Override
			protected Integer doInBackground(Integer... params) {

				// If the view or activity is gone, no query runs and listOfItems keeps its
				// previous value; the type is returned so onPostExecute can pass it to
				// MenuAdapter.
				if (list != null) {
					if (getActivity() != null) {
						getActivity().runOnUiThread(startLoading);
						int dbToSearch = params[0].intValue();
						if(dbToSearch == 1)
							listOfItems = DBProvider.searchForChannel(getActivity(), getArguments().getString("query"));
						else if(dbToSearch == 2)
							listOfItems = DBProvider.searchForFeed(getActivity(), getArguments().getString("query"));
					}
				}
				
				return params[0];
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
			}

			@Override
			protected void onPostExecute(Integer result) {
				
				if (list != null) {
					if (getActivity() != null) {
						// A null or empty result shows the empty TextView instead of setting an
						// adapter.
						if (listOfItems != null && !listOfItems.isEmpty()){
							list.setOnItemClickListener(listViewOnClick);
							BaseAdapter mFeedAdapter = new MenuAdapter(getActivity(), listOfItems, result.intValue(),-1);
							list.setAdapter(mFeedAdapter);
						}else
							empty.setVisibility(View.VISIBLE);
						// onPostExecute already runs on the UI thread, so this hides the loading
						// view right away.
						getActivity().runOnUiThread(hideLoading);
					}
				}
				
			}
		}
	}//end of viewResultsFragment
	

}
