package com.engine.turbo.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls to the TurboAd server. A status other than 2xx counts as a failure.
 */
public class RequestUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface MySDKCallback {
        void onSuccess(String body);

        void onFailure(Exception e);
    }

    /**
     * GETs the url in the background; the answer comes on the main thread.
     */
    public void fetchDataAsync(String url, MySDKCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = read(response);
                    main.post(() -> callback.onSuccess(body));
                } catch (IOException e) {
                    main.post(() -> callback.onFailure(e));
                }
            }
        });
    }

    /**
     * POSTs a JSON body and waits for the answer, so it must run off the main thread.
     */
    public static String postJson(String url, String json) throws IOException {
        return read(CLIENT.newCall(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build()).execute());
    }

    private static String read(Response response) throws IOException {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            return r.body().string();
        }
    }
}
