/*
 * Lets the user change the nickname. Saving trims the text and rejects an empty result. Otherwise
 * it shows a loading dialog and posts the name as JSON. Only a 200 reply updates the cached user,
 * toasts success and finishes with the new name. A reply with another code, or a failure, shows a
 * toast and keeps the screen open for another try.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Editing the nickname, opened with the current one in the extra "current_nickname". Saving posts
 * it to user/nickname; on success the cached user takes the new name and the screen returns it as
 * "result_nickname".
 */
public class EditNicknameActivity extends BaseActivity {

    private EditText etNickname;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etNickname = findViewById(R.id.et_nickname);
        // A missing extra gives null, which leaves the field empty.
        etNickname.setText(getIntent().getStringExtra("current_nickname"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> save());
    }

    private void save() {
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.toast(this, "昵称不能为空");
            return;
        }
        // A new dialog is built on each save; it can be cancelled, but closing it does not stop
        // the request under way.
        loadingDialog = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();
        loadingDialog.show();
        // Building the body through JSONObject escapes the name, so quotes or backslashes in it
        // still give valid JSON.
        String body = new JSONObject(Collections.singletonMap("nickname", nickname)).toString();
        HttpUtils.postJson(DataManager.url + DataManager.getNameUpdate, body, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the dialog closes on every reply, including one that then
                // fails to parse.
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code") == 200) {
                        // The cached user may be absent, for example before user info has loaded;
                        // then only the returned result carries the new name.
                        if (DataManager.userInfoBean != null && DataManager.userInfoBean.getUserInfo() != null) {
                            DataManager.userInfoBean.getUserInfo().setNickname(nickname);
                        }
                        ToastUtil.toast(EditNicknameActivity.this, "修改成功");
                        // The caller reads "result_nickname" only with RESULT_OK; leaving by the
                        // back arrow returns no result.
                        setResult(RESULT_OK, new Intent().putExtra("result_nickname", nickname));
                        finish();
                    } else {
                        ToastUtil.toast(EditNicknameActivity.this, object.optString("message"));
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is shown as the exception's text.
                    ToastUtil.toast(EditNicknameActivity.this, e + "");
                }
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                ToastUtil.toast(EditNicknameActivity.this, error);
            }
        });
    }
}
