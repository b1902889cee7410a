/*
 * Lists the groups of one category. The category id, name and image name come from the launching
 * intent; the name becomes the title, and the id selects the groups that fillGroups fetches while
 * a progress dialog is shown. The response fills groupList, which the row click listener reads
 * later, and the list view gets only the group names in the same order. Tapping a row opens
 * ConnectGroup with that group's link and name and the category image name.
 */
package com.cyvatia.publicgroup.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.activities.BaseActivity;
import com.calbetia.strangergroup.adapter.GroupListAdapter;
import com.calbetia.strangergroup.model.Group;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.calbetia.strangergroup.utils.Advertisement;
import com.cyvatia.publicgroup.utils.AppConfig;
import com.cyvatia.publicgroup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupList extends BaseActivity {
    public static final String ARG_CAT_ID = "cat_id";
    public static final String ARG_CAT_NAME = "cat_name";
    public static String ARG_CAT_IMAGE_NAME = "cat_image_url";
    private static final String TAG = GroupList.class.getSimpleName();
    private ListView listView;
    private List<Group> groupList;
    private String catImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);

        //advertisment related
        AdView mAdView = findViewById(R.id.ad_view2);
        Advertisement.showBanner(mAdView);

        // Extras must exist, because getExtras() returns null otherwise. getInt falls back to 0
        // when the id is missing or not stored as an int, and the groups of category 0 are then
        // requested.
        int catId = getIntent().getExtras().getInt(ARG_CAT_ID);
        String catName = getIntent().getExtras().getString(ARG_CAT_NAME);
        catImageUrl = getIntent().getExtras().getString(ARG_CAT_IMAGE_NAME);

        setTitle(catName);

        listView = findViewById(R.id.listview_group);

        fillGroups(catId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i is an index into groupList because the adapter's names were built
                // from it in the same order. Rows exist only after the response has set groupList.
                Group group = groupList.get(i);
                Intent intent = new Intent(GroupList.this, ConnectGroup.class);
                intent.putExtra(ConnectGroup.ARG_GROUP_URL, group.getUrl());
                intent.putExtra(ConnectGroup.ARG_GROUP_NAME, group.getName());
                intent.putExtra(ConnectGroup.ARG_GROUP_IMAGE_URL, catImageUrl);
                startActivity(intent);

            }
        });


    }

    public void fillGroups(int catId) {
        // The dialog is indeterminate and, with this overload, not cancelable, so the screen waits
        // until one of the two callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.getParticularCatgoryURL(catId), 0, 0) {
            @Override
            public void onWebResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    groupList = Utils.getGroupList(jsonArray);
                    // A null list is routed into the catch below by throwing, so it gets the same
                    // toast as unparsable JSON, and groupList stays null.
                    if (groupList == null)
                        throw new JSONException("A group entry is malformed");

                    List<String> groupNames = new ArrayList<>();
                    for (int i = 0; i < groupList.size(); i++) {
                        Group group = groupList.get(i);
                        String name = group.name;
                        groupNames.add(name);
                        Log.d(TAG, name);
                    }
                    GroupListAdapter groupListAdapter = new GroupListAdapter(GroupList.this, groupNames);
                    listView.setAdapter(groupListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GroupList.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed even when parsing fails, and the list then stays empty
                // with the error shown.
                dialog.dismiss();
            }

            @Override
            public void onWebErrorResponse(String reponse) {
                Log.d(TAG, "error : " + reponse);
                // Unlike a parse failure, a request error closes the screen after the toast,
                // returning to the previous screen.
                dialog.dismiss();
                Toast.makeText(GroupList.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
                finish();
            }
        };

        webRequest.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
