package xyz.calretra.amps.tool.persistent.sp;

import android.content.Context;
import android.content.SharedPreferences;

import xyz.calretra.amps.AMPSSDK;

/** Stand-in for the AMPS mediation SDK (not served): the SDK's own key-value store. */
public final class AMPSSpUtil {

    private AMPSSpUtil() {}

    private static SharedPreferences prefs() {
        return AMPSSDK.getContext().getSharedPreferences("amps_sp", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
