package com.fl.saas.adx.api;

import android.content.Context;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLConfig {

    private static final FLConfig INSTANCE = new FLConfig();

    public static FLConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String channel, boolean debug) {
    }
}
