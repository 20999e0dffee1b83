package com.bravalio.fwtj.android;

import android.app.Application;

import com.bravalio.fwtj.android.utils.SpUtils;

/**
 * The app's process: prepares the stored settings before any screen reads them.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
    }
}
