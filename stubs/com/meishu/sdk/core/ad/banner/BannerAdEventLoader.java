package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class BannerAdEventLoader {

    private final MsAdSlot slot;
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity activity, MsAdSlot slot, BannerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.load(slot, () -> {
            Banner ad = new Banner();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    /**
     * Does nothing in this stub, while the real loader releases the loaded ad here.
     */
    public void destroy() {
    }

    private static class Banner extends MsAd implements IBannerAd {
        private InteractionListener listener;

        @Override
        public void setInteractionListener(InteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            container.addView(StubAds.exposing(container.getContext(), "横幅广告", () -> listener.onAdExposure()));
        }
    }
}
