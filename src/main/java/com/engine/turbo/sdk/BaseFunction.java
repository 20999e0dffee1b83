package com.engine.turbo.sdk;

import com.engine.turbo.sdk.tn.ThreadUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports to the TurboAd server. Posting runs on the SDK's pool, so the caller never waits; a
 * failed report is only logged.
 */
public class BaseFunction {

    public static void post(String url, Map<String, Object> body) {
        String json = new JSONObject(body).toString();
        ThreadUtils.runOnThreadPool(() -> {
            try {
                RequestUtils.postJson(url, json);
            } catch (Exception e) {
                TurboLog.e("report to " + url + " failed: " + e.getMessage());
            }
        });
    }
}
