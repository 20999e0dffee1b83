package com.meishu.sdk.core;

import android.content.Context;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class AdSdk {

    public static void init(Context context, MSAdConfig config) {
    }
}
