package com.engine.turbo.sdk.custom;

import android.util.Log;

import com.engine.turbo.sdk.TurboLog;

/**
 * Log of the custom adapters, under "TurboAd-custom" and switched with TurboLog; errors are
 * always written.
 */
public class ALog {
    public static String TAG = "TurboAd-custom";

    public static void i(String tag, String msg) {
        if (TurboLog.isEnableLog) {
            Log.i(TAG + "-" + tag, msg);
        }
    }

    public static void i(String msg) {
        if (TurboLog.isEnableLog) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (TurboLog.isEnableLog) {
            Log.d(TAG + "-" + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + "-" + tag, msg);
    }
}
