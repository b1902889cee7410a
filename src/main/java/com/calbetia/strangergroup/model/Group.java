package com.calbetia.strangergroup.model;

/**
 * One chat group of a category; url is its invite link.
 */
public class Group {

    public String name;
    private int id;
    private String url;

    public Group(String name, int id, String url) {
        this.name = name;
        this.id = id;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
