package com.calbetia.strangergroup.model;

/**
 * A category of groups as the server lists it; imageUrl is the file name of its image.
 */
public class Category {

    private int id;
    private String name;
    private String imageUrl;

    public Category(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The name, which is what a spinner or list row shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
