/*
 * Lets the user submit a new group with a name, a link and a category. When another app shares
 * plain text with it, it looks for the first link containing chat.whatsapp.com and puts that link
 * into the link field. getCategoryList fills the category spinner from CATEGORIES_URL. Create runs
 * checkValidation and then needs a selected category; only then does it send cat_id, name and link
 * to MAIN_URL, and it closes the screen on success. The second button opens WelcomeActivity with
 * is_startup set to false.
 */
package com.cyvatia.publicgroup.activities;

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
import com.calbetia.strangergroup.activities.BaseActivity;
import com.calbetia.strangergroup.model.Category;
import com.calbetia.strangergroup.activities.WelcomeActivity;
import com.calbetia.strangergroup.requestCaller.WebRequestCaller;
import com.cyvatia.publicgroup.utils.AppConfig;
import com.cyvatia.publicgroup.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroup extends BaseActivity {

    Spinner categoryListSpinner;
    private Button btnCreate;
    private Button btnWhat;
    private EditText edtGroupName;
    private EditText edtGroupUrl;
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
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();


        // Only a launch through a text/plain share gets a prefilled link. A normal launch has no
        // such action and skips this block.
        if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            // The leading non-capturing group needs the start of the text or a non-word character
            // before the link. When it matches a character, that character is part of match 0 but
            // not of group 1, which starts at the scheme or "www.".
            String regex = "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                    + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                    + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)";

            Pattern p = Pattern.compile(regex, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher m = p.matcher(sharedText);
            String output = null;
            while (m.find()) {
                String innerOutput = sharedText.substring(m.start(1), m.end(0));
                if (innerOutput.contains("chat.whatsapp.com")) {
                    // replaceAll strips any newline left in the link.
                    output = innerOutput.replaceAll("\n", "");
                    break;
                }
            }
            // output stays null when no match contains chat.whatsapp.com, and the link field is
            // then left as it was.
            if (output != null)
                edtGroupUrl.setText(output);
        }
        // The spinner stays empty until the categories request answers. A malformed response or an
        // error leaves it empty and shows the error.
        getCategoryList();

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroup();
            }
        });

        btnWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateGroup.this, WelcomeActivity.class);
                intent.putExtra("is_startup", false);
                startActivity(intent);
            }
        });


    }

    /**
     * Requests the category list and fills the spinner from onWebResponse. Nothing is shown while
     * waiting, and pressing Create before the answer arrives finds no selected category.
     */
    public void getCategoryList() {
        Utils.getCountryCode();
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.CATEGORIES_URL, 0, 0) {
            @Override
            public void onWebResponse(String response) {
                try {
                    Log.d(TAG, response);
                    // The spinner lists categories in array order. Each element needs an int "_id"
                    // and the strings "cat_name" and "cat_image_url"; a string "_id" holding
                    // digits is also accepted, since JSONObject.getInt coerces it.
                    JSONArray jsonArray = new JSONArray(response);
                    List<Category> categoryList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = jsonObject.getInt("_id");
                        String name = jsonObject.getString("cat_name");
                        String imageUrl = jsonObject.getString("cat_image_url");
                        categoryList.add(new Category(id, name, imageUrl));
                    }
                    fillCategoryAdapter(categoryList);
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


        // ArrayAdapter labels each row with the item's toString(), so the spinner text is whatever
        // Category.toString() returns. Setting a new adapter resets the selection to the first
        // item.
        ArrayAdapter<Category> adapter = new ArrayAdapter<Category>(this, android.R.layout.simple_spinner_dropdown_item, categoryList);
        categoryListSpinner.setAdapter(adapter);

    }

    public void createGroup() {
        // A failed check only marks the offending field with an error, and no request is sent.
        if (!checkValidation())
            return;
        // This needs the categories to have loaded, since getSelectedItem returns null when the
        // spinner is empty; nothing is sent then.
        Category category = (Category) categoryListSpinner.getSelectedItem();
        if (category == null) {
            Toast.makeText(this, R.string.error_no_category, Toast.LENGTH_LONG).show();
            return;
        }
        // Sends the form as the params cat_id, name and link, with the category's id as text. Any
        // response that reaches onWebResponse counts as success: a toast is shown and the activity
        // finishes, returning to the screen that started it.
        WebRequestCaller webRequest = new WebRequestCaller(AppConfig.MAIN_URL, 1, 0) {
            @Override
            public void onWebResponse(String response) {
                Log.d(TAG, response);
                Toast.makeText(CreateGroup.this, "Group Created Successfully", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onWebErrorResponse(String reponse) {
                // A failed request is only logged. The form stays open with its text, so the user
                // can press Create again.
                Log.d(TAG, "error : " + reponse);
            }
        };
        webRequest.addParams("cat_id", String.valueOf(category.getId()));
        webRequest.addParams("name", edtGroupName.getText().toString());
        webRequest.addParams("link", edtGroupUrl.getText().toString());
        webRequest.execute();
    }


    /**
     * Checks run in order and stop at the first failure, so at most one field shows an error. With
     * both fields empty, only the name is flagged.
     */
    public boolean checkValidation() {
        boolean valid = true;
        String groupName = edtGroupName.getText().toString();
        String groupUrl = edtGroupUrl.getText().toString();

        if (groupName.isEmpty()) {
            edtGroupName.setError(getString(R.string.error_empty_group_name));
            valid = false;
        } else if (groupUrl.isEmpty()) {
            edtGroupUrl.setError(getString(R.string.error_empty_group_url));
            valid = false;
        } else if (!URLUtil.isValidUrl(groupUrl) || !groupUrl.contains("chat.whatsapp.com")) {
            edtGroupUrl.setError(getString(R.string.error_not_valid_url));
            valid = false;
        }

        return valid;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
