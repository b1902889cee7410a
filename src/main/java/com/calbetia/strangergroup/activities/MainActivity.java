package com.calbetia.strangergroup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.model.Category;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.calbetia.strangergroup.utils.AppConfig;
import com.calbetia.strangergroup.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The category list; tapping a category opens its GroupList, and the button opens CreateGroup.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private ListView listView;
    private List<Category> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.listview_category);
        fillCategories();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = categoryList.get(position);
                Intent intent = new Intent(MainActivity.this, GroupList.class);
                intent.putExtra(GroupList.ARG_CAT_ID, category.getId());
                intent.putExtra(GroupList.ARG_CAT_NAME, category.getName());
                intent.putExtra(GroupList.ARG_CAT_IMAGE_NAME, category.getImageUrl());
                startActivity(intent);
            }
        });

        Button btnAddGroup = findViewById(R.id.btn_add_group);
        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CreateGroup.class));
            }
        });
    }

    public void fillCategories() {
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.CATEGORIES_URL, 0, 0) {
            @Override
            public void onWebResponse(String response) {
                try {
                    categoryList = Utils.getCategoryList(new JSONArray(response));
                    listView.setAdapter(new ArrayAdapter<Category>(MainActivity.this,
                            android.R.layout.simple_list_item_1, categoryList));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWebErrorResponse(String reponse) {
                Log.d(TAG, "error : " + reponse);
                Toast.makeText(MainActivity.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
            }
        };
        webRequest.execute();
    }
}
