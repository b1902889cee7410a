/*
 * Lets the user submit a group link under a chosen category. When started by a text/plain share,
 * onCreate searches the shared text for links and puts the first one containing chat.whatsapp.com
 * into the URL field. getCategoryList fetches the categories and fills the spinner from the
 * response. createGroup validates the fields, takes the selected category and posts its id with
 * the name and link, closing the screen once the server answers, so creating a group depends on
 * the category response having arrived first.
 */
package com.calbetia.strangergroup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.model.Category;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.calbetia.strangergroup.utils.AppConfig;
import com.calbetia.strangergroup.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateGroup extends BaseActivity {


    Spinner categoryListSpinner;
    private EditText edtGroupName, edtGroupUrl;
    private Button btnCreate;
    private Button btnWhat;

    private String TAG = CreateGroup.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        categoryListSpinner = findViewById(R.id.spinnerSelectCategory);
        edtGroupName = findViewById(R.id.edtGroupName);
        edtGroupUrl = findViewById(R.id.edtGroupUrl);
        btnCreate = findViewById(R.id.btnCreate);
        btnWhat = findViewById(R.id.btn_what);

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a send action with a text/plain type is scanned; any other launch leaves the URL
        // field empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);

                String urlRegex = "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                        + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                        + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)";
                Pattern urlPattern = Pattern.compile(urlRegex,
                        Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern
                                .DOTALL);
                Matcher matcher = urlPattern.matcher(sharedText);
                String output = null;
                while (matcher.find()) {
                    // Group 1 starts at the scheme or "www.", leaving out the character that the
                    // leading [\W] matched.
                    int matchStart = matcher.start(1);
                    int matchEnd = matcher.end(0);
                    String innerOutput = sharedText.substring(matchStart, matchEnd);
                    if (innerOutput.contains("chat.whatsapp.com")) {
                        output = innerOutput.replaceAll("\n", "");
                        break;
                    }
                }
                if (output != null)
                    edtGroupUrl.setText(output);
            }
        }

        // The spinner is filled only when the response callback runs.
        getCategoryList();

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });

        btnWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateGroup.this, WelcomeActivity.class);
                intent.putExtra("is_startup", false);
                startActivity(intent);
            }
        });
    }

    public void getCategoryList() {
        Utils.getCountryCode();

        // The response must be a JSON array of objects with _id, cat_name and cat_image_url. One
        // missing key throws JSONException and discards the whole list, so the spinner stays
        // empty and the error is shown, as it is when the request fails.
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.CATEGORIES_URL, 0, 0) {
            @Override
            public void onWebResponse(String response) {
                try {
                    Log.d(TAG, response);
                    JSONArray jsonArray = new JSONArray(response);
                    fillCategoryAdapter(Utils.getCategoryList(jsonArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CreateGroup.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onWebErrorResponse(String reponse) {
                Toast.makeText(CreateGroup.this, R.string.loading_error_occured, Toast.LENGTH_LONG).show();
            }
        };
        webRequest.execute();
    }

    public void fillCategoryAdapter(List<Category> categoryList) {
        // ArrayAdapter shows each Category through its toString, and getSelectedItem later returns
        // the Category object itself, which createGroup casts back.
        ArrayAdapter<Category> adapter = new ArrayAdapter<Category>(this, android.R.layout.simple_spinner_dropdown_item, categoryList);
        categoryListSpinner.setAdapter(adapter);
    }

    public void createGroup() {
        if (checkValidation()) {
            // This stays null until getCategoryList's response has filled the spinner; while it is
            // null, nothing is sent.
            Category category = (Category) categoryListSpinner.getSelectedItem();
            if (category == null) {
                Toast.makeText(this, R.string.error_no_category, Toast.LENGTH_LONG).show();
                return;
            }

            // Only the success callback closes the screen; on error the response is just logged
            // and the form stays filled for another try.
            WebRequestCaller webRequest = new WebRequestCaller(AppConfig.MAIN_URL, 1, 0) {
                @Override
                public void onWebResponse(String response) {
                    Log.d(TAG, response);
                    Toast.makeText(CreateGroup.this, "Group Created Successfully", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onWebErrorResponse(String reponse) {
                    Log.d(TAG, "error : " + reponse);
                }
            };
            // The three values go under these parameter names; the link is sent as typed, since
            // checkValidation has already accepted it.
            webRequest.addParams("cat_id", String.valueOf(category.getId()));
            webRequest.addParams("name", edtGroupName.getText().toString());
            webRequest.addParams("link", edtGroupUrl.getText().toString());
            webRequest.execute();
        }
    }

    public boolean checkValidation() {
        boolean valid = false;

        String groupName = edtGroupName.getText().toString();
        String groupUrl = edtGroupUrl.getText().toString();

        if (groupName.isEmpty()) {
            edtGroupName.setError(getString(R.string.error_empty_group_name));
        } else if (groupUrl.isEmpty()) {
            edtGroupUrl.setError(getString(R.string.error_empty_group_url));
        } else if (!(URLUtil.isValidUrl(groupUrl) && groupUrl.contains("chat.whatsapp.com"))) {
            edtGroupUrl.setError(getString(R.string.error_not_valid_url));
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
