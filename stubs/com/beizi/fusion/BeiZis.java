package com.beizi.fusion;

import android.content.Context;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class BeiZis {

    public static void init(Context context, String appId, BeiZiCustomController controller) {
    }
}
