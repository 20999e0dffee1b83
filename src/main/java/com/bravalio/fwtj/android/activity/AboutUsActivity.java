package com.bravalio.fwtj.android.activity;

import android.os.Bundle;

import com.bravalio.fwtj.android.R;

/**
 * About the app.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
