/*
 * Builds server URLs from one HOST string. MAIN_URL and CATEGORIES_URL are computed once when the
 * class loads, so assigning HOST later leaves them pointing at the old host.
 */
package com.calbetia.strangergroup.utils;

public class AppConfig {
    public static String HOST = "http://groups-server.example:3003";
    public static String MAIN_URL = HOST + "/Groups";
    public static String CATEGORIES_URL = HOST + "/Categories";


    public static String getParticularCatgoryURL(int catId) {
        return MAIN_URL + "?catId=" + catId;
    }

    public static String getImageURL(String imageName) {
        return CATEGORIES_URL + "/images/" + imageName;
    }
}
