package com.prilelix.arabic.name.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.MainAdapter;
import com.prilelix.arabic.name.common.Preferences;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FavouriteMainFragment;
import com.prilelix.arabic.name.fragments.FeaturedFragment;
import com.prilelix.arabic.name.fragments.MainFragment;
import com.prilelix.arabic.name.fragments.TagsFragment;
import com.prilelix.arabic.name.objects.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: a drawer over the content frame that the fragments replace. The drawer
 * lists the general entries (home, category picker, favourites, settings), then one row per
 * category. Each fragment installs its own toolbar, whose home indicator opens the drawer.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private List<Category> menuItems;
    private int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utility.checkDateRange(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        menuItems = getMenuItems();
        drawerList.setAdapter(new MainAdapter(this, menuItems, 0));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        if (savedInstanceState == null) {
            // With no categories chosen yet, the picker comes first.
            if (Utility.getBooleanPreference(this, "tagsSelected"))
                Utility.replaceFragmentMain(this, FeaturedFragment.newInstance(), "FeaturedFragmentTag");
            else
                Utility.replaceFragmentMain(this, TagsFragment.newInstance(), "TagsFragmentTag");
        }
    }

    /**
     * The general entries, then the categories with ids 1 to 18 in their stored order. Images are
     * drawable ids written as decimal strings, as MainAdapter reads them.
     */
    private List<Category> getMenuItems() {
        List<Category> items = new ArrayList<Category>();
        List<String> general = Utility.getGeneralCategories(this);
        int[] generalImages = Utility.getGeneralCategoriesImages(this);
        for (int i = 0; i < general.size(); i++)
            items.add(new Category(-1, general.get(i), String.valueOf(generalImages[i])));

        List<String> categories = DBProvider.getMenuCategries(this);
        int[] categoryImages = DBProvider.getMenuCategriesImages(this);
        for (int i = 0; i < categories.size(); i++)
            items.add(new Category(i + 1, categories.get(i), String.valueOf(categoryImages[i])));
        return items;
    }

    private void selectItem(int position) {
        Fragment fragment = null;
        String tag = "MainFragmentTag";
        switch (position) {
            case 0:
                fragment = FeaturedFragment.newInstance();
                tag = "FeaturedFragmentTag";
                break;
            case 1:
                fragment = TagsFragment.newInstance();
                tag = "TagsFragmentTag";
                break;
            case 2:
                fragment = FavouriteMainFragment.newInstance();
                tag = "FavouriteMainFragmentTag";
                break;
            case 3:
                startActivity(new Intent(this, Preferences.class));
                break;
            default:
                Category category = menuItems.get(position);
                // The Arab world lists its countries, as the home page's header does.
                if (category.getId() == 1)
                    fragment = MainFragment.newInstance(true);
                else
                    fragment = MainFragment.newInstance(category);
                break;
        }
        if (fragment != null)
            Utility.replaceFragment(this, fragment, tag);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawerList))
                drawerLayout.closeDrawer(drawerList);
            else
                drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerList))
            drawerLayout.closeDrawer(drawerList);
        else
            super.onBackPressed();
    }

    /** Keeps the id of the channel whose feed the content shows. */
    public void setChannel(int channel) {
        this.channel = channel;
    }
}
