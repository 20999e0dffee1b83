package xyz.calretra.amps.tool.request;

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
import xyz.calretra.amps.tool.request.inter.IHttpResponseCallback;

/**
 * Stand-in for the AMPS mediation SDK (not served): posts JSON with OkHttp and answers on the main
 * thread. A non-2xx status fails with its code; a network error fails with code -1.
 */
public class AMPSHttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public void doRequestWithJson(String url, String json, IHttpResponseCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.failCallback(String.valueOf(e.getMessage()), -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                response.close();
                main.post(() -> {
                    if (code / 100 == 2) {
                        callback.successCallback(body);
                    } else {
                        callback.failCallback("HTTP " + code, code);
                    }
                });
            }
        });
    }
}
