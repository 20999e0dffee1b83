package com.octopus.ad;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SplashAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClosed();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);
}
