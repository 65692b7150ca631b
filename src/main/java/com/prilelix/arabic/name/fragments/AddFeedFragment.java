/*
 * Shows a form for adding a news source, with a title, a link and a category spinner, and the link
 * can be prefilled from the fragment arguments. On the button, saveFeed checks the input, writes a
 * channel row and then a feed row tied to that channel's new id, and clears the tagged screens
 * before showing MainFragment for the chosen category. The views and the category list are set in
 * onActivityCreated, so saveFeed can only run after it.
 */
package com.prilelix.arabic.name.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.MainAdapter;
import com.prilelix.arabic.name.common.ClearableAutoCompleteTextView;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.progress.BasicProgressFragment;
import com.prilelix.arabic.name.ui.App;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddFeedFragment extends BasicProgressFragment
{
	
	private AQuery aq;
	private List<Category> categories;
	private Spinner category;
	private FloatingActionButton addFeed;
	private AppBarLayout mToolbarContainer;
	private ImageView mapImage;
	private ClearableAutoCompleteTextView title, url;
	/**
	 * The link stored under "url" is read back in onActivityCreated to prefill the link field.
	 */
	public static Fragment newInstance(String link, boolean webRSS)
    {
        Bundle b = new Bundle();
        b.putString("url", link);
        b.putBoolean("webRSS", webRSS);
        AddFeedFragment f = new AddFeedFragment();
        f.setArguments(b);
        return f;
    }
	@Override 
    public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_add_feed);
        setEmptyText("البيانات غير متوفره");
        
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
		if (toolbar != null) 
		{
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
		aq = new AQuery(getActivity().getApplicationContext());
		mapImage = (ImageView) getView().findViewById(R.id.mapImage);
		CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_toolbar);
		collapsingToolbarLayout.setTitle(" اضافه قناه اخباريه ");
		mToolbarContainer = (AppBarLayout) getView().findViewById(R.id.appbar);
		title = (ClearableAutoCompleteTextView) getView().findViewById(R.id.title);
		category = (Spinner) getView().findViewById(R.id.category);
		url = (ClearableAutoCompleteTextView) getView().findViewById(R.id.url);
		// The link field is filled only when the passed link passes the Utility.isNull check, so a
		// missing link leaves the field blank.
		if(!Utility.isNull(getArguments().getString("url")))
			url.setText(getArguments().getString("url"));
		// The first category is removed before binding, so each spinner position is an index into
		// this trimmed list, which saveFeed reads back with getSelectedItemPosition.
		categories = DBProvider.getCategries(getActivity());
		categories.remove(0);
		category.setAdapter(new MainAdapter(getActivity(), categories, MainAdapter.ADD_FEED));
		addFeed = (FloatingActionButton) getView().findViewById(R.id.addFeed);
		addFeed.setOnClickListener(saveFeedOnClick);
		// The header image loads with the application-level context from App.get(), not the
		// activity.
		Glide.with(App.get()).load(R.drawable.add_feed_bg).into(mapImage);
        // Nothing loads in the background here, so the content replaces the progress view at once.
        setContentShown(true);
    }
	
	View.OnClickListener saveFeedOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			saveFeed();
		}
	};
	
	/**
	 * Three checks run in order: empty title, empty link, then a link already in history. The
	 * first one that fails shows its message and returns before anything is written.
	 */
	public void saveFeed()
	{
		if(Utility.isNull(title.getText().toString().trim()))
		{
			Utility.showInfo(getActivity().findViewById(android.R.id.content), "لم يتم إدخال اسم / عنوان للموقع!");
			return;
		}if(Utility.isNull(url.getText().toString().trim()))
		{
			Utility.showInfo(getActivity().findViewById(android.R.id.content), "لم يتم إدخال الرابط إلى الموقع!");
			return;
			
		}if(DBProvider.isFeedInHistory(getActivity(), url.getText().toString().trim()))
		{
			Utility.showInfo(getActivity().findViewById(android.R.id.content), "يبدو إن هذا الرابط قد تم إستخدامه مسبقاً");
			return;
		}
		
		// The channel is inserted with -1L and the selected category's id, and the last path
		// segment of the returned Uri is parsed as the new channel id.
		Uri value = getActivity().getContentResolver().insert(DBProvider.CONTENT_CHANNELS_URI, DBProvider.insertNewChannel(title.getText().toString().trim(), -1L, categories.get(category.getSelectedItemPosition()).getId()));
		int id = Integer.valueOf(value.getLastPathSegment());
		// The feed row takes the trimmed link and the channel id just parsed, which ties the two
		// rows together.
		getActivity().getContentResolver().insert(DBProvider.CONTENT_FEEDS_URI, DBProvider.insertNewFeed("آخر الأخبار",url.getText().toString().trim(), id));
		Utility.showInfo(getActivity().findViewById(android.R.id.content), "لقد تم اضافه الرابط بنجاح");
		// Any of the seven tagged fragments that exist are detached in one transaction, committed
		// before MainFragment replaces the main content.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment detailsFragment 			= fm.findFragmentByTag("DetailsFragmentTag");
		Fragment favouriteMainFragment 	= fm.findFragmentByTag("FavouriteMainFragmentTag");
		Fragment featuredFragment 			= fm.findFragmentByTag("FeaturedFragmentTag");
		Fragment feedFragment 					= fm.findFragmentByTag("FeedFragmentTag");
		Fragment mainFragment 				= fm.findFragmentByTag("MainFragmentTag");
		Fragment sortFragment 				= fm.findFragmentByTag("SortFragmentTag");
		Fragment tagsFragment 				= fm.findFragmentByTag("TagsFragmentTag");
		 
		if (detailsFragment != null)
		{
			ft.detach(detailsFragment);
		}
		if (favouriteMainFragment != null)
		{
			ft.detach(favouriteMainFragment);
		}
		if (featuredFragment != null)
		{
			ft.detach(featuredFragment);
		}
		if (feedFragment != null)
		{
			ft.detach(feedFragment);
		}
		if (mainFragment != null)
		{
			ft.detach(mainFragment);
		}
		if (sortFragment != null)
		{
			ft.detach(sortFragment);
		}
		if (tagsFragment != null)
		{
			ft.detach(tagsFragment);
		}
			
		ft.commit();
		// The new MainFragment is built for the same spinner position used for the channel's
		// category and is shown under "MainFragmentTag".
		Fragment newContent =MainFragment.newInstance(categories.get(category.getSelectedItemPosition()));
		Utility.replaceFragmentMain(getActivity(), newContent, "MainFragmentTag");
		return;
	}
}
