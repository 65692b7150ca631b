/*
 * Hosts one channel's feed screen in a bare frame: on a fresh start it loads the channel named by
 * the intent, chooses one of its feeds and hands it, with the channel's image and category, to a
 * FeedFragment.
 */
package com.prilelix.arabic.name.tabs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.fragments.FeedFragment;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;

import java.util.List;

/**
 * Shows one channel's feed, the one named by the "feed" extra or else its first, in a
 * FeedFragment; its articles open in the same frame.
 */
public class FeedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.content_frame);
        setContentView(frame);

        // Skipped on recreation, when the fragment manager restores the earlier FeedFragment
        // itself.
        if (savedInstanceState == null) {
            Channel channel = DBProvider.getChannelById(this, getIntent().getIntExtra("channel", -1));
            List<Feed> feeds = DBProvider.getAllFeedsByChannel(this, channel.getId(), channel.getName());
            // The first feed is the fallback when the "feed" extra is missing (-1) or matches no
            // id; get(0) needs the channel to have at least one feed.
            Feed feed = feeds.get(0);
            for (Feed each : feeds) {
                if (each.getId() == getIntent().getIntExtra("feed", -1))
                    feed = each;
            }
            Utility.replaceFragmentMain(this, FeedFragment.newInstance(feed, channel.getImage(), channel.getCategory()), "FeedFragmentTag");
        }
    }
}
