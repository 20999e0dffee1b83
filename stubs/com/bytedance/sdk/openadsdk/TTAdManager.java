package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
