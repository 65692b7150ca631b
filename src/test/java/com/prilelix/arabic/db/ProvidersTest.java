/*
 * Exercises the DBProvider and FavouriteProvider queries against the seeded database under
 * Robolectric: each test writes rows through the content resolver using the providers' URIs and
 * value builders, then reads them back with the matching lookups.
 */
package com.prilelix.arabic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Fav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void channelQueriesFollowTheirLimitAndActiveRules() {
        // A limit of -1 returns every sport channel; there are more than ten, so the limit of 10
        // checked below really cuts the list.
        int all = DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, -1).size();
        assertTrue(all > 10);
        // A limit of 0 returns nothing rather than everything.
        assertEquals(0, DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, 0).size());
        assertEquals(10, DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, 10).size());
        // The boolean form with false and a limit of 100 returns the full sport count, so false
        // does not narrow this list.
        assertEquals(all, DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, false, 100).size());

        // the country form matches countryNumber and sorts by name
        List<Channel> egypt = DBProvider.getAllChannelsBy(ctx, 8, true, -1);
        assertFalse(egypt.isEmpty());
        // Adjacent names are compared with String.compareTo, so the asserted order is plain
        // character order.
        for (int i = 1; i < egypt.size(); i++) {
            assertTrue(egypt.get(i - 1).getName().compareTo(egypt.get(i).getName()) <= 0);
        }

        Channel first = DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, 1).get(0);
        assertNotNull(DBProvider.getChannelById(ctx, first.getId()));
        ContentValues inactive = new ContentValues();
        inactive.put("active", 0);
        // Clearing active on the first channel makes getChannelById return null and removes
        // exactly one row from the unlimited list, so both queries skip inactive channels.
        ctx.getContentResolver().update(DBProvider.CONTENT_CHANNELS_URI, inactive, "_id=?",
                new String[]{String.valueOf(first.getId())});
        assertNull(DBProvider.getChannelById(ctx, first.getId()));
        assertEquals(all - 1, DBProvider.getAllChannelsBy(ctx, RSSDatabase.SPORT, -1).size());
    }

    @Test
    public void historyFeedAndTagChecks() {
        Article article = new Article(false);
        article.setTitle("t");
        article.setUrl("http://news.example/1");
        article.setPubDateString("Wed, 05 Mar 2014 08:30:00 GMT");
        assertFalse(DBProvider.isArticleInHistory(ctx, article.getUrl()));
        ctx.getContentResolver().insert(DBProvider.CONTENT_HISTORY_URI,
                DBProvider.insertHistory(3, 2, "feed", article, false));
        assertTrue(DBProvider.isArticleInHistory(ctx, article.getUrl()));
        // A null url reports false rather than throwing.
        assertFalse(DBProvider.isArticleInHistory(ctx, null));

        // This link is already in a new database's history; an unknown link and the empty string
        // both report false.
        assertTrue(DBProvider.isFeedInHistory(ctx, "http://www.bbc.co.uk/arabic/sports/index.xml"));
        assertFalse(DBProvider.isFeedInHistory(ctx, "http://news.example/rss"));
        assertFalse(DBProvider.isFeedInHistory(ctx, ""));

        // A new database has no tags; the stored integer 4 is read back as the string "4".
        assertFalse(DBProvider.hasTags(ctx));
        ContentValues tag = new ContentValues();
        tag.put("tag", 4);
        ctx.getContentResolver().insert(DBProvider.CONTENT_TAG_URI, tag);
        assertTrue(DBProvider.hasTags(ctx));
        assertEquals("4", DBProvider.getTags(ctx).get(0));
    }

    @Test
    public void favouriteChannelsAndArticles() {
        Channel channel = DBProvider.getAllChannelsBy(ctx, RSSDatabase.WORLD, 1).get(0);
        assertFalse(FavouriteProvider.isChannelInFavourite(ctx, channel.getId()));
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_FAVOURITE_URI,
                FavouriteProvider.insertChannel(channel.getId(), RSSDatabase.WORLD));
        assertTrue(FavouriteProvider.isChannelInFavourite(ctx, channel.getId()));
        List<Fav> favs = FavouriteProvider.getAllFav(ctx);
        // Exactly one favourite, so the favourites table must start empty; getAllFav rebuilds both
        // the channel and its category from the stored ids.
        assertEquals(1, favs.size());
        assertEquals(channel.getName(), favs.get(0).getChannelObject().getName());
        assertEquals("العالم", favs.get(0).getCategory().getName());

        Article article = new Article(false);
        article.setTitle("title");
        article.setUrl("http://news.example/2");
        article.setPubDate(1000);
        assertFalse(FavouriteProvider.isArticleInFavourite(ctx, article.getUrl()));
        ctx.getContentResolver().insert(FavouriteProvider.CONTENT_ARTICLE_URI,
                FavouriteProvider.insertArticle(article, 7, channel.getId()));
        assertTrue(FavouriteProvider.isArticleInFavourite(ctx, article.getUrl()));
        assertFalse(FavouriteProvider.isArticleInFavourite(ctx, null));
        Article stored = FavouriteProvider.getAllArticles(ctx).get(0);
        assertEquals("title", stored.getTitle());
        // Saved without a description, the article reads back with "" as description but null as
        // description image, so the two need different empty checks.
        assertEquals("", stored.getDescription());
        assertNull(stored.getDescImage());
        assertEquals(1000, stored.getPubDate());
        // The feed number 7 and the channel id passed to insertArticle come back through getFeed
        // and getChannel.
        assertEquals(7, stored.getFeed());
        assertEquals(channel.getId(), stored.getChannel().getId());
    }
}
