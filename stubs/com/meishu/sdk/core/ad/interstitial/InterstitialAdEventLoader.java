package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class InterstitialAdEventLoader {

    private final MsAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.load(slot, () -> {
            InterstitialAd ad = new InterstitialAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    /**
     * Does nothing in this stub, unlike the real loader, which releases its ad.
     */
    public void destroy() {
    }
}
