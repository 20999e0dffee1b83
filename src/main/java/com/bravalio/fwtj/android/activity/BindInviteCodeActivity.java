/*
 * Fetches the user's invite state when the screen opens and fills the screen from it. Binding
 * posts the typed code, and a 200 reply redraws the screen from that reply, so both replies need
 * the same data shape. showInviter switches between the inviter row and the code input with its
 * button, depending on whether the data holds an inviter.
 */
package com.bravalio.fwtj.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 邀请码：显示我的邀请码；已绑定邀请人时显示邀请人，否则可填写邀请码绑定。
 */
public class BindInviteCodeActivity extends BaseActivity {

    private EditText etInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invite_code);
        etInviteCode = findViewById(R.id.et_invite_code);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> bind());
        // The reply goes through onReply, so a non-200 message is toasted and only a success
        // reaches showInviter.
        HttpUtils.get(DataManager.url + DataManager.getInviteoCode, null, onReply(this::showInviter));
    }

    private void bind() {
        String code = etInviteCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.toast(this, getString(R.string.input_invite_code));
            return;
        }
        // JSONObject.quote escapes quotes and backslashes, so a typed code such as a"b stays one
        // valid JSON string.
        String body = "{\"inviteCode\":" + JSONObject.quote(code) + "}";
        HttpUtils.postJson(DataManager.url + DataManager.getInviteBind, body, null, onReply(reply -> {
            ToastUtil.toast(this, "绑定成功");
            showInviter(reply);
        }));
    }

    /** data: {inviteCode: my own code, inviter: {nickname, inviteCode} or null}. */
    private void showInviter(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        JSONObject inviter = data == null ? null : data.optJSONObject("inviter");
        ((TextView) findViewById(R.id.tv_my_code)).setText(data == null ? "" : data.optString("inviteCode"));
        // The inviter text is set only when there is one; otherwise the row is hidden below, so
        // old text does not show.
        if (inviter != null) {
            ((TextView) findViewById(R.id.tv_inviter)).setText(
                    inviter.optString("nickname") + "（" + inviter.optString("inviteCode") + "）");
        }
        // With no data or no inviter, the input and confirm button show and the inviter row goes.
        findViewById(R.id.ll_inviter).setVisibility(inviter != null ? View.VISIBLE : View.GONE);
        etInviteCode.setVisibility(inviter != null ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_confirm).setVisibility(inviter != null ? View.GONE : View.VISIBLE);
    }
}
