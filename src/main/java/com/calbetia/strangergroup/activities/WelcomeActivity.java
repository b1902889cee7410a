package com.calbetia.strangergroup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.utils.PrefManager;

/**
 * The launcher. On the first launch it shows a short welcome and its button opens the category
 * list; later launches go straight there. Opened with is_startup false, its button just closes it.
 */
public class WelcomeActivity extends BaseActivity {

    public static final String ARG_IS_STARTUP = "is_startup";

    private PrefManager prefManager;
    private boolean isStartup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        isStartup = getIntent().getBooleanExtra(ARG_IS_STARTUP, true);
        if (isStartup && !prefManager.isFirstTimeLaunch()) {
            openMain();
            return;
        }

        setContentView(R.layout.activity_welcome);
        Button btnGotIt = findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartup) {
                    prefManager.setFirstTimeLaunch(false);
                    openMain();
                } else {
                    finish();
                }
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
