package com.garvevel.sdk.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The SDK's request settings, and the JSON POST that its ad requests and reports use. */
public class DataManager {
    /** The ad server's address. */
    public static String url = "https://ad.service.example";
    /** The device's OAID, sent with the SDK's requests once known. */
    public static String oaidM;

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** POSTs json to url + path; the callback runs on OkHttp's thread. */
    public static void post(String path, String json, int timeoutSeconds, Callback callback) {
        Request request = new Request.Builder().url(url + path).post(RequestBody.create(json, JSON)).build();
        client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build().newCall(request).enqueue(callback);
    }
}
