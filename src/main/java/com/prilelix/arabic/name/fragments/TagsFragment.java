/*
 * Shows every category as a checkable list, with the categories already stored as tags checked at
 * the start. LoadData reads the categories and the stored tags in the background, then builds a
 * TagsAdapter bound to the ListView, where each tap toggles a row. goNext requires at least one
 * checked item. It replaces the whole tag table with the checked set, records the tagsSelected
 * preference, detaches any known screens and shows FeaturedFragment. The adapter holds the
 * selection and is rebuilt on every load.
 */
package com.prilelix.arabic.name.fragments;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.TagsAdapter;
import com.prilelix.arabic.name.common.AsyncTaskExecutor;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.progress.BasicProgressFragment;

import java.util.List;
import java.util.Set;

public class TagsFragment extends BasicProgressFragment
{
    /**
     * The categories shown, in row order, read in LoadData.
     */
    private List<Category> listOfItems;
    private ListView listView;
    /**
     * Null until a load returns categories. onSaveInstanceState and onDestroyView check for that
     * case.
     */
    private TagsAdapter adapter;
    /**
     * Tags already stored in the database. The adapter uses them to choose the rows that start
     * checked.
     */
    private List<String> listOfTags;
    private AppBarLayout mToolbarContainer;

    public static Fragment newInstance()
    {
        Bundle args = new Bundle();

        TagsFragment fragment = new TagsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The adapter's own state is written only once it exists.
        if (adapter != null)
            adapter.save(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reloading builds a new adapter, so the checked rows come again from the stored tags.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setContentView(R.layout.fragment_tags);
        setEmptyText("البيانات غير متوفره");

        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        if (toolbar != null)
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setTitle("اختيار الفئة");

        mToolbarContainer = getView().findViewById(R.id.appbar);
        listView = getView().findViewById(android.R.id.list);

        refresh();
    }

    @Override
    public void onDestroyView()
    {
        // The selection bar belongs to the picker and ends with its view.
        if (adapter != null)
            adapter.finishActionMode();
        super.onDestroyView();
    }

    public void refresh()
    {
        AsyncTaskExecutor.executeConcurrently(new LoadData(), new Integer[0]);
    }

    public void goNext()
    {
        // The values come from the adapter's checked set and are the ones stored as tags below.
        Set<Long> selection = adapter.getCheckedItems();

        if (selection.isEmpty())
            Utility.showAlert(getActivity().findViewById(android.R.id.content), "You have to select at least one category");
        else
        {
            // Deletes all tag rows (no selection clause), then inserts one row per checked value.
            // The table ends up holding exactly the current selection.
            getActivity().getContentResolver().delete(DBProvider.CONTENT_TAG_URI, null, null);
            for (long position : selection)
            {
                ContentValues cv = new ContentValues();
                cv.put("tag", position);
                getActivity().getContentResolver().insert(DBProvider.CONTENT_TAG_URI, cv);
            }

            // Records that a tag selection has been saved at least once.
            Utility.saveBooleanPreference(getActivity(), "tagsSelected", true);

            // In one transaction, detaches each of seven tagged screens that the fragment manager
            // currently holds. The featured screen is then shown through replaceFragmentMain.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            Fragment fragment = fm.findFragmentByTag("AddFeedFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("DetailsFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("FavouriteMainFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("FeaturedFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("FeedFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("MainFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            fragment = fm.findFragmentByTag("SortFragmentTag");
            if (fragment != null)
                ft.detach(fragment);

            // commit schedules the detaches rather than running them at once. They are queued
            // before the replacement below.
            ft.commit();

            Fragment newContent = FeaturedFragment.newInstance();
            Utility.replaceFragmentMain(getActivity(), newContent, "FeaturedFragmentTag");
        }
    }

    private class LoadData extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(Integer... params)
        {
            if (getActivity() != null && !isCancelled())
            {
                // Categories and tags are read together, so the adapter receives both lists from
                // the same load.
                listOfItems = DBProvider.getCategries(getActivity());
                listOfTags = DBProvider.getTags(getActivity());
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            if (getActivity() != null && !isCancelled() && getView() != null)
            {
                if (listOfItems != null && !listOfItems.isEmpty())
                {
                    adapter = new TagsAdapter(getActivity(), null, listOfItems, listOfTags);
                    // Attaches the adapter to listView so its checked state applies to that list.
                    adapter.setAdapterView(listView);

                    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                        {
                            // Each tap flips the row between checked and unchecked.
                            if (adapter.isChecked(position))
                                adapter.setItemChecked(position, false);
                            else
                                adapter.setItemChecked(position, true);
                        }
                    });

                    // The stored selection starts checked.
                    for (int i = 0; i < listOfItems.size(); i++)
                        if (adapter.isTagSelected(i))
                            adapter.setItemChecked(i, true);
                }

                // Runs whether or not any categories were found. The info banner appears after
                // every load, including reloads from configuration changes.
                setContentShown(true);
                Utility.showInfo(getActivity().findViewById(android.R.id.content), "قم بتخصيص الأخبار على طريقتك!");
            }
        }
    }
}
