package com.prilelix.arabic.name.fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.FeedAdapter;
import com.prilelix.arabic.name.adapters.FeedGridAdapter;
import com.prilelix.arabic.name.adapters.LHeaderListAdapter;
import com.prilelix.arabic.name.common.ItemClickSupport;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.parsing.DateUtils;
import com.prilelix.arabic.name.progress.BasicProgressFragment;
import com.prilelix.arabic.name.ui.App;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.bumptech.glide.Glide;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

@SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
public class FeedFragment extends BasicProgressFragment implements SwipeRefreshLayout.OnRefreshListener,
		AppBarLayout.OnOffsetChangedListener {

	public interface OnItemTouchListener {
		void onView(View view, int position);

		void onImage(View view, int position);
	}

	// variables declaration
	private AQuery aq;
	private AppBarLayout mToolbarContainer;
	private SwipeRefreshLayout mSwipeLayout;
	private RecyclerView recyclerView;
	private StickyHeadersItemDecoration stickyHeaders;
	private ImageView mapImage;
	private FloatingActionButton floatingActionButton;
	private List<Feed> listOfFeeds;
	// articles parsed from the current feed
	private List<Article> oListArticles = new ArrayList<>();

	/**
	 * Factory method to generate a new instance of the fragment for the given feed.
	 *
	 * @param obj    Object represent the current feed displayed.
	 * @param picUrl An {@link String} representing the URL of the feed image.
	 *
	 * @return A new instance of fragment FeedFragment.
	 */
	public static Fragment newInstance(Feed obj, String picUrl, int category) {
		// create the fragment and data bundle
		FeedFragment f = new FeedFragment();
		Bundle b = new Bundle();
		// These keys are read throughout the fragment, and DetailsFragment and history receive
		// "image", "id", "name" and "channel" from them. Renaming a key here requires renaming
		// every read.
		b.putString("title", obj.getParentName());
		b.putString("name", obj.getName());
		b.putInt("id", obj.getId());
		b.putString("link", obj.getLink());
		b.putInt("channel", obj.getParentId());
		b.putInt("category", category);
		b.putString("image", picUrl);
		f.setArguments(b);

		return f;
	}

	/**
	 * android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
	 **/
	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the layout manager for the saved grid/list choice and reloads the feed.
		refresh();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Initialize contents of the fragment.
		setContentView(R.layout.fragment_feed);
		setEmptyText("عفواً، الأخبار غير متوفره في هذه اللحظة!");

		// initializing the support bar
		Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);

		// With no toolbar in the layout, the activity's existing action bar is used. ab is
		// dereferenced without a check.
		if (toolbar != null) {
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}

		// support action bar
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);

		// QUERY SERVICE
		aq = new AQuery(getActivity().getApplicationContext());

		// header image
		mapImage = (ImageView) getView().findViewById(R.id.mapImage);

		// collapsing toolbar showing the channel title
		CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(getArguments().getString("title"));

		// app bar layout
		mToolbarContainer = (AppBarLayout) getView().findViewById(R.id.appbar);

		// initializing the swipe view
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
		// Setup refresh listener which triggers new data loading
		mSwipeLayout.setOnRefreshListener(this);
		// Configure the refreshing colors
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);

		ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
		itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

			@Override
			public void onItemClick(RecyclerView parent, View view, int position, long id) {
				// Only grid mode handles clicks here. In list mode FeedAdapter reports clicks
				// through OnItemTouchListener, so a click is never handled twice.
				if (Utility.getBooleanPreference(getActivity(), "isGrid"))
					onListItemClick(position);
			}
		});

		// adding the floating action button
		floatingActionButton = (FloatingActionButton) getView().findViewById(R.id.nextFAB);
		floatingActionButton.setOnClickListener(floatOnClick);

		// loading the header background
		Glide.with(App.get()).load(R.drawable.feed_bg).into(mapImage);

		// updating UI
		refresh();
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Pull-to-refresh works only while the app bar is fully expanded (offset 0). A downward
		// drag first expands the toolbar instead of starting a reload.
		if (verticalOffset == 0) {
			mSwipeLayout.setEnabled(true);
		} else {
			mSwipeLayout.setEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// this fragment provides its own options menu
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// The feed list is reloaded each time the menu is rebuilt, so item ids always match this
		// list.
		listOfFeeds = DBProvider.getAllFeedsByChannel(getActivity(), getArguments().getInt("channel"), getArguments().getString("title"));

		// For adding drop down menu when ever we have a list of feeds
		if (listOfFeeds != null) {
			// The drop-down is inflated only for more than one feed. The first item of menu_feed
			// must carry a submenu, since it is cleared and refilled here.
			if (listOfFeeds.size() > 1) {
				inflater.inflate(R.menu.menu_feed, menu);
				SubMenu subm = menu.getItem(0).getSubMenu();
				subm.clear();

				// Feed menu ids start at 5, so id i maps to index i - 5. With three feeds the ids
				// are 5, 6 and 7.
				for (int i = 5; i < listOfFeeds.size() + 5; i++) {
					subm.add(0, i, 0, listOfFeeds.get(i - 5).getName());
				}
			}
		}

		// The default is the "remove" title. It switches to the "add" title only when the channel
		// isn't a favourite.
		String title = "إحذف من المفضله";
		int image = R.drawable.ic_fav_empty;

		if (FavouriteProvider.isChannelInFavourite(getActivity(), getArguments().getInt("channel"))) {
			image = R.drawable.ic_fav_full;
		} else {
			title = "أضف الى المفضله";
		}

		MenuItem favItem = menu.add(0, 999, 0, title).setIcon(R.drawable.ic_action_refresh);
		MenuItemCompat.setShowAsAction(favItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		// This replaces the icon set just above, so the icon shows whether the channel is a
		// favourite.
		favItem.setIcon(image);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle the favourite state, or switch to the selected feed of the channel
		if (item.getItemId() == 999) {
			// Invalidating the menu afterwards runs onCreateOptionsMenu again, which re-reads the
			// favourite state for the title and icon.
			if (!FavouriteProvider.isChannelInFavourite(getActivity(), getArguments().getInt("channel"))) {
				getActivity().getContentResolver().insert(FavouriteProvider.CONTENT_FAVOURITE_URI, FavouriteProvider.insertChannel(getArguments().getInt("channel"), getArguments().getInt("category")));
				Utility.showInfo(getActivity().findViewById(android.R.id.content), "تم اضافه القناة الأخباريه الى المفضله");
			} else {
				getActivity().getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, "channelNumber=?", new String[]{String.valueOf(getArguments().getInt("channel"))});
				Utility.showInfo(getActivity().findViewById(android.R.id.content), "تم حذف القناة الأخباريه من المفضله");
			}

			// invoking activity to update menu
			getActivity().supportInvalidateOptionsMenu();
		} else if (listOfFeeds != null && !listOfFeeds.isEmpty()) {
			// This range matches the ids given in onCreateOptionsMenu: 5 to size + 4. With three
			// feeds, ids 5 to 7 map to indexes 0 to 2. The favourite item's id 999 stays outside
			// this range only while there are fewer than 995 feeds.
			if (item.getItemId() > 4 && item.getItemId() <= (listOfFeeds.size() + 4)) {
				Feed feed = listOfFeeds.get(item.getItemId() - 5);

				// updating fragment title
				getActivity().setTitle(feed.getName());

				// getting feed details and updating argument values
				getArguments().putInt("id", feed.getId());
				// The arguments are changed in place so later refresh() calls, from a swipe, a
				// rotation or a layout toggle, reload the chosen feed. History entries also take
				// this feed's id and name. "image" and "category" keep the values of the feed the
				// fragment was opened with.
				getArguments().putString("title", feed.getParentName());
				getArguments().putString("name", feed.getName());
				getArguments().putString("link", feed.getLink());
				getArguments().putInt("channel", feed.getParentId());

				// The spinner is shown here because this path skips refresh(). feedCb hides it.
				mSwipeLayout.setRefreshing(true);
				xml_ajax(feed.getLink());

				return super.onOptionsItemSelected(item);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows or hides the grid layout manager
	 */
	public void showGrid(boolean show) {
		// save preference to the preference file
		Utility.saveBooleanPreference(getActivity(), "isGrid", show);
		refresh();
	}

	View.OnClickListener floatOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// toggle between grid and list
			if (Utility.getBooleanPreference(getActivity(), "isGrid")) {
				// The new choice is saved as a preference before refresh() reads it back.
				showGrid(false);
			} else {
				showGrid(true);
			}
		}
	};

	/**
	 * Applies the chosen layout manager and reloads the feed.
	 */
	public void refresh() {
		if (Utility.getBooleanPreference(getActivity(), "isGrid")) {
			floatingActionButton.setImageResource(R.drawable.ic_action_list);
			// The grid uses two columns.
			recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		} else {
			floatingActionButton.setImageResource(R.drawable.ic_action_grid);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		}

		xml_ajax(getArguments().getString("link"));
	}

	/**
	 * Saves the selected article to history and opens its details.
	 */
	public void onListItemClick(int position) {
		// getting the selected item
		Article article = oListArticles.get(position);

		// save article to history
		Utility.saveToHistory(getActivity(), article, getArguments().getString("name"), getArguments().getInt("id"), getArguments().getInt("channel"));

		// create new fragment for details
		Fragment newContent = DetailsFragment.newInstance(article, getArguments().getString("image"), getArguments().getInt("id"), getArguments().getInt("channel"));

		// switch to the details fragment
		Utility.replaceFragment(getActivity(), newContent, "DetailsFragmentTag");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added only while resumed and removed in onPause, so offsets never reach
		// a paused fragment.
		mToolbarContainer.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mToolbarContainer.removeOnOffsetChangedListener(this);
	}

	/**
	 * Requests the feed at the given URL, answered in feedCb.
	 *
	 * @param url
	 *            The requested URL.
	 */
	public void xml_ajax(String url) {
		// cache time: 15 minutes
		long expire = 15 * 60 * 1000;

		// AQuery finds feedCb by name and calls it later, so feedCb must stay public with the
		// (String, XmlDom, AjaxStatus) signature; a rename breaks loading without a compile error.
		// A response fetched within the last 15 minutes may come from AQuery's cache.
		aq.ajax(url, XmlDom.class, expire, this, "feedCb");
	}

	/**
	 * REST Callback after finishing the request, to be invoked by AQuery
	 *
	 * @param url
	 *            The requested URL.
	 * @param xml
	 *            The xml response.
	 * @param status
	 *            AjaxStatus that indicates the detailed status of the request, including error
	 *            code, message, source, etc.
	 */
	public void feedCb(String url, XmlDom xml, AjaxStatus status) {
		oListArticles = new ArrayList<>();
		boolean hideReadArticles = Utility.getBooleanPreference(getActivity(), "isViewOldData");

		if (xml != null) {
			// parsing XmlDom
			List<XmlDom> entries = xml.tags("entry");
			List<XmlDom> items = xml.tags("item");

			// choose between entry and items
			if (entries == null || entries.isEmpty()) {
				entries = items;
			}

			int counter = 0;

			for (XmlDom entry : entries) {
				// counter is checked before it grows, so at most 51 articles are kept (counter 0
				// to 50). Read articles skipped below don't reach counter++ and don't count toward
				// the cap.
				if (counter > 50) {
					break;
				}

				Article article = new Article(false);

				// title
				if (!Utility.isNull(entry.text("title"))) {
					article.setTitle(entry.text("title").trim());
				} else {
					article.setTitle("N/A");
				}

				// description
				if (!Utility.isNull(entry.text("description"))) {
					article.setDescription(entry.text("description").trim());
				} else {
					if (!Utility.isNull(entry.text("summary"))) {
						article.setDescription(entry.text("summary").trim());
					} else {
						if (!Utility.isNull(entry.text("content:encoded"))) {
							article.setDescription(entry.text("content:encoded").trim());
						} else {
							article.setDescription("N/A");
						}
					}
				}

				// the url is either the link text or its href attribute
				XmlDom linkTag = entry.tag("link");

				if (linkTag != null) {
					// An empty link text means Atom style, where the URL is in the href attribute.
					// If both are missing, the URL is left unset.
					if (linkTag.text().equalsIgnoreCase("")) {
						if (!Utility.isNull(linkTag.attr("href"))) {
							// get the url from the link
							article.setUrl(linkTag.attr("href"));

						}
					} else {
						// get the url from the link
						article.setUrl(linkTag.text());
					}
				}

				// categories / tags
				List<XmlDom> categories = entry.tags("category");

				if (categories != null && !categories.isEmpty()) {
					for (XmlDom cat : categories) {
						article.addCategory(cat.text());
					}
				}

				// skip already read articles when they are to be hidden
				if (DBProvider.isArticleInHistory(getActivity(), article.getUrl())) {
					if (!hideReadArticles) {
						// marking article as seen
						article.setViewed(true);
					} else {
						continue;
					}
				} else {
					// marking article as unseen
					article.setViewed(false);
				}

				// handling media and images
				XmlDom imageTag = entry.tag("img");
				XmlDom thumbnailTag = entry.tag("thumbnail");
				XmlDom enclosureTag = entry.tag("enclosure");

				if (imageTag != null && imageTag.attr("src") != null) {
					article.setDescImage(imageTag.attr("src").trim());
				} else if (thumbnailTag != null && thumbnailTag.attr("url") != null) {
					article.setDescImage(thumbnailTag.attr("url").trim());
				} else if (enclosureTag != null && enclosureTag.attr("url") != null) {
					article.setDescImage(enclosureTag.attr("url").trim());
				} else if (!Utility.isNull(entry.text("thumbnail"))) {
					article.setDescImage(entry.text("thumbnail").trim());
				} else if (!Utility.isNull(entry.text("thumb"))) {
					article.setDescImage(entry.text("thumb").trim());
				} else if (!Utility.isNull(entry.text("img"))) {
					article.setDescImage(entry.text("img").trim());
				}

				// handling publish/update date
				if (!Utility.isNull(entry.text("pubDate"))) {
					article.setPubDateString(entry.text("pubDate").trim());
				} else if (!Utility.isNull(entry.text("published"))) {
					article.setPubDateString(entry.text("published").trim());
				} else if (!Utility.isNull(entry.text("date"))) {
					article.setPubDateString(entry.text("date").trim());
				} else {
					article.setPubDateString(null);
				}

				// handling author
				if (!Utility.isNull(entry.text("author"))) {
					article.setAuthor(entry.text("author"));
				} else if (!Utility.isNull(entry.text("dc:creator"))) {
					article.setAuthor(entry.text("dc:creator"));
				}

				// converting pub date to date object
				if (!Utility.isNull(article.getPubDateString())) {
					// The date is parsed only when a date string was found. Otherwise getPubDate()
					// keeps whatever Article holds by default.
					article.setPubDate(DateUtils.parseDate(article.getPubDateString()));
				}

				int numOfDays = Utility.getNumberOfDays(article.getPubDate());

				// A gap of 0 days gives type 0 and 1 day gives type 1. Any other value, negatives
				// included, gives type 2.
				if (numOfDays == 0) {
					article.setType(0);
					oListArticles.add(article);
				} else if (numOfDays == 1) {
					article.setType(1);
					oListArticles.add(article);
				} else {
					article.setType(2);
					oListArticles.add(article);
				}

				// incrementing counter
				counter++;
			}
		}

		if (!oListArticles.isEmpty()) {
			RecyclerView.Adapter mAdapter;
			// A load that failed before left the empty text shown.
			setContentEmpty(false);

			// The adapter is chosen from the same "isGrid" preference that refresh() used for the
			// layout manager, so the two stay consistent.
			if (Utility.getBooleanPreference(getActivity(), "isGrid")) {
				mAdapter = new FeedGridAdapter(getActivity(), oListArticles);
			} else {
				// creating on click listener
				OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {

					@Override
					public void onView(View view, int position) {
						// handling on click
						onListItemClick(position);
					}

					@Override
					public void onImage(View view, int position) {
						Article article = oListArticles.get(position);

						if (article.isVideo()) {
							// launching player
							Utility.play(article, view.getContext(), true);
						} else {
							Utility.play(article, view.getContext(), false);
						}
					}
				};

				mAdapter = new FeedAdapter(getActivity(), onItemTouchListener, oListArticles);
			}

			// Each callback builds a new sticky-header decoration, so the old one is removed
			// first. Otherwise headers would be drawn once per refresh.
			if (stickyHeaders != null) {
				recyclerView.removeItemDecoration(stickyHeaders);
			}

			if (Utility.isPostHoneyComb()) {
				stickyHeaders = new StickyHeadersBuilder().setAdapter(mAdapter).setSticky(true).setRecyclerView(recyclerView).setStickyHeadersAdapter(new LHeaderListAdapter(oListArticles)).build();

				if (Utility.isPostHoneyComb()) {
					recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
				} else {
					recyclerView.setAdapter(mAdapter);
				}

				// Sticky headers are attached only in list mode. In grid mode the built decoration
				// is kept in stickyHeaders but not added.
				if (!Utility.getBooleanPreference(getActivity(), "isGrid")) {
					recyclerView.addItemDecoration(stickyHeaders);
				}

			} else {
				recyclerView.setAdapter(mAdapter);
			}

		} else {
			// An IllegalStateException here is swallowed so the spinner is still stopped below.
			try {
				setContentEmpty(true);
			} catch (IllegalStateException e) {
				// leave it empty
			}
		}

		// showing the content
		setContentShown(true);
		// This runs on both the empty and the filled path, ending the spinner started by a swipe
		// or a feed switch.
		mSwipeLayout.setRefreshing(false);
	}

}
