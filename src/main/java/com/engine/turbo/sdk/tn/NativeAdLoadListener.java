/*
 * Adapts the mediation's native load result to the host; setAd binds the MKNativeAd that receives
 * the loaded ads.
 */
package com.engine.turbo.sdk.tn;

import android.app.Activity;

import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.mediation.ad.nativead.CalreTraMediationNativeAdListener;

/**
 * Load listener of a native ad. The loaded ads are handed to the MKNativeAd (which makes it ready)
 * before onNativeLoaded.
 */
public abstract class NativeAdLoadListener implements CalreTraMediationNativeAdListener {
    private Activity activity;
    private MKNativeAd ad;

    public void setAd(Activity activity, MKNativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public abstract void onNativeLoaded(MKAdInfo mkAdInfo);

    public abstract void onNativeError(MKError error, String message);

    @Override
    public void onAdLoaded(List<AMPSNativeAdExpressInfo> ads) {
        // Without a prior setAd the ads are stored nowhere, yet onNativeLoaded still fires.
        if (ad != null) {
            ad.setNativeAdInfoList(ads);
        }
        onNativeLoaded(new MKAdInfo());
    }

    @Override
    public void onAdFailed(AMPSError error) {
        // A load failure becomes an MKError built from the AMPSError, with its message also passed
        // separately.
        onNativeError(new MKError(error), error.getMessage());
    }
}
