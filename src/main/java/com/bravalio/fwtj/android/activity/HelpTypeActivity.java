package com.bravalio.fwtj.android.activity;

import android.os.Bundle;

import com.bravalio.fwtj.android.R;

/**
 * Help and feedback (the feedback form of a later issue).
 */
public class HelpTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
