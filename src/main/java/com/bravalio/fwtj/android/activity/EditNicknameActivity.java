package com.bravalio.fwtj.android.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.bravalio.fwtj.android.R;

/**
 * Editing the nickname, opened with the current one in the extra "current_nickname" (saving it
 * belongs to a later issue).
 */
public class EditNicknameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        EditText etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(getIntent().getStringExtra("current_nickname"));
    }
}
