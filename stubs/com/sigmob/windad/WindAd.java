package com.sigmob.windad;

import java.util.Map;

import adstub.StubAds;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class WindAd {

    protected final String placementId;
    private boolean ready;

    protected WindAd(String placementId) {
        this.placementId = placementId;
    }

    /** No eCPM is known for a placeholder ad. */
    public String getEcpm() {
        return null;
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers a load: fill (when it marks the ad ready), or no fill with an error. */
    protected void load(Runnable fill, ErrorListener noFill) {
        StubAds.load(placementId, () -> {
            ready = true;
            fill.run();
        }, () -> noFill.onError(new WindAdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public void destroy() {
        ready = false;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    protected interface ErrorListener {
        void onError(WindAdError error);
    }
}
