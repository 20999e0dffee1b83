/*
 * Entry activity for WeChat callbacks that never sets a content view. It hands the incoming intent
 * to the WechatHelper singleton and then closes itself, both when it is created and when it
 * receives a new intent. Its own IWXAPIEventHandler callbacks do nothing.
 */
package com.bravalio.fwtj.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.bravalio.fwtj.android.utils.WechatHelper;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不设置内容视图
        try {
            // Exceptions are caught and logged so finish() always runs.
            WechatHelper.getInstance().handleIntent(getIntent());
        } catch (Exception e) {
            Log.e("WXEntryActivity", "Failed to handle WeChat callback intent", e);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so later getIntent() calls return this one rather than the
        // launch intent.
        setIntent(intent);
        try {
            WechatHelper.getInstance().handleIntent(intent);
        } catch (Exception e) {
            Log.e("WXEntryActivity", "Failed to handle WeChat callback intent", e);
        }
        // Finishes whether handling succeeded or threw.
        finish();
    }

    /**
     * No handling is done in this class; WechatHelper receives the intents.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // 不需要处理
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 不需要处理
    }
}
