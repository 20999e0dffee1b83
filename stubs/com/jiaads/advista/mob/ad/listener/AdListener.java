package com.jiaads.advista.mob.ad.listener;

import com.jiaads.advista.mob.ad.TemplateAd;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface AdListener {
    void onAdLoaded(TemplateAd ad);

    void onLoadError(int code, String message);

    void onShowError(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();

    void onAdExposureFailed(int code, String message);

    void onResourceReady();
}
