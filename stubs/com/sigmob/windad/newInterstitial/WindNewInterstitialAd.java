package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAds;

import java.util.Map;

import adstub.StubAds;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindNewInterstitialAd extends WindAd {

    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }, error -> listener.onInterstitialAdLoadError(error, placementId));
    }

    /** Shows in the screen the SDK was started with. */
    public void show(Map<String, String> options) {
        StubAds.dialog(WindAds.sharedAds().getContext(), "插屏广告", () -> listener.onInterstitialAdClosed(placementId));
        StubAds.post(() -> listener.onInterstitialAdShow(placementId));
    }
}
