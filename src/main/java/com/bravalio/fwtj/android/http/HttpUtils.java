/*
 * Wraps one shared OkHttpClient, with a logging interceptor, for the app's GET, JSON POST and
 * multipart upload calls. The three public methods only build a body and hand it to send(), which
 * adds the token and the caller's headers, queues the call and posts the outcome through a
 * main-looper Handler. OkHttp runs the callbacks on its own threads, so that Handler hop is what
 * lets callers touch views in them.
 */
package com.bravalio.fwtj.android.http;

import android.os.Handler;
import android.os.Looper;

import com.bravalio.fwtj.android.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls to the app's server. Every request carries the stored login token
 * (SpUtils "token") as {@code Authorization: Bearer <token>} when there is one. A reply with a body
 * goes to {@link HttpCallback#onSuccess} (callers read its "code", 401 included); a failed request
 * or an empty error reply goes to {@link HttpCallback#onFailure}. Both run on the main thread.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }

    public static void get(String url, Map<String, String> headers, HttpCallback callback) {
        // A null body is what makes send() choose GET.
        send(url, null, headers, callback);
    }

    public static void postJson(String url, String json, Map<String, String> headers, HttpCallback callback) {
        send(url, RequestBody.create(json, JSON), headers, callback);
    }

    /** Uploads one image as the multipart field "file"; params are extra form fields. */
    public static void postFile(String url, File file, Map<String, String> params, HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // No extra headers are passed; the content type with its boundary comes from the multipart
        // body.
        send(url, body.build(), null, callback);
    }

    private static void send(String url, RequestBody body, Map<String, String> headers, HttpCallback callback) {
        Request.Builder builder = new Request.Builder();
        String token = SpUtils.getString(SpUtils.KEY_TOKEN, "");
        if (token != null && !token.isEmpty()) {
            // header() replaces any earlier value of the same name, so an Authorization entry in
            // the caller's map, applied after this, wins over the stored token.
            builder.header("Authorization", "Bearer " + token);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try {
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL, a blank one for example; that is reported to onFailure on the main
            // thread instead of being thrown to the caller.
            builder.url(url).method(body == null ? "GET" : "POST", body);
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onFailure(e.getMessage()));
            return;
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // Reading the body can fail partway; the response is closed before reporting
                    // so its connection is released.
                    text = response.body().string();
                } catch (IOException e) {
                    response.close();
                    MAIN.post(() -> callback.onFailure(e.toString()));
                    return;
                }
                int code = response.code();
                response.close();
                // Any non-empty body counts as success even on an error status, so a 401 or 500
                // reply with JSON reaches onSuccess and the caller must check its code field; only
                // an error status with an empty body goes to onFailure, as "HTTP 502" for a bare
                // 502.
                if (response.isSuccessful() || !text.isEmpty()) {
                    MAIN.post(() -> callback.onSuccess(text));
                } else {
                    MAIN.post(() -> callback.onFailure("HTTP " + code));
                }
            }
        });
    }
}
