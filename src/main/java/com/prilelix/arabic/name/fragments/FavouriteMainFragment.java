/*
 * Builds the favourites screen from fragment_fav_main. onCreateView fills the pager with one
 * FavouriteFragment per title and links the tab strip to it. onActivityCreated, which runs once
 * the view and the activity both exist, makes this layout's toolbar the activity's action bar.
 */
package com.prilelix.arabic.name.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.Utility;

/**
 * The favourites screen: a toolbar with one tab per Utility.FAV_TITLES entry over the
 * FavouriteFragment list of that index (0 channels, 1 articles).
 */
public class FavouriteMainFragment extends Fragment {

    public static Fragment newInstance() {
        return new FavouriteMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_main, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        // The child fragment manager keeps the page fragments nested in this one, so they go away
        // with it. The adapter calls getItem only for a page it has not made yet.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FavouriteFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return Utility.FAV_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return Utility.FAV_TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Each time this fragment is created, the activity's action bar is replaced by this
        // layout's toolbar.
        activity.setSupportActionBar((Toolbar) getView().findViewById(R.id.toolbar));
        ActionBar ab = activity.getSupportActionBar();
        // The up button shows a menu icon instead of the back arrow; what a tap on it does is left
        // to the activity's options handling.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        // The title is a fixed literal, not a string resource.
        ab.setTitle("المفضلة");
    }
}
