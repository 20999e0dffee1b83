package com.meishu.sdk.core.ad.reward;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardVideoEventLoader {

    private final MsAdSlot slot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsAd.load(slot, () -> {
            RewardVideoAd ad = new RewardVideoAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    public void destroy() {
    }
}
