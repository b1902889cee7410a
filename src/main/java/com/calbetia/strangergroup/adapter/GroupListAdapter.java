package com.calbetia.strangergroup.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows one group name a row.
 */
public class GroupListAdapter extends ArrayAdapter<String> {

    public GroupListAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
