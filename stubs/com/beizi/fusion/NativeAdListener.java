package com.beizi.fusion;

import android.view.View;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdClosed(View view);
}
