package com.fl.saas.adx.api;

import android.content.Context;
import android.view.ViewGroup;

import com.fl.saas.adx.base.interfaces.AdViewSpreadListener;
import com.fl.saas.adx.base.interfaces.SpreadLoadListener;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FLSpread extends FLAd implements SpreadLoadListener.SpreadAd {

    private final SpreadLoadListener loadListener;
    private final AdViewSpreadListener listener;

    private FLSpread(Builder builder) {
        super(builder.context, builder.key);
        loadListener = builder.loadListener;
        listener = builder.listener;
    }

    public void requestSpread() {
        request(() -> loadListener.onADLoaded(this), listener::onAdFailed);
    }

    @Override
    public boolean isAdReady() {
        return ready;
    }

    @Override
    public void show(ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onAdClose);
        StubAds.post(listener::onAdDisplay);
    }

    public static class Builder extends FLAd.Builder<Builder> {
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public FLSpread build() {
            return new FLSpread(this);
        }
    }
}
