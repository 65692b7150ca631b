/*
 * Serializable holder for one feed item. The constructor sets only the viewed flag, and every
 * other field is filled through setters. Serializing an article also writes its Channel and its
 * category list. Besides the day-bucket type, it carries the feed it came from, its article id and
 * a media link that isVideo tests.
 */
package com.prilelix.arabic.name.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One feed item as FeedFragment parses it and the favourites keep it. type is the day bucket the
 * sticky headers group by: 0 today, 1 yesterday, 2 older.
 */
public class Article implements Serializable {
    private String title;
    private String description;
    private String url;
    private String guid;
    private String descImage;
    private String pubDateString;
    private String author;
    /**
     * pubDate and pubDateString are separate fields, and neither is derived from the other here.
     */
    private long pubDate;
    private boolean viewed;
    /**
     * Starts empty and only grows through addCategory, which keeps duplicates. The getter hands
     * out this same list, so changes made through it change the article.
     */
    private ArrayList<String> listOfCategories = new ArrayList<String>();
    private int type;
    private Channel channel;
    private int feed;
    private int articleId;

    public Article(boolean viewed) {
        this.viewed = viewed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getPubDateString() {
        return pubDateString;
    }

    public void setPubDateString(String pubDateString) {
        this.pubDateString = pubDateString;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    /**
     * True when the media link is an MP4 video, the same test DetailAdapter makes on links.
     */
    public boolean isVideo() {
        // The link is trimmed and lowercased first, so " clip.MP4 " counts as a video and a null
        // link does not. Locale.ENGLISH keeps the lowercasing the same whatever the device locale.
        return descImage != null && descImage.trim().toLowerCase(Locale.ENGLISH).endsWith(".mp4");
    }

    public ArrayList<String> getListOfCategories() {
        return listOfCategories;
    }

    public void addCategory(String category) {
        listOfCategories.add(category);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
