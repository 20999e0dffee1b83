package com.engine.turbo.core.mgc.manage;

import android.content.Context;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicAdSDK {

    /** Starts at once; fails only without an app id. */
    public static void init(Context context, String appId, MagicPrivateConfig config, MagicInitAdListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onMagicAdInitError("appId is empty");
        } else {
            listener.onMagicAdInitSuccess();
        }
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
