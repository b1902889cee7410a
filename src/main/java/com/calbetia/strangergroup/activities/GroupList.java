/*
 * Lists the groups of one category and opens ConnectGroup for the tapped one. onCreate reads the
 * category id, name and image URL from the intent, shows the name as the title and calls
 * fillGroups, which fetches the category's groups behind a progress dialog. The parsed list is
 * kept in groupList and its names go to the adapter in the same order, which lets the click
 * listener map a row position straight to a Group. The category image URL is passed on as the
 * group image.
 */
package com.calbetia.strangergroup.activities;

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
import com.calbetia.strangergroup.adapter.GroupListAdapter;
import com.calbetia.strangergroup.model.Group;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.calbetia.strangergroup.utils.Advertisement;
import com.calbetia.strangergroup.utils.AppConfig;
import com.calbetia.strangergroup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupList extends BaseActivity {

    private static final String TAG = GroupList.class.getSimpleName();
    public static final String ARG_CAT_ID = "cat_id";
    public static final String ARG_CAT_NAME = "cat_name";
    public static String ARG_CAT_IMAGE_NAME = "cat_image_url";

    private List<Group> groupList;
    private ListView listView;
    private String catImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);

        /*
            Show AdLayout
         */
        AdView adView = findViewById(R.id.ad_view2);
        Advertisement.showBanner(adView);

        int catId = getIntent().getExtras().getInt(ARG_CAT_ID);
        String catName = getIntent().getExtras().getString(ARG_CAT_NAME);
        catImageUrl = getIntent().getExtras().getString(ARG_CAT_IMAGE_NAME);
        setTitle(catName);
        listView = findViewById(R.id.listview_group);
        fillGroups(catId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once the response has set the adapter, so groupList is filled by
                // the time a click arrives, and position indexes it because groupNames was built
                // in the same order.
                Group group = groupList.get(position);
                Intent intent = new Intent(GroupList.this, ConnectGroup.class);
                intent.putExtra(ConnectGroup.ARG_GROUP_URL, group.getUrl());
                intent.putExtra(ConnectGroup.ARG_GROUP_NAME, group.getName());
                intent.putExtra(ConnectGroup.ARG_GROUP_IMAGE_URL, catImageUrl);
                startActivity(intent);
            }
        });
    }

    public void fillGroups(int catId) {
        // Both callbacks dismiss this dialog, so it stays up until the request either answers or
        // fails.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.getParticularCatgoryURL(catId),
                0, 0) {
            @Override
            public void onWebResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    groupList = Utils.getGroupList(jsonArray);
                    // A null result from Utils.getGroupList is turned into a JSONException so it
                    // takes the same catch path as text that is not a JSON array.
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

                // The dialog is also dismissed after a JSONException, which leaves the list empty
                // and shows the error.
                dialog.dismiss();
            }

            @Override
            public void onWebErrorResponse(String reponse) {
                // A failed request closes the screen after the toast, while a parse failure in
                // onWebResponse keeps it open with an empty list.
                Log.d(TAG, "error : " + reponse);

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
