/*
 * Checks what a new database holds and how upgrades behave: count reads a single integer from SQL,
 * the seed test compares categories, images, countries, channel links and foreign keys, and the
 * upgrade test lowers the stored version and reopens the helper so that its upgrade steps run
 * again.
 */
package com.prilelix.arabic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSSDatabaseTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the first column of the first row; the result of moveToFirst is ignored, so the query
     * must return a row, as COUNT(*) does, and the cursor is closed even if getInt throws.
     */
    private static int count(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void newDatabaseIsSeeded() {
        List<Category> categories = DBProvider.getCategries(ctx);
        // Eighteen categories with ids 1 to 18 in order, each image stored as the decimal string
        // of a drawable id.
        assertEquals(18, categories.size());
        // the stored drawable names come back as the drawable ids that the adapters parse
        int[] images = {R.drawable.ic_side_arabw, R.drawable.ic_side_me, R.drawable.ic_side_local,
                R.drawable.ic_side_world, R.drawable.ic_side_economy, R.drawable.ic_side_sports,
                R.drawable.ic_side_tech, R.drawable.ic_side_android, R.drawable.ic_side_apple,
                R.drawable.ic_side_windows, R.drawable.ic_side_bb, R.drawable.ic_side_computer,
                R.drawable.ic_side_game, R.drawable.ic_side_enter, R.drawable.ic_side_health,
                R.drawable.ic_side_cooking, R.drawable.ic_side_woman, R.drawable.ic_side_beauty};
        for (int i = 0; i < images.length; i++) {
            assertEquals(i + 1, categories.get(i).getId());
            assertEquals(String.valueOf(images[i]), categories.get(i).getImage());
        }
        // The menu image array holds the same ids as ints rather than strings.
        assertEquals(images[0], DBProvider.getMenuCategriesImages(ctx)[0]);
        // FeaturedFragment names the Arab world's icon by its pinned id
        assertEquals(2130837635, R.drawable.ic_side_arabw);
        assertEquals(RSSDatabase.BEAUTY, categories.get(17).getId());
        // The boolean argument changes the country count from 22 to 19.
        assertEquals(22, DBProvider.getCountries(ctx, false).size());
        assertEquals(19, DBProvider.getCountries(ctx, true).size());

        SQLiteDatabase db = new RSSDatabase(ctx).getReadableDatabase();
        assertTrue(count(db, "SELECT COUNT(*) FROM listOfChannels") > 250);
        // every feed belongs to a channel, and every channel to a category
        assertEquals(0, count(db, "SELECT COUNT(*) FROM listOfItems WHERE channelNumber NOT IN (SELECT _id FROM listOfChannels)"));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM listOfChannels WHERE categoryNumber NOT IN (SELECT _id FROM listOfRSSCategories)"));

        List<Channel> android = DBProvider.getAllChannelsBy(ctx, RSSDatabase.ANDROID, -1);
        // Eleven channels in the android category, with the expected name first and the category
        // id carried on that first Channel.
        assertEquals(11, android.size());
        assertEquals("أردرويد", android.get(0).getName());
        assertEquals(RSSDatabase.ANDROID, android.get(0).getCategory());

        // links already written percent-encoded are stored as written
        String link = "SELECT COUNT(*) FROM listOfItems WHERE feedLink=?";
        // Each encoded link matches exactly one row, so the seed holds no duplicate of it.
        assertEquals(1, count(db, link, "http://www.alsumaria.tv/Rss/News/AR/1/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9"));
        assertEquals(1, count(db, link, "http://www.alsumaria.tv/Rss/News/AR/5/%D8%B1%D9%8A%D8%A7%D8%B6%D8%A9"));
        assertEquals(1, count(db, link, "http://nasiriyah.org/ara//taxonomy/term/1%2B11%2B2%2B3%2B232%2B9%2B10%2B13%2B12%2B237/0/feed"));
    }

    @Test
    public void upgradeBelow14RebuildsCategoriesAndUpgradesBelow17AddTechChannels() {
        RSSDatabase helper = new RSSDatabase(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();
        String tech = "SELECT COUNT(*) FROM listOfChannels WHERE channelName=?";
        int before = count(db, tech, "الو اريبيا");

        // Removing categories above id 2, dropping the widgets table and marking version 15 makes
        // the file look like an older install; closing and reopening the helper runs its upgrade
        // from 15.
        db.delete("listOfRSSCategories", "_id > 2", null);
        db.execSQL("DROP TABLE listOfWidgets");
        db.setVersion(15);
        helper.close();
        db = new RSSDatabase(ctx).getWritableDatabase();
        // From 15 the categories are not rebuilt, the widgets table is recreated empty and one
        // more channel with this name is added.
        assertEquals(2, count(db, "SELECT COUNT(*) FROM listOfRSSCategories"));
        // the widgets' table comes with version 18
        assertEquals(0, count(db, "SELECT COUNT(*) FROM listOfWidgets"));
        assertEquals(before + 1, count(db, tech, "الو اريبيا"));

        // From 13 the categories are rebuilt to all 18, the below-17 step adds a second copy of
        // the channel, and the version ends at 18.
        db.setVersion(13);
        db.close();
        db = new RSSDatabase(ctx).getWritableDatabase();
        assertEquals(18, count(db, "SELECT COUNT(*) FROM listOfRSSCategories"));
        assertEquals(before + 2, count(db, tech, "الو اريبيا"));
        assertEquals(18, db.getVersion());

        // an install that already holds them gets no second copy
        db.setVersion(17);
        db.close();
        db = new RSSDatabase(ctx).getWritableDatabase();
        assertEquals(before + 2, count(db, tech, "الو اريبيا"));
    }
}
