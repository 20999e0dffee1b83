package com.octopus.ad;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface FullScreenVideoAdListener {
    void onAdClosed();

    void onAdClicked();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);
}
