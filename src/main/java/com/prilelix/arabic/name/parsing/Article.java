/*
 * Plain holder for one parsed item: every field is set and read through a matching setter and
 * getter with no checks or conversion, and viewed starts false until set.
 */
package com.prilelix.arabic.name.parsing;

/**
 * One item or entry of a feed as RSSHandler reads it, kept for the widgets. The date stays the
 * feed's own string.
 */
public class Article {
    private String title;
    private String url;
    private String guid;
    private String description;
    /**
     * Raw date text as the feed wrote it; DateUtils.parseDate in this package turns such a string
     * into epoch milliseconds, or 0 when no known format fits.
     */
    private String pubDate;
    /**
     * Starts as the empty string, not null, so getDescImage returns "" before any setter runs
     * while the other text getters return null.
     */
    private String descImage = "";
    private String imgLink;
    private String feedUrl;
    private String encodedContent;
    private boolean viewed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getEncodedContent() {
        return encodedContent;
    }

    public void setEncodedContent(String encodedContent) {
        this.encodedContent = encodedContent;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
