package com.octopus.ad;

import android.content.Context;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class Octopus {

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
    }

    public static void setTimeout(int timeoutMs) {
    }
}
