package com.engine.turbo.core.util;

import com.google.gson.Gson;

/**
 * Turns params (maps, lists, strings, numbers) into JSON text.
 */
public class Serializer {

    private static final Gson GSON = new Gson();

    public static String serialize(Object value) {
        return GSON.toJson(value);
    }
}
