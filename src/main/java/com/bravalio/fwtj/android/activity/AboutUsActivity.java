/*
 * Shows the app's version and opens the filing record page in WebviewActivity.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.CommonData;

/**
 * About the app: its version, and the filing record page (DataManager.bahUrl).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The back arrow only finishes and sets no result.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_version)).setText("版本号 v" + CommonData.getVersion(this));
        // The record page URL is handed to WebviewActivity in the "url" extra.
        findViewById(R.id.ll_bah).setOnClickListener(v ->
                startActivity(new Intent(this, WebviewActivity.class).putExtra("url", DataManager.bahUrl)));
    }
}
