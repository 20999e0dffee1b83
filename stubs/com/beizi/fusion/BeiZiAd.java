package com.beizi.fusion;

import android.content.Context;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class BeiZiAd {

    final Context context;
    final String posId;
    /** The bid price a placeholder ad carries. */
    final int ecpm = 0;
    boolean loaded;

    BeiZiAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
