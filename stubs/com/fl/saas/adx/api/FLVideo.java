package com.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.adx.base.interfaces.AdViewVideoListener;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLVideo extends FLAd {

    private final AdViewVideoListener listener;

    private FLVideo(Builder builder) {
        super(builder.context, builder.key);
        listener = builder.listener;
    }

    public void requestRewardVideo() {
        request(listener::onVideoPrepared, listener::onAdFailed);
    }

    /** Plays at once: show, end, reward, close. */
    public void show() {
        StubAds.post(listener::onAdShow, listener::onVideoCompleted, () -> listener.onVideoReward(1), listener::onAdClose);
    }

    public static class Builder extends FLAd.Builder<Builder> {
        private AdViewVideoListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public FLVideo build() {
            return new FLVideo(this);
        }
    }
}
