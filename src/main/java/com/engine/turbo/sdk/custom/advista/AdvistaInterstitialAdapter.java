/*
 * Bridges AMPS interstitial requests to Advista template interstitials. Both a normal load
 * (loadNetworkAd) and a client-side bid (startBid) go through initAndLoadAd. That method checks
 * the appId, the space id and the Activity, initialises the SDK through AdvistaCommon if it is not
 * yet initialised, and then asks Advista to load with this object as the listener. The ad arrives
 * in onAdLoaded, but it only becomes usable in onResourceReady, which reports either a bid price
 * or a plain load to AMPS. Advista display events are then relayed to the matching AMPS callbacks.
 */
package com.engine.turbo.sdk.custom.advista;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.engine.turbo.sdk.custom.ALog;
import com.jiaads.advista.mob.ad.TemplateAd;
import com.jiaads.advista.mob.ad.listener.AdListener;
import com.jiaads.advista.sdk.AdLoadParams;
import com.jiaads.advista.sdk.AdvistaSdk;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class AdvistaInterstitialAdapter extends AMPSInterstitialAdapter implements AdListener {
    private static final String TAG = "AdvistaInterstitialAdapter";
    /**
     * Set by onAdLoaded and cleared by destroy; showAd and isValid require it together with
     * isReady.
     */
    private TemplateAd popupAd;
    private boolean isReady;
    /**
     * Marks that this instance was started through startBid, so onResourceReady reports a price
     * instead of a load.
     */
    private boolean isC2SBidding = false;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel,
            AMPSInterstitialAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // After a bid has already loaded the ad, the load request reuses it and reports success
        // straight away without fetching again.
        if (isBidding && popupAd != null) {
            onAdLoad();
        } else {
            initAndLoadAd(context);
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener listener) {
        super.startBid(context, adapterModel, listener);
        isC2SBidding = true;
        initAndLoadAd(context);
    }

    private void initAndLoadAd(Context context) {
        // Any empty appId or space id fails the load at once; no init or network request is made.
        String appId = (mInitAdapterConfig != null) ? mInitAdapterConfig.getAppId() : null;
        String unitId = mSpaceId;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            ALog.e(TAG, "Advista appId or unitId is empty.");
            onAdFailed("-1", "Advista appId or unitId is empty.");
            return;
        }
        // Advista loads here need an Activity, and any other Context is reported as a load
        // failure.
        if (!(context instanceof Activity)) {
            ALog.e(TAG, "loadNetworkAd: context must be Activity");
            onAdFailed("-1", "context must be Activity");
            return;
        }
        Activity activity = (Activity) context;
        // If the SDK is not yet initialised, the load is deferred until the shared init finishes,
        // and an init failure is reported as this ad's load failure.
        if (!AdvistaCommon.isInitialized) {
            AdvistaCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    loadInterstitialAd(activity, unitId);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(TAG, "Advista init failed: " + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } else {
            loadInterstitialAd(activity, unitId);
        }
    }

    private void loadInterstitialAd(Activity activity, String unitId) {
        AdLoadParams adLoadParams = new AdLoadParams.Builder()
                .setSposId(unitId)
                .setMute(true)
                .build();
        // The SDK load is posted to the Activity's UI thread. This holds whether it is reached
        // directly or from the init callback, on whatever thread AdvistaCommon completes.
        activity.runOnUiThread(() -> AdvistaSdk.getInstance().loadInterstitialAd(activity, adLoadParams, AdvistaInterstitialAdapter.this));
    }

    @Override
    public boolean isValid() {
        // True only between onResourceReady and destroy, once an ad object has been delivered.
        return popupAd != null && isReady;
    }

    @Override
    public void showAd(Activity activity) {
        // Invalid state is signalled by throwing, so the caller must check isValid and pass a live
        // Activity.
        if (activity == null || activity.isDestroyed()) {
            throw new RuntimeException("Advista interstitial showAd: activity is null or destroyed");
        }
        if (popupAd == null || !isReady) {
            throw new RuntimeException("Advista interstitial showAd: ad is not ready");
        }
        popupAd.getAdControllerProxy().showAd();
    }

    @Override
    public void destroy() {
        // Drops the ad reference and readiness, so isValid is false and showAd throws until a new
        // load completes.
        popupAd = null;
        isReady = false;
    }

    @Override
    public void onAdLoaded(TemplateAd ad) {
        // Only stores the ad; readiness and the report to AMPS wait for onResourceReady.
        this.popupAd = ad;
    }

    @Override
    public void onResourceReady() {
        // If resources arrive without a prior onAdLoaded, this is treated as a load failure.
        if (popupAd == null){
            onAdFailed("-1", "Advista no ad");
            return;
        }
        isReady = true;
        if (isBidding || isC2SBidding) {
            // The eCPM is narrowed to an int by truncation, so 12.9 becomes a bid of 12.
            int price = (int) (double) popupAd.getAdControllerProxy().getECPM();
            onC2SBiddingSuccess(price);
        } else {
            onAdLoad();
        }
    }

    @Override
    public void onLoadError(int errorcode, String errorMessage) {
        ALog.e(TAG, "onLoadError: code=" + errorcode + " msg=" + errorMessage);
        onAdFailed(
                String.valueOf(errorcode),
                errorMessage
        );
    }

    @Override
    public void onShowError(int errorcode, String errorMessage) {
        // Show errors are logged and reported to AMPS as a show failure.
        ALog.e(TAG, "onShowError: code=" + errorcode + " msg=" + errorMessage);
        onAdShowFailed(String.valueOf(errorcode), errorMessage);
    }

    @Override
    public void onAdExposure() {
        super.onAdShow();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdSkipped() {
        // Skipping and closing both end the ad, so either one reports a dismiss to AMPS.
        super.onAdDismiss();
    }

    @Override
    public void onAdClosed() {
        super.onAdDismiss();
    }

    /**
     * Exposure failures are ignored and nothing is reported to AMPS.
     */
    @Override
    public void onAdExposureFailed(int errorCode, String errorMessage) {
    }
}
