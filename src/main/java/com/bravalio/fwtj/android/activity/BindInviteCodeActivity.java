package com.bravalio.fwtj.android.activity;

import android.os.Bundle;

import com.bravalio.fwtj.android.R;

/**
 * Binding the inviter's invite code (the binding itself belongs to a later issue).
 */
public class BindInviteCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invite_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
