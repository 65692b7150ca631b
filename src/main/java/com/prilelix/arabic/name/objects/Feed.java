/*
 * Holds one feed's identity and link along with the id and name of the channel that owns it; id
 * and parentId are fixed at construction, name and link can be replaced, and description, build
 * date and language can only be written.
 */
package com.prilelix.arabic.name.objects;

/**
 * One feed (RSS or Atom URL) of a channel; parentId and parentName are the channel's.
 */
public class Feed {
    private int id;
    private String name;
    private String link;
    private int parentId;
    private String parentName;
    private String description;
    private long buildDate;
    private String language;
    private int count;

    public Feed(int id, String name, String link, int parentId, String parentName) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.parentId = parentId;
        this.parentName = parentName;
    }

    /**
     * Leaves parentName null, so reading getParentName on such a feed gives null instead of the
     * channel's name.
     */
    public Feed(int id, String name, String link, int parentId) {
        this(id, name, link, parentId, null);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getCount() {
        return count;
    }
}
