package com.engine.turbo.core.sdk.storage;

import com.engine.turbo.sdk.CacheUtil;

/**
 * The script engine's key-value store: the SDK's cache, so values are kept once TurboAd has
 * started (before that, writes are dropped and reads give the default).
 */
public class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        CacheUtil.putString(key, value);
    }

    public String get(String key, String def) {
        return CacheUtil.getString(key, def);
    }
}
