package com.garvevel.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvevel.sdk.bean.MSAdConfig;
import com.garvevel.sdk.listener.AdInitListener;

/**
 * Entry point of the SDK: keeps the app's config, which every ad request carries. Loaders need a
 * successful init first.
 */
public class AdSdk {
    private static final String TAG = "AdSdk";
    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig msAdConfig, AdInitListener listener) {
        if (msAdConfig == null || TextUtils.isEmpty(msAdConfig.getAppId())) {
            listener.fail("appId为空");
            return;
        }
        config = msAdConfig;
        if (msAdConfig.isEnableDebug()) {
            Log.d(TAG, "初始化：" + msAdConfig.getAppId() + " " + msAdConfig.getPackageName());
        }
        listener.success();
    }

    public static MSAdConfig getConfig() {
        return config;
    }
}
