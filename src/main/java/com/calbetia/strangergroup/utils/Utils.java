package com.calbetia.strangergroup.utils;

import com.calbetia.strangergroup.model.Category;
import com.calbetia.strangergroup.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Builds one Group per array element, in array order. Each element must have a string "name",
     * an int "_id" and a string "link". An empty array gives an empty list, and a malformed
     * element gives null in place of the list.
     */
    public static List<Group> getGroupList(JSONArray jsonArray) {
        List<Group> groupList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                int id = jsonObject.getInt("_id");
                String url = jsonObject.getString("link");
                Group group = new Group(name, id, url);
                groupList.add(group);

            } catch (JSONException e) {
                e.printStackTrace();
                groupList = null;
                break;
            }
        }
        return groupList;
    }

    /**
     * Builds one Category per array element, in array order. Each element must have an int "_id",
     * a string "cat_name" and a string "cat_image_url"; one missing key throws JSONException.
     */
    public static List<Category> getCategoryList(JSONArray jsonArray) throws JSONException {
        List<Category> categoryList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            int id = jsonObject.getInt("_id");
            String name = jsonObject.getString("cat_name");
            String imageUrl = jsonObject.getString("cat_image_url");
            Category category = new Category(id, name, imageUrl);
            categoryList.add(category);
        }
        return categoryList;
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

        // getCountry returns an empty string when no country is set. That case, like any code not
        // in the list, falls back to "US".
        String countyCode = Locale.getDefault().getCountry();
        if (!countryCodeList.contains(countyCode))
            countyCode = "US";
        return countyCode;
    }
}
