package com.prilelix.arabic.name.objects;

/**
 * A news category, or a country when isCountry is set. The image is a drawable id written as a
 * decimal string.
 */
public class Category {
    private int id;
    private String name;
    private int order;
    private String image;
    private boolean country;

    public Category(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public Category(int id, String name, String image) {
        this.id = id;
        this.name = name;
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

    public boolean isCountry() {
        return country;
    }

    public void setCountry(boolean country) {
        this.country = country;
    }
}
