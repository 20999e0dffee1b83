package com.kwad.sdk.api;

import android.content.Context;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class KsAdSDK {

    private static SdkConfig config;
    static Context context;

    /** Answers at once through the config's init callback; fails only when no app id was given. */
    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context;
        KsAdSDK.config = config;
        if (config.appId == null || config.appId.isEmpty()) {
            config.initCallback.onFail(40001, "appId is empty");
        } else {
            config.initCallback.onSuccess();
        }
    }

    public static void start() {
        config.startCallback.onSuccess();
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
