package com.engine.turbo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store ("turbo_cache"). It is usable once init has given it a context;
 * before that, writes are dropped and reads give the default.
 */
public class CacheUtil {
    private static SharedPreferences preferences;
    /** The application context init was given (null before); the SDK's log database opens with it. */
    public static Context context;

    public static void init(Context context) {
        CacheUtil.context = context.getApplicationContext();
        preferences = context.getApplicationContext().getSharedPreferences("turbo_cache", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String defValue) {
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }
}
