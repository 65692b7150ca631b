/*
 * Serializable list entry for a channel, country or category. It is built by one of three chained
 * constructors, then adjusted through setters for image, sort, country flag and row type.
 */
package com.prilelix.arabic.name.objects;

import java.io.Serializable;

/**
 * A news channel, or a country or category shown in a channel list. type is 0 for a category
 * header and 1 for a channel or country row.
 */
public class Channel implements Serializable {
    private int id;
    private String name;
    /**
     * Both numbers stay -1 unless the four-argument constructor sets them, so getCategory returns
     * -1 for a channel built without a category.
     */
    private int countryNumber = -1;
    private int categoryNumber = -1;
    private String image;
    private int sort;
    private boolean country;
    private int type;
    private int count;

    public Channel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Channel(int id, String name, int countryNumber, int categoryNumber) {
        // Chains to the two-argument constructor, so id and name are set the same way in all three
        // constructors.
        this(id, name);
        this.countryNumber = countryNumber;
        this.categoryNumber = categoryNumber;
    }

    public Channel(int id, String name, String image) {
        this(id, name);
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCountry() {
        return country;
    }

    public void setCountry(boolean country) {
        this.country = country;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return categoryNumber;
    }

    public int getCount() {
        return count;
    }
}
