package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAd;
import com.meishu.sdk.core.ad.MsAdSlot;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RecyclerMixAdEventLoader {

    private final MsAdSlot slot;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MsAdSlot slot, RecyclerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    /** Answers the slot's fetch count of ads. */
    public void loadAd() {
        MsAd.load(slot, () -> {
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < slot.fetchCount; i++) {
                ads.add(new RecyclerAdData());
            }
            listener.onLoadedSuccess(ads);
        }, listener::onLoadFail);
    }
}
