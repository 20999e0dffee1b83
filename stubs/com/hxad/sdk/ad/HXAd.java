package com.hxad.sdk.ad;

import android.content.Context;

import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.function.Consumer;

import adstub.StubAds;

/* Stand-in for the HX (Adroom) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class HXAd {

    protected final Context context;
    private final String spaceId;

    protected HXAd(Context context, HXRequestConfig config) {
        this.context = context;
        spaceId = config.spaceId;
    }

    /** Answers a load: fill, or no fill with an error. */
    protected void load(Runnable fill, Consumer<HXErrorInfo> noFill) {
        StubAds.load(spaceId, fill, () -> noFill.accept(new HXErrorInfo(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    /** The eCPM of a placeholder ad. */
    public int getEcpm() {
        return 0;
    }

    public void destroy() {
    }
}
