/*
 * Finds the RSS and Atom feeds a web page advertises, lists them, and saves the ones the user
 * picks. When the fragment's activity is created, it asks for a web address in a dialog. Pressing
 * Find starts a background task that downloads and cleans the page, then keeps its matching link
 * tags as feeds. When the task finishes, it fills the list, or shows the empty view if nothing was
 * found. Tapping a row inserts a channel row and then a feed row through the content provider. The
 * static isClicked flag carries the fact that something was saved from the fragment to the
 * activity's home button.
 */
package com.prilelix.arabic.name.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ListFragment;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.MenuAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Feed;
import com.flurry.android.FlurryAgent;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class WebSearch extends AppCompatActivity {

	/**
	 * Static so the nested fragment can set it and the activity can read it; reset only when a
	 * fresh fragment is added.
	 */
	static boolean isClicked = false;
	private Fragment listFragment;
	public ActionBar actionBar;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader);

		actionBar = getSupportActionBar();
		actionBar.setTitle("Web Search");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// When the activity is recreated, the fragment manager has already restored the fragment,
		// so no second one is added and isClicked keeps its value.
		if (getSupportFragmentManager()
				.findFragmentById(android.R.id.content) == null) {
			listFragment = new ViewResultsFragment();
			getSupportFragmentManager()
					.beginTransaction().add(android.R.id.content, listFragment)
					.commit();
			// A new screen has added nothing yet.
			isClicked = false;
		}

		/*
		 * Set the result for the previous Activity in case it was left
		 * unchanged. Cancel the back button event.
		 */
		setResult(999);
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of the screen is one session.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		FlurryAgent.setUserId(Utility
				.getUniqueAndroidId(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*
		 * Don't inflate any options Menu.
		 */
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected (MenuItem item) {

		switch (item.getItemId()) {
		// The up button reports 22 if at least one feed was saved during this screen's life,
		// otherwise 999, and then closes the activity.
		case android.R.id.home:
			/*
			 * If added a new feed, setResult to a positive result.
			 */
			if(isClicked){
				setResult(22);
			} else {
				setResult(999);				
			}
			finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	public static class ViewResultsFragment extends ListFragment {

		private EditText web;
		boolean isArabicEnabled;

		/**
		 * One cleaner is reused for every page parsed by this fragment.
		 */
		private HtmlCleaner parser = new HtmlCleaner();
		LinearLayout loading = null;
		private TextView empty = null;
		/**
		 * The background task replaces this list as a whole, and the click listener indexes it by
		 * row position, so its order must match the adapter's.
		 */
		List<Feed> listOfFeeds = new ArrayList<Feed>();

		public void getPreferences(){
			/*
			 * Get the user's preferences
			 */
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// Stays false when the preference has never been stored.
			isArabicEnabled = settings.getBoolean("isArabicEnabled", false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			// Runs after onCreateView, so the loading and empty views already exist when the
			// search starts.
			super.onActivityCreated(savedInstanceState);
			/*
			 * Ask the user for a web address to search for feeds.
			 */

			showAlertInput("Find Feeds",
					"Search for RSS Feeds on the web by typing the web address in the box shown below.<br><br>\u0627\u0628\u062d\u062b \u0639\u0646 \u0627\u0644\u0627\u0631 \u0623\u0633 \u0623\u0633 \u0639\u0644\u0649 \u0634\u0628\u0643\u0629 \u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u0639\u0646 \u0637\u0631\u064a\u0642 \u0643\u062a\u0627\u0628\u0629 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u0641\u064a \u0627\u0644\u0645\u0631\u0628\u0639 \u0623\u062f\u0646\u0627\u0647<br><br>",
					getActivity());

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				 
				 Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			View root = inflater.inflate(
					R.layout.greader, container, false);

			// Kept for the two runnables below and for onPostExecute; both views come from the
			// greader layout.
			loading = (LinearLayout) root
					.findViewById(R.id.loading_container);
			empty = (TextView) root.findViewById(R.id.empty);
			getPreferences();

			 
			return root;
		}

		/*
		 * Using this runnable to help display the progress dialog on the UI
		 * thread. Show and hide it.
		 */
		final Runnable startLoading = new Runnable() {
			public void run() {
				// Guards against the runnable being posted before onCreateView has set the view.
				if (loading != null)
					loading.setVisibility(View.VISIBLE);
			}
		};
		final Runnable hideLoading = new Runnable() {
			public void run() {
				if (loading != null)
					loading.setVisibility(View.GONE);
			}
		};

		/**
		 * Returns null when anything fails (bad URL, network or parse error), and an empty list
		 * when the page has no matching link tags. Only link tags whose type is
		 * "application/rss+xml" or "application/atom+xml", in any letter case, become feeds.
		 */
		public List<Feed> getDataForURL(String url) {
			List<Feed> feeds;
			try {
				URL myurl = new URL(url);

				// Download the page and clean its HTML
				InputStreamReader page = new InputStreamReader(myurl
						.openStream());
				TagNode dom;
				try {
					// The reader is closed in finally, so the connection is released even when
					// cleaning throws.
					dom = parser.clean(page);
				} finally {
					page.close();
				}

				feeds = new ArrayList<Feed>();
				// The true flag searches the whole tree, so link tags are found anywhere in the
				// page, not only in head.
				TagNode[] links = dom
						.getElementsByName(TAG_NAME_LINK, true);
				for (int i = 0; i < links.length; i++) {
					// hasAttribute is checked first because the type value is dereferenced right
					// after. For example, type="Application/RSS+XML" matches, while
					// type="text/css" does not.
					if (links[i].hasAttribute(TAG_NAME_TYPE)
							&& (links[i].getAttributeByName(TAG_NAME_TYPE)
									.equalsIgnoreCase(TAG_NAME_RSS)
							|| links[i].getAttributeByName(TAG_NAME_TYPE)
									.equalsIgnoreCase(TAG_NAME_ATOM))) {
						// The -1 values and empty strings are placeholders; only the name and link
						// are filled in below.
						Feed feed = new Feed(-1, "", "", -1);

						if (links[i].hasAttribute(TAG_NAME_TITLE)) {
							feed.setName(links[i]
									.getAttributeByName(TAG_NAME_TITLE));
						} else {
							// A link tag with no title attribute still becomes a feed, under this
							// fixed name.
							feed.setName("Unknown feed Name");
						}

						feed.setLink(links[i]
								.getAttributeByName(TAG_NAME_HREF));

						feeds.add(feed);
					}
				}

			} catch (Exception e) {
				// Any exception, from a malformed URL to a network or parse error, collapses to
				// null, which onPostExecute treats like an empty result.
				feeds = null;
			}

			return feeds;
		}

		AdapterView.OnItemClickListener listViewOnClick = new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Activity ctx = getActivity();
				// The position maps straight into listOfFeeds because that same list backs the
				// adapter.
				Feed feed = listOfFeeds.get(position);
				
				ContentValues channelValues = new ContentValues();
				channelValues.put("channelName",
						feed.getName());
				channelValues.put("categoryNumber", 22);
				channelValues.put("active", 1);

				// The channel is inserted first, because its new row id becomes the feed's
				// channelNumber.
				Uri channel = ctx.getContentResolver().insert(
						DBProvider.CONTENT_CHANNELS_URI, channelValues);

				/*
				 * Insert the feed model
				 */
				ContentValues values = new ContentValues();
				values.put("feedName",
						feed.getName());
				// parseId reads the numeric id at the end of the URI returned by the channel
				// insert.
				values.put("channelNumber",
						ContentUris.parseId(channel));
				values.put("feedLink",
						feed.getLink());

				ctx.getContentResolver().insert(
						DBProvider.CONTENT_FEEDS_URI, values);

				/*
				 * Change the selected item's background and disable it to
				 * indicate that the channel was added.
				 */
				((RelativeLayout) v).setBackgroundColor(Color.WHITE);

				((RelativeLayout) v).setEnabled(false);

				/*
				 * Show a Message
				 */

				if (isArabicEnabled) {
					Utility.showToastMsg(getActivity(),
							"Added \"" + feed.getName() + "\" to your feeds.");

				} else {
					Utility.showToastMsg(getActivity(),
							"Added \"" + ArabicStyle.reshape(feed.getName())
									+ "\" to your feeds.");

				}

				/*
				 * Set a positive result to refresh the feeds in the previous Activity.
				 */
				ctx.setResult(22);
				// Lets the activity's up button also report 22 instead of 999.
				isClicked = true;
			}
		};

		/**
		 * The dialog is built in code: a scrolling vertical layout holding the description and an
		 * input box.
		 */
		public void showAlertInput(String title, String desc,
				final Activity ctx) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
			dialog.setTitle(title);
			dialog.setIcon(android.R.drawable.ic_menu_search);

			ScrollView scroll = new ScrollView(ctx);
			LinearLayout ll = new LinearLayout(ctx);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setPadding(8, 8, 8, 8);

			TextView body = new TextView(ctx);
			// The description is reshaped before HTML parsing, so its br tags become line breaks
			// in the dialog.
			body.setText(Html.fromHtml(ArabicStyle.reshape(desc)));
			// Kept in a field because the background task reads the typed address from it.
			web = new EditText(ctx);
			web.setHint("http://www.aljazeera.net");

			ll.addView(body);
			ll.addView(web);

			scroll.addView(ll);
			dialog.setView(scroll);

			dialog.setPositiveButton("Find",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// A new task is made on each press, since an AsyncTask instance can
							// only be executed once.
							new MyAsyncTask().execute();
						}
					});

			dialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Cancelling closes the whole activity, because the screen has nothing
							// to show without an address.
							ctx.finish();
						}
					});

			dialog.show();
		}

		/**
		 * The task's parameters and progress type are unused; its input comes from the web field.
		 */
		class MyAsyncTask extends AsyncTask<String, Integer, Integer> {

			@Override
			protected Integer doInBackground(String... ids) {

				/*
				 * Display the loading bar and the text.
				 */
				if (getActivity() != null)
					getActivity().runOnUiThread(startLoading);

				/*
				 * Get the data from the feeds in the background
				 */

				listOfFeeds = getDataForURL(web.getText().toString());

				// The returned value is ignored by onPostExecute, which reads listOfFeeds instead.
				return 0;
			}

			protected void onProgressUpdate(Integer... image) {

			}

			protected void onPostExecute(Integer result) {

				// The fragment may have been detached while the download ran, and then the UI is
				// left untouched.
				if (getActivity() != null) {
					list = getListView();

					// A null list (any failure) and an empty list (no matching tags) both show the
					// same empty view.
					if (listOfFeeds == null || listOfFeeds.isEmpty()) {
						empty.setVisibility(View.VISIBLE);
					} else {
						/*
						 * Set the listener
						 */
						list.setOnItemClickListener(listViewOnClick);

						BaseAdapter adapter = new MenuAdapter(getActivity(),
								listOfFeeds, 2, 2);

						// The adapter is set only on success, so after a failed search the list
						// keeps whatever it showed before.
						list.setAdapter(adapter);

					}

					/*
					 * Hide the loading bar
					 */
					getActivity().runOnUiThread(hideLoading);
				}
			}
		}

		private ListView list;
	}


	/**
	 * Both are compared ignoring case against each link tag's type attribute.
	 */
	final static private String TAG_NAME_RSS = "application/rss+xml";
	final static private String TAG_NAME_ATOM = "application/atom+xml";

	final static private String TAG_NAME_LINK = "link";
	final static private String TAG_NAME_TITLE = "title";
	final static private String TAG_NAME_TYPE = "type";
	final static private String TAG_NAME_HREF = "href";

}
