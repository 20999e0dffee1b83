package com.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.adx.base.interfaces.AdViewBannerListener;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLBanner extends FLAd {

    private final AdViewBannerListener listener;

    private FLBanner(Builder builder) {
        super(builder.context, builder.key);
        listener = builder.listener;
    }

    /** Answers the banner's view, which reports its exposure once on screen. */
    public void requestBanner() {
        request(() -> listener.onReceived(StubAds.exposing(context, "横幅广告", listener::onAdExposure)), listener::onAdFailed);
    }

    public static class Builder extends FLAd.Builder<Builder> {
        private AdViewBannerListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setExpressWidth(int widthDp) {
            return this;
        }

        public Builder setExpressHeight(int heightDp) {
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public FLBanner build() {
            return new FLBanner(this);
        }
    }
}
