/*
 * Builds request URLs from one host string: the group list filtered by category id, and category
 * image paths.
 */
package com.cyvatia.publicgroup.utils;

public class AppConfig {
    public static String HOST = "http://groups-server.example:3003";
    /**
     * Computed once at class load, so later changes to HOST do not reach this value.
     */
    public static String MAIN_URL =  HOST + "/Groups";
    public static String CATEGORIES_URL = HOST + "/Categories";

    public static String getParticularCatgoryURL(int catId) {
        return MAIN_URL + "?catId=" + catId;
    }

    public static String getImageURL(String imageName) {
        return CATEGORIES_URL + "/images/" + imageName;
    }
}
