package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTAdSdk {

    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    /** Starts at once; fails only when no app id was given. */
    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "appId is empty");
        } else {
            ready = true;
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
