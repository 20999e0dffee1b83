package com.smartdigimkt.sdk.api.format;

import android.content.Context;

import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.SDMAd;

import java.util.function.Consumer;

import adstub.StubAds;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class SDMBaseAd {

    final Context context;
    private final String placementId;

    SDMBaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Answers a load: fill, or no fill with an error. */
    void load(Runnable fill, Consumer<AdError> noFill) {
        StubAds.load(placementId, fill, () -> noFill.accept(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public SDMAd getSDMAd() {
        return new SDMAd();
    }

    public void destroy() {
    }
}
