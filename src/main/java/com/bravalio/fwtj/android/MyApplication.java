package com.bravalio.fwtj.android;

import android.app.Application;

import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.WechatHelper;

/**
 * The app's process: prepares the stored settings and the WeChat API before any screen (or
 * WeChat's callback screen, which may start the process) uses them.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
        WechatHelper.getInstance().init(this);
    }
}
