package com.sigmob.windad.natives;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class WindNativeUnifiedAd extends WindAd {

    private final int count;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request.placementId);
        count = request.count;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    /** Answers the request's count of ads. */
    public void loadAd() {
        load(() -> {
            List<WindNativeAdData> ads = new ArrayList<>();
            // Every fill gives exactly the request's count of blank ads: count 3 yields three,
            // zero or negative an empty list.
            for (int i = 0; i < count; i++) {
                ads.add(new WindNativeAdData());
            }
            listener.onAdLoad(ads, placementId);
        }, error -> listener.onAdError(error, placementId));
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }
}
