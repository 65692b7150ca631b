package com.prilelix.arabic.name.objects;

/**
 * A favourite channel row: its own id and the channel's id, with the channel and its category
 * looked up by FavouriteProvider.getAllFav.
 */
public class Fav {
    private int id;
    private int channel;
    private Channel channelObject;
    private Category category;

    public Fav(int id, int channel) {
        this.id = id;
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public int getChannel() {
        return channel;
    }

    public Channel getChannelObject() {
        return channelObject;
    }

    public void setChannelObject(Channel channelObject) {
        this.channelObject = channelObject;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
