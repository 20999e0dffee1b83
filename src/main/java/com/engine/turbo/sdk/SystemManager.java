/*
 * Reads brand, model, primary CPU ABI, OS release and locale language straight from Build and
 * Locale on each call.
 */
package com.engine.turbo.sdk;

import android.os.Build;

import java.util.Locale;

/**
 * Device and system values for the init report.
 */
public class SystemManager {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceCpuAbi() {
        // Gives the first, most preferred ABI, or an empty string when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getSystemLanguage() {
        // Language only, e.g. "zh" for a zh-CN locale.
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
