/*
 * Turns a JSON array of group records into Group objects, and picks a supported country code from
 * the device locale, falling back to US.
 */
package com.cyvatia.publicgroup.utils;

import com.calbetia.strangergroup.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static List<Group> getGroupList(JSONArray groupArray) {
        // An empty array yields an empty list, not null.
        List<Group> groupList = new ArrayList<>();
        for (int i = 0; i < groupArray.length(); i++) {
            try {
                JSONObject obj = groupArray.getJSONObject(i);
                String title = obj.getString("name");
                int id = obj.getInt("_id");
                String link = obj.getString("link");
                Group group = new Group(title, id, link);
                groupList.add(group);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any record missing name, _id or link, or with an _id not readable as an int,
                // discards the whole result: callers get null, never a partial list.
                groupList = null;
                break;
            }
        }
        return groupList;
    }

    public static String getCountryCode() {
        List<String> countryCodeList = new ArrayList<>();
        countryCodeList.add("US");
        countryCodeList.add("CN");
        countryCodeList.add("DE");
        countryCodeList.add("ES");
        countryCodeList.add("FR");
        countryCodeList.add("IT");
        countryCodeList.add("JP");
        countryCodeList.add("NL");
        countryCodeList.add("PL");
        countryCodeList.add("RU");

        String countyCode = Locale.getDefault().getCountry();

        // Example: locale fr_CA gives CA, which is not listed, so US is returned; fr_FR returns
        // FR.
        if (!countryCodeList.contains(countyCode)) {
            countyCode = "US";
        }
        return countyCode;
    }
}
