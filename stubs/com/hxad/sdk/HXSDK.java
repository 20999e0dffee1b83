package com.hxad.sdk;

import android.content.Context;

import com.hxad.sdk.config.HXInitConfig;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class HXSDK {

    public static void init(Context context, HXInitConfig config) {
    }
}
