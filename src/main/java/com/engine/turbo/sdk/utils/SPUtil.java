package com.engine.turbo.sdk.utils;

import com.engine.turbo.sdk.CacheUtil;

/**
 * Key-value access for the OAID helper, kept in the SDK's cache (usable after startWithAppId).
 */
public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return CacheUtil.getString(key, defValue);
    }

    public void putString(String key, String value) {
        CacheUtil.putString(key, value);
    }
}
