/*
 * Builds a home screen of news channels in a two-column staggered grid, grouped into one section
 * for each tag stored in the database. onActivityCreated sets up the toolbar, the grid and the
 * floating button, then calls refresh to start LoadData. Its background step fills one list field
 * per tag, and its UI step flattens the non-null lists into oList, putting a header Channel before
 * each one, and installs the adapter. Taps come back through OnItemTouchListener to onItemClick,
 * which reads oList by position, so oList must match what the adapter shows.
 */
package com.prilelix.arabic.name.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.RSSDatabase;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.MainPageAdapter;
import com.prilelix.arabic.name.common.AsyncTaskExecutor;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;
import com.prilelix.arabic.name.progress.BasicProgressFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class FeaturedFragment extends BasicProgressFragment {
	private RecyclerView recyclerView;

	/**
	 * Each field holds the channels of one section. Null means the section's tag was not stored,
	 * and both isListEmpty and onPostExecute test for that. A non-null but empty list still gets a
	 * header with no items under it.
	 */
	private List<Channel> listOfCountries;
	private List<Channel> listMideast;
	private List<Channel> listLocal;
	private List<Channel> listWorld;
	private List<Channel> listEconomic;
	private List<Channel> listSport;
	private List<Channel> listTech;
	private List<Channel> listAndroid;
	private List<Channel> listApple;
	private List<Channel> listWindows;
	private List<Channel> listBlackberry;
	private List<Channel> listGames;
	private List<Channel> listComputer;
	private List<Channel> listEntertainment;
	private List<Channel> listHealth;
	private List<Channel> listFood;
	private List<Channel> listWoman;
	private List<Channel> listBeauty;

	/**
	 * This is the flattened list handed to MainPageAdapter. The same instance is cleared and
	 * refilled on each load, so a position in onItemClick indexes into exactly what the grid
	 * shows.
	 */
	private List<Channel> oList = new ArrayList<Channel>();

	private FloatingActionButton floatingActionButton;
	private AppBarLayout mToolbarContainer;

	/**
	 * Arguments are set to an empty Bundle; the fragment reads none of them.
	 */
	public static Fragment newInstance() {
		Bundle b = new Bundle();
		Fragment f = new FeaturedFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.fragment_feature);
		setEmptyText("البيانات غير متوفره");
		// If the layout has no toolbar, the action bar configured below is whatever the activity
		// already had. It must exist, because the next calls dereference it.
		Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);

		// SET Actionbar
		if (toolbar != null) {
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}

		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("الصفحة الرئيسيه");
		// Two columns scrolling vertically; header and channel items share this grid.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

		recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);

		recyclerView.setLayoutManager(layoutManager);

		floatingActionButton = (FloatingActionButton) getView().findViewById(R.id.nextFAB);
		floatingActionButton.setOnClickListener(floatOnClick);

		// Loading runs on every activity creation, so a recreated fragment rereads the tags and
		// channels from the database.
		refresh();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		this.setHasOptionsMenu(true);
	}

	/**
	 * MainPageAdapter receives an implementation of this; the position it reports is an index into
	 * oList.
	 */
	public interface OnItemTouchListener {
		void onViewClick(View view, int position);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_about, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_advertise:
			advertise();
			break;

		case R.id.menu_about:
			aboutUs();
			break;
		default:
			break;
		}

		// The superclass result is returned even for handled items, so this method itself never
		// reports the click as consumed.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A header opens MainFragment for its whole section: the ARAB header uses newInstance(true),
	 * other headers use a Category built from the header's id, name and image. A country channel
	 * opens MainFragment with the category flagged as a country. Any other channel opens its first
	 * feed in FeedFragment; a null or empty feed list leaves the screen unchanged.
	 */
	public void onItemClick(int position) {
		Channel channel = oList.get(position);
		Category category = new Category(channel.getId(), channel.getName(), channel.getImage());
		if (channel.getType() == MainPageAdapter.TYPE_HEADER) {
			Fragment newContent = null;
			if (channel.getId() == RSSDatabase.ARAB)
				newContent = MainFragment.newInstance(true);
			else
				newContent = MainFragment.newInstance(category);
			Utility.replaceFragment(getActivity(), newContent, "MainFragmentTag");
		} else {
			if (channel.isCountry()) {
				category.setCountry(true);
				Fragment newContent = MainFragment.newInstance(category);
				Utility.replaceFragment(getActivity(), newContent, "MainFragmentTag");
			} else {
				List<Feed> feeds = DBProvider.getAllFeedsByChannel(getActivity(), channel.getId(), channel.getName());
				if (feeds != null) {
					if (!feeds.isEmpty()) {
						Fragment newContent = FeedFragment.newInstance(feeds.get(0), channel.getImage(), channel.getCategory());
						Utility.replaceFragment(getActivity(), newContent, "FeedFragmentTag");
					}
				}
			}
		}
	}

	public void refresh() {
		// The empty Integer array is only a placeholder, since doInBackground ignores its
		// parameters.
		AsyncTaskExecutor.executeConcurrently(new FeaturedFragment.LoadData(), new Integer[0]);
	}

	/**
	 * The list fields are the handoff between the two steps: doInBackground writes them off the UI
	 * thread and onPostExecute reads them on it.
	 */
	private class LoadData extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// If the activity is gone or the task was cancelled, the fields keep their previous
			// values.
			if (getActivity() != null && !this.isCancelled()) {
				// Each refresh starts from no sections, so a removed tag's section goes.
				listOfCountries = listMideast = listLocal = listWorld = listEconomic = listSport = listTech
						= listAndroid = listApple = listWindows = listBlackberry = listComputer = listGames
						= listEntertainment = listHealth = listFood = listWoman = listBeauty = null;
				// Tags are numeric strings. A non-numeric tag makes parseInt throw inside the
				// background step.
				List<String> categories = DBProvider.getTags(getActivity());
				for (String category : categories) {
					// A stored tag is one less than the RSSDatabase constant it selects, so the
					// tag "k" matches the case equal to k+1. Values matching no case are skipped,
					// and a duplicate tag just runs the same query again and overwrites the field.
					int value = Integer.parseInt(category) + 1;
					switch (value) {
					case RSSDatabase.ARAB:
						// The country section comes from its own query rather than from
						// getAllChannelsBy, which the other sections use.
						listOfCountries = DBProvider.getChannelCountries(getActivity(), true);
						break;

					case RSSDatabase.MIDEAST:
						// The third argument varies by section: 6 here, 5 for most sections, and 8
						// or 10 for a few.
						listMideast = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.MIDEAST, 6);
						break;

					case RSSDatabase.LOCAL:
						listLocal = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.LOCAL, 5);
						break;

					case RSSDatabase.WORLD:
						listWorld = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.WORLD, 5);
						break;

					case RSSDatabase.ECONOMIC:
						listEconomic = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.ECONOMIC, 5);
						break;

					case RSSDatabase.SPORT:
						listSport = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.SPORT, 10);
						break;

					case RSSDatabase.TECH:
						listTech = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.TECH, 10);
						break;

					case RSSDatabase.ANDROID:
						listAndroid = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.ANDROID, 10);
						break;

					case RSSDatabase.APPLE:
						listApple = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.APPLE, 5);
						break;

					case RSSDatabase.WINDOWS:
						listWindows = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.WINDOWS, 5);
						break;

					case RSSDatabase.BLACKBERRY:
						listBlackberry = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.BLACKBERRY, 5);
						break;

					case RSSDatabase.COMPUTER:
						listComputer = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.COMPUTER, 8);
						break;

					case RSSDatabase.GAMES:
						listGames = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.GAMES, 5);
						break;

					case RSSDatabase.ENTERTAINMENT:
						listEntertainment = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.ENTERTAINMENT, 5);
						break;

					case RSSDatabase.HEALTH:
						listHealth = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.HEALTH, 5);
						break;

					case RSSDatabase.FOOD:
						listFood = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.FOOD, 5);
						break;

					case RSSDatabase.WOMAN:
						listWoman = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.WOMAN, 8);
						break;

					case RSSDatabase.BEAUTY:
						listBeauty = DBProvider.getAllChannelsBy(getActivity(), RSSDatabase.BEAUTY, 8);
						break;
					}
				}
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer value) {
			// The view check matters because the fragment may lose its view while the query runs,
			// and the code below touches recyclerView.
			if (getActivity() != null && !this.isCancelled() && getView() != null) {
				// When every field is null, oList and the current adapter are left as they are and
				// only the empty state is shown.
				if (!isListEmpty()) {
					// Clearing first keeps a repeated refresh from appending a second copy of
					// every section.
					oList.clear();
					Channel channel;
					if (listOfCountries != null) {
						// Sections always appear in the order of these blocks, whatever order the
						// tags came back in. Each header uses its section constant as its id,
						// which is how onItemClick recognises the ARAB header.
						channel = new Channel(RSSDatabase.ARAB, "العالم العربي", "2130837635");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listOfCountries);
					}

					if (listMideast != null) {
						channel = new Channel(RSSDatabase.MIDEAST, "الشرق الأوسط", "2130837645");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listMideast);
					}

					if (listLocal != null) {
						channel = new Channel(RSSDatabase.LOCAL, "جرائد محليه", "2130837644");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listLocal);
					}

					if (listWorld != null) {
						channel = new Channel(RSSDatabase.WORLD, "العالم", "2130837650");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listWorld);
					}

					if (listEconomic != null) {
						channel = new Channel(RSSDatabase.ECONOMIC, "الاقتصاد", "2130837640");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listEconomic);
					}

					if (listSport != null) {
						channel = new Channel(RSSDatabase.SPORT, "رياضة", "2130837646");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listSport);
					}

					if (listTech != null) {
						channel = new Channel(RSSDatabase.TECH, "تكنولوجيا", "2130837647");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listTech);
					}

					if (listAndroid != null) {
						channel = new Channel(RSSDatabase.ANDROID, "اندرويد", "2130837633");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listAndroid);
					}

					if (listApple != null) {
						channel = new Channel(RSSDatabase.APPLE, "آبل", "2130837634");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listApple);
					}

					if (listWindows != null) {
						channel = new Channel(RSSDatabase.WINDOWS, "ويندوزفون", "2130837648");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listWindows);
					}

					if (listBlackberry != null) {
						channel = new Channel(RSSDatabase.BLACKBERRY, "بلاك بيري", "2130837636");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listBlackberry);
					}

					if (listComputer != null) {
						channel = new Channel(RSSDatabase.COMPUTER, "الكمبيوتر", "2130837638");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listComputer);
					}

					if (listGames != null) {
						channel = new Channel(RSSDatabase.GAMES, "العاب الفيديو", "2130837642");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listGames);
					}

					if (listEntertainment != null) {
						channel = new Channel(RSSDatabase.ENTERTAINMENT, "ترفيه", "2130837641");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listEntertainment);
					}

					if (listHealth != null) {
						channel = new Channel(RSSDatabase.HEALTH, "الصحة", "2130837643");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listHealth);
					}

					if (listFood != null) {
						channel = new Channel(RSSDatabase.FOOD, "الطبخ", "2130837639");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listFood);
					}

					if (listWoman != null) {
						channel = new Channel(RSSDatabase.WOMAN, "المرأة", "2130837649");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listWoman);
					}

					if (listBeauty != null) {
						channel = new Channel(RSSDatabase.BEAUTY, "جمال وأزياء", "2130837637");
						channel.setType(MainPageAdapter.TYPE_HEADER);
						oList.add(channel);
						oList.addAll(listBeauty);
					}

					// This listener forwards only the position, so clicks resolve through oList.
					OnItemTouchListener itemTouchListener = new OnItemTouchListener() {

						@Override
						public void onViewClick(View view, int position) {
							onItemClick(position);
						}
					};
					MainPageAdapter adapter = new MainPageAdapter(itemTouchListener, oList);
					// The slide-in animation wrapper is used only when Utility reports a
					// post-Honeycomb platform; otherwise the plain adapter is installed.
					if (Utility.isPostHoneyComb()) {
						recyclerView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
					} else
						recyclerView.setAdapter(adapter);
				} else
					setContentEmpty(true);
				// This runs on both branches, so the progress view is replaced even when the empty
				// state is shown.
				setContentShown(true);
			}

		}

	}

	/**
	 * Returns true only when all eighteen section fields are null. That is also the case before
	 * the first load finishes, since the fields start out null.
	 */
	public boolean isListEmpty() {
		return (listWoman == null && listBeauty == null && listFood == null && listMideast == null && listAndroid == null && listTech == null
				&& listApple == null && listEconomic == null && listSport == null && listWorld == null && listLocal == null && listWindows == null
				&& listBlackberry == null && listGames == null && listComputer == null && listEntertainment == null && listHealth == null && listOfCountries == null);
	}

	/**
	 * The string resource is parsed as HTML so its markup renders in the message. The close button
	 * has no listener, so it only dismisses the dialog.
	 */
	public void aboutUs() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setCancelable(true);
		dialog.setTitle(getActivity().getString(R.string.about_us_title));
		dialog.setMessage(Html.fromHtml(getActivity().getString(R.string.about_us)));
		dialog.setNegativeButton("إغلاق", null);

		dialog.create().show();
	}

	public void advertise() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setCancelable(true);
		dialog.setTitle(getActivity().getString(R.string.advertise_title));
		dialog.setMessage(Html.fromHtml(getActivity().getString(R.string.advertise_body)));
		// The positive button hands off to Utility.sendEmail with the current activity.
		dialog.setPositiveButton("إتصل بنا", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Utility.sendEmail(getActivity());
			}
		});
		dialog.setNegativeButton("إغلاق", null);

		dialog.create().show();
	}

	/**
	 * The floating button replaces the screen with AddFeedFragment, created with an empty string
	 * and false, under its own tag.
	 */
	View.OnClickListener floatOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Utility.replaceFragment(getActivity(), AddFeedFragment.newInstance("", false), "AddFeedFragmentTag");
		}
	};

}
