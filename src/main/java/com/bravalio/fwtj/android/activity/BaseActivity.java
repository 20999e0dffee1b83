package com.bravalio.fwtj.android.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Base of the app's screens (AppCompat, so the app's AppCompat theme and dialogs apply).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A callback for a request to the app's server: a reply with code 200 goes to onOk; any other
     * reply's message, or the failure, is toasted.
     */
    protected HttpUtils.HttpCallback onReply(Consumer<JSONObject> onOk) {
        return new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    if (reply.optInt("code") == 200) {
                        onOk.accept(reply);
                    } else {
                        ToastUtil.toast(BaseActivity.this, reply.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.toast(BaseActivity.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.toast(BaseActivity.this, error);
            }
        };
    }
}
