/*
 * Holds one favourite: its own id, the ids of the channel, feed and category it points at, its
 * position in the list, and optionally the resolved Channel and Feed objects, all exposed through
 * plain getters and setters with no checks.
 */
package com.prilelix.arabic.name.objects;

public class Favourite {
    /**
     * -1 marks no id, but the only constructor always overwrites it with the value given.
     */
    private int id = -1;
    /**
     * Not set by the constructor, so it stays empty until setName is called.
     */
    private String name = "";
    private int channel;
    private int feed;
    private int orderList = 0;
    private int category;
    /**
     * Null until its setter is called; setChannel and setFeed leave these objects alone, so an id
     * and its object can disagree.
     */
    private Channel channelObject;
    private Feed feedObject;
    /**
     * Not set by the constructor, so it is 0 until setLabel is called.
     */
    private int label;
        
    public Favourite(int id, int channel, int feed, int orderList, int category) {
        this.id = id;
        this.channel = channel;
        this.feed = feed;
        this.orderList = orderList;
        this.category = category;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }
    
    public int getOrderList() {
        return orderList;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Channel getChannelObject() {
        return channelObject;
    }

    public void setChannelObject(Channel channelObject) {
        this.channelObject = channelObject;
    }

    public Feed getFeedObject() {
        return feedObject;
    }

    public void setFeedObject(Feed feedObject) {
        this.feedObject = feedObject;
    }
   
}
