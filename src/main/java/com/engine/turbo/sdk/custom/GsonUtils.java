package com.engine.turbo.sdk.custom;

import com.google.gson.Gson;

/**
 * Reads an ad source id into MyData. Text that is not a JSON object throws.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static MyData parseJson(String json) {
        MyData data = GSON.fromJson(json, MyData.class);
        if (data == null) {
            throw new IllegalArgumentException("empty ad source id");
        }
        return data;
    }
}
