package com.engine.turbo.sdk;

import android.util.Log;

/**
 * SDK log switch. Logging is off until isEnableLog is set; errors are always written.
 */
public class TurboLog {
    public static String TAG = "TurboAd";
    public static boolean isEnableLog = false;

    public static void d(String msg) {
        if (isEnableLog) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + "-" + tag, msg);
    }
}
