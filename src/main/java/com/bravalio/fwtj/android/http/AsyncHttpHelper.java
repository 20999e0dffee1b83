/*
 * Wraps HttpUtils' callback-based GET and JSON POST calls so callers receive results through the
 * simpler AsyncCallback, with success and failure strings passed on unchanged. GET first merges
 * its query map into the URL through buildUrlWithParams, while POST passes the JSON body straight
 * through. Both calls pass null as the second argument to HttpUtils.
 */
package com.bravalio.fwtj.android.http;

import java.util.Map;

import okhttp3.HttpUrl;

public class AsyncHttpHelper {

    public interface AsyncCallback {
        void onSuccess(String response);
        void onError(String error);
    }

    // GET 请求（异步）
    public static void getAsync(String url, Map<String, String> params, AsyncCallback callback) {
        // Query parameters are appended here, so HttpUtils receives a fully built URL and no
        // separate parameter map.
        String finalUrl = buildUrlWithParams(url, params);
        HttpUtils.get(finalUrl, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                callback.onError(error);
            }
        });
    }

    // POST 请求（异步）
    public static void postAsync(String url, String jsonBody, AsyncCallback callback) {
        HttpUtils.postJson(url, jsonBody, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                callback.onError(error);
            }
        });
    }

    // 构建带参数的 URL
    private static String buildUrlWithParams(String url, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.build().toString();
        }
        // A null or empty map returns url exactly as given, without parsing or normalizing it.
        return url;
    }
}
