package com.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.adx.base.exception.FLError;

import java.util.function.Consumer;

import adstub.StubAds;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class FLAd {

    final Context context;
    final String key;
    boolean ready;

    FLAd(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /** Answers a request: fill (the ad is then ready), or no fill with an error. */
    void request(Runnable fill, Consumer<FLError> noFill) {
        StubAds.load(key, () -> {
            ready = true;
            fill.run();
        }, () -> noFill.accept(new FLError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public boolean isReady() {
        return ready;
    }

    /** The eCPM of a placeholder ad. */
    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        ready = false;
    }

    /** The builders' common part: the placement key and the context. */
    abstract static class Builder<B> {
        final Context context;
        String key;

        Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public B setKey(String key) {
            this.key = key;
            return (B) this;
        }
    }
}
