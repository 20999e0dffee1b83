package com.octopus.ad;

import android.content.Context;

import adstub.StubAds;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class OctopusAd {

    final Context context;
    final String posId;
    private boolean valid;

    OctopusAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Answers a load: fill (the ad is then valid), or no fill with an error code. */
    void load(Runnable fill, ErrorCode noFill) {
        StubAds.load(posId, () -> {
            valid = true;
            fill.run();
        }, () -> noFill.onError(StubAds.NO_FILL));
    }

    /** The price of a placeholder ad. */
    public int getPrice() {
        return 0;
    }

    public boolean isValid() {
        return valid;
    }

    public void openAdInNativeBrowser(boolean open) {
    }

    public void destroy() {
        valid = false;
    }

    interface ErrorCode {
        void onError(int code);
    }
}
