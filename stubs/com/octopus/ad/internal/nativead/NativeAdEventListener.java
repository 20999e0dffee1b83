package com.octopus.ad.internal.nativead;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface NativeAdEventListener {
    void onAdClick();

    void onADExposed();

    void onAdRenderFailed(int code);

    void onAdClose();
}
