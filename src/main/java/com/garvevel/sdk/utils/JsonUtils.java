package com.garvevel.sdk.utils;

import com.google.gson.Gson;

import java.util.Map;

/** JSON helpers of the SDK. */
public class JsonUtils {

    /** The map as a JSON object, e.g. {"type":"sign_in"}. */
    public static String mapToJsonString(Map<String, Object> map) {
        return new Gson().toJson(map);
    }
}
