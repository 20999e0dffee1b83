package com.engine.turbo.core.sdk.params;

import com.engine.turbo.sdk.Global;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an ad log's params: the caller's, with the app id and the time of the event added, since
 * a log may reach the server long after it happened.
 */
public class ParamsBuilder {

    public static Map<String, Object> build(Map<String, Object> params) {
        Map<String, Object> built = new LinkedHashMap<>(params);
        built.put("appid", Global.appid);
        built.put("time", new Date().getTime());
        return built;
    }
}
