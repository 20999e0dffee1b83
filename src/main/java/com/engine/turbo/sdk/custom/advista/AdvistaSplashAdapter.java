/*
 * Bridges AMPS splash requests to Advista splash template ads. Loads and client-side bids both go
 * through initAndLoadAd, which checks the ids and the Activity and initialises the SDK via
 * AdvistaCommon if it is not yet initialised. It then posts the Advista load to the UI thread with
 * this object as the listener. Unlike the interstitial and reward adapters, the ad counts as ready
 * as soon as onAdLoaded delivers it, so the bid price or load result is reported there. showAd
 * then renders the ad into a container supplied by the host.
 */
package com.engine.turbo.sdk.custom.advista;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.engine.turbo.sdk.custom.ALog;
import com.jiaads.advista.mob.ad.TemplateAd;
import com.jiaads.advista.mob.ad.listener.AdListener;
import com.jiaads.advista.sdk.AdLoadParams;
import com.jiaads.advista.sdk.AdvistaSdk;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class AdvistaSplashAdapter extends AMPSSplashAdapter implements AdListener {
    private static final String TAG = "AdvistaSplashAdapter";
    private TemplateAd splashAd;
    private boolean isReady;
    /**
     * Set by startBid so that onAdLoaded reports a bid price instead of a load.
     */
    private boolean isC2SBidding = false;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel,
            AMPSSplashAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // When a bid has already loaded the ad, the load request reports success at once without
        // fetching again.
        if (isBidding && splashAd != null) {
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
        String appId = (mInitAdapterConfig != null) ? mInitAdapterConfig.getAppId() : null;
        // mSpaceId is checked here but read again when the load runs, so it is assumed not to
        // change between the check and the load.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mSpaceId)) {
            ALog.e(TAG, "Advista appId or unitId is empty.");
            onAdFailed("-1", "Advista appId or unitId is empty.");
            return;
        }
        // The splash load is posted through Activity.runOnUiThread, so a non-Activity context
        // fails the load.
        if (!(context instanceof Activity)) {
            ALog.e(TAG, "loadNetworkAd: context must be Activity");
            onAdFailed("-1", "context must be Activity");
            return;
        }
        Activity activity = (Activity) context;
        // An uninitialised SDK defers the load to the shared init's success callback, and an init
        // failure fails this load.
        if (!AdvistaCommon.isInitialized) {
            AdvistaCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    loadSplashAd(activity, mSpaceId);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(TAG, "Advista init failed: " + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } else {
            loadSplashAd(activity, mSpaceId);
        }
    }

    private void loadSplashAd(Activity activity, String unitId) {
        AdLoadParams adLoadParams = new AdLoadParams.Builder()
                .setSposId(unitId)
                .setMute(true)
                .build();
        // Whether reached directly or after init, the Advista load always runs on the Activity's
        // UI thread.
        activity.runOnUiThread(() -> AdvistaSdk.getInstance().loadSplashAd(activity, adLoadParams, AdvistaSplashAdapter.this));
    }

    @Override
    public boolean isValid() {
        return splashAd != null && isReady;
    }

    @Override
    public void showAd(ViewGroup container) {
        // The ad's readiness is checked before the container, so an unready ad throws even if the
        // container is also null.
        if (splashAd == null || !isReady) {
            throw new RuntimeException("Advista splash showAd: ad is not ready");
        }
        if (container == null) {
            throw new RuntimeException("Advista splash showAd: viewGroup is null");
        }
        // The ad is rendered into the host-provided container instead of being shown from an
        // Activity.
        splashAd.getAdControllerProxy().showAd(container);
    }

    @Override
    public void destroy() {
        // Clears the ad and its readiness, so isValid is false until another load finishes.
        splashAd = null;
        isReady = false;
    }

    @Override
    public void onAdLoaded(TemplateAd ad) {
        // Readiness is decided here instead of in onResourceReady: a non-null ad is usable at
        // once, and a null one is a "no ad" failure.
        this.splashAd = ad;
        if (splashAd != null){
            isReady = true;
            if (isBidding || isC2SBidding) {
                // The eCPM is truncated to an int for the bid, for example 15.6 gives 15.
                int price = (int) (double) splashAd.getAdControllerProxy().getECPM();
                onC2SBiddingSuccess(price);
            } else {
                onAdLoad();
            }
        } else {
            onAdFailed("-1", "Advista no ad");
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
        // Skipping and closing both end the splash and report a dismiss.
        super.onAdDismiss();
    }

    @Override
    public void onAdClosed() {
        super.onAdDismiss();
    }

    @Override
    public void onAdExposureFailed(int errorCode, String errorMessage) {
    }

    /**
     * Not used for splash ads, since onAdLoaded already marks the ad ready.
     */
    @Override
    public void onResourceReady() {
    }
}
