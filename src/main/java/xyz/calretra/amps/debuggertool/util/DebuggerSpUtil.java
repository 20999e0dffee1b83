/*
 * Wraps one private SharedPreferences file in static helpers for strings and booleans. Every
 * helper reads the static field that init sets, so init must run before any other call.
 */
package xyz.calretra.amps.debuggertool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debugger's own key-value store ("amps_debugger"), apart from the SDK's.
 */
public class DebuggerSpUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Taking the application context means the static field holds no reference to the activity
        // or service passed in.
        preferences = context.getApplicationContext().getSharedPreferences("amps_debugger", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, and a later get already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
