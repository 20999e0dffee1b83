package com.meishu.sdk.core.ad;

import com.meishu.sdk.core.utils.AdError;

import java.util.function.Consumer;

import adstub.StubAds;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class MsAd {

    public AdData getData() {
        return new AdData();
    }

    /** Answers a loader: fill, or no fill with an error. */
    public static void load(MsAdSlot slot, Runnable fill, Consumer<AdError> noFill) {
        StubAds.load(slot.pid, fill, () -> noFill.accept(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }
}
