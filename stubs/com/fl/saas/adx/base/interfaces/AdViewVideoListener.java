package com.fl.saas.adx.base.interfaces;

import com.fl.saas.adx.base.exception.FLError;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface AdViewVideoListener {
    void onAdShow();

    void onAdClose();

    void onVideoPrepared();

    void onVideoReward(double amount);

    void onVideoCompleted();

    void onSkipVideo();

    void onAdClick(String url);

    void onAdFailed(FLError error);
}
