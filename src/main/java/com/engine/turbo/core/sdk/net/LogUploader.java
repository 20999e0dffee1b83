package com.engine.turbo.core.sdk.net;

import com.engine.turbo.core.sdk.thread.ThreadPool;
import com.engine.turbo.sdk.DeviceUtils;
import com.engine.turbo.sdk.RequestUtils;

import java.util.List;

/**
 * Sends ad logs to the TurboAd server's log endpoint, all of one call as one JSON array, off the
 * caller's thread. The callback then gets true for a 2xx answer, false for any other or none.
 */
public class LogUploader {

    /** The log endpoint; a setting, so a run points it at this machine. */
    public static String url = DeviceUtils.host + "/log";

    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    /** Each item is one log's JSON text. */
    public void upload(List<String> items, final UploadCallback callback) {
        final String body = "[" + String.join(",", items) + "]";
        ThreadPool.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                try {
                    RequestUtils.postJson(url, body);
                } catch (Exception e) {
                    result = false;
                }
                callback.onResult(result);
            }
        });
    }
}
