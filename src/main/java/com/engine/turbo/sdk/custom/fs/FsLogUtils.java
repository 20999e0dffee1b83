/*
 * Static logging helpers that write through android.util.Log only while isEnableLog is true. It
 * starts as false, so every call is silent until a caller switches it on. The two-argument
 * variants join TAG and the tag with a hyphen: TAG "fission" and tag "FsCommon" give
 * "fission-FsCommon".
 */
package com.engine.turbo.sdk.custom.fs;

import android.util.Log;

import java.util.HashMap;

public class FsLogUtils {
    /**
     * Public and mutable, so changing it alters the prefix of every later log line.
     */
    public static String TAG = "fission";
    public static boolean isEnableLog = false;

    public static void d(String tag, String msg) {
        if (isEnableLog) {
            Log.d(TAG + "-" + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) {
            Log.i(TAG + "-" + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnableLog) {
            Log.e(TAG + "-" + tag, msg);
        }
    }

    public static void d(String msg) {
        if (isEnableLog) {
            Log.d(TAG, msg);
        }
    }


    public static void i(String msg) {
        if (isEnableLog) {
            Log.i(TAG, msg);
        }
    }


    public static void e(String msg) {
        if (isEnableLog) {
            Log.e(TAG, msg);
        }
    }

    public static void dd(String tag, String msg) {
    }


    private static final boolean IS_DEBUG = true;

    /**
     * Unlike the other methods, this one uses the caller's tag exactly as given, with no TAG
     * prefix.
     */
    public static void log(String tag, String msg) {
        if (isEnableLog)
            Log.d(tag, msg);
    }

    /**
     * A null map yields an empty string, so callers can concatenate the result without a null
     * check.
     */
    public static String MapToString(HashMap<String, Object> params) {
        if (params != null)
            return params.toString();
        else
            return "";
    }
}
