/*
 * Loads and shows Magic interstitial ads for the AMPS mediation layer in both bidding and
 * waterfall flows. startBid and loadNetworkAd both run MgcCommon initialisation and then loadAd,
 * which creates a screen-sized MagicInterstitialAd and reports a bid price when isBidding is true,
 * or a plain load otherwise. If a bid already produced an ad, loadNetworkAd skips reloading and
 * reports the held ad as loaded. Magic events are forwarded to the base class through a
 * main-looper Handler, so those base callbacks run on the main thread. mInterstitialAd is the
 * single held ad; loadAd replaces it and destroy clears it.
 */
package com.engine.turbo.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.engine.turbo.core.mgc.ad.interstitial.MagicInterstitialAd;
import com.engine.turbo.core.mgc.ad.interstitial.MagicInterstitialListener;
import com.engine.turbo.core.mgc.manage.MagicAdError;
import com.engine.turbo.sdk.custom.ALog;

import java.util.Map;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.util.AMPSScreenUtil;

public class MgcCustomerInterstitialAdapter extends AMPSInterstitialAdapter {
    private MagicInterstitialAd mInterstitialAd;
    /**
     * Main-thread handler used for every callback into the base class and for showing the dialog
     * when showAd is called off the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void loadNetworkAd(Context context,AMPSAdapterModel adapterModel, AMPSInterstitialAdAdapterListener interstitialAdAdapterListener) {
        // The base-class call comes first; the rest of the adapter reads the inherited mContext,
        // mSpaceId, mInitAdapterConfig and isBidding.
        super.loadNetworkAd(context, adapterModel, interstitialAdAdapterListener);
        // This is the second phase of bidding: startBid already loaded the ad, so only the load
        // success is reported. Without a held ad, the full init-and-load path runs.
        if (isBidding && mInterstitialAd != null) {
            // 需要在主线程执行
            mainHandler.post(this::onAdLoad);
        } else {
            initSDK();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel networkModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, networkModel, adBiddingListener);
        // Runs the same init-and-load path as loadNetworkAd; while isBidding is true, loadAd
        // reports the result as a bid price rather than a load.
        initSDK();
    }
    @Override
    public boolean isValid() {
        // Valid as long as an ad object is held; this does not check whether loading finished or
        // whether the ad was already shown.
        return mInterstitialAd != null;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing before a load, or after destroy, throws instead of doing nothing.
        if (mInterstitialAd == null) {
            throw new RuntimeException("Magic interstitial showAd: ad is null");
        }
        // showDialog always runs on the main thread: it is called directly there and posted
        // otherwise, in which case showAd returns before the dialog appears.
        if(Looper.myLooper() == Looper.getMainLooper()){
            mInterstitialAd.showDialog(activity);
        } else {
            mainHandler.post(() -> mInterstitialAd.showDialog(activity));
        }
    }

    @Override
    public void destroy() {
        if (null != mInterstitialAd) {
            // Setting the field to null makes a repeated destroy do nothing and makes isValid
            // return false.
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    private void initSDK() {
        // Success continues into loadAd on whatever thread MgcCommon reports on; failure is posted
        // to the main thread as an ad failure carrying the init error's code and message.
        MgcCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }
            @Override
            public void failCallBack(AMPSError ampsError) {
                ALog.e(MgcCommon.LOG_TAG, "Magic interstitial init fail: " + ampsError.getMessage());
                mainHandler.post(() -> onAdFailed(ampsError.getCode(), ampsError.getMessage()));
            }
        });
    }

    private void loadAd() {
        try {
            String tagId = mSpaceId; // 流量 ID
            ALog.i(MgcCommon.LOG_TAG, "Magic interstitial load tagId: " + tagId);
            // The full screen width and height are passed as the requested ad size.
            int screenWidth = AMPSScreenUtil.getScreenWidth(mContext);
            int screenHeight = AMPSScreenUtil.getScreenHeight(mContext);

            // Assigned before loading completes, so isValid becomes true as soon as the object
            // exists.
            mInterstitialAd = new MagicInterstitialAd(mContext, tagId, screenWidth, screenHeight);

            mInterstitialAd.loadAd(new MagicInterstitialListener() {
                @Override
                public void onMgcInterstitialAdLoaded(MagicInterstitialAd ad) {
                    ALog.d(MgcCommon.LOG_TAG, "onMgcInterstitialAdLoaded");
                    if (isBidding) {
                        // The price is read on the callback thread and captured, so the posted
                        // task reports the value from load time.
                        int bidPrice = ad.getBidPrice();
                        mainHandler.post(() -> onC2SBiddingSuccess(bidPrice));
                    } else {
                        mainHandler.post(MgcCustomerInterstitialAdapter.this::onAdLoad);
                    }
                }

                @Override
                public void onMgcInterstitialAdError(MagicInterstitialAd ad, MagicAdError error) {
                    int code = error.getCode();
                    String msg = error.getMsg();
                    ALog.e(MgcCommon.LOG_TAG, "onMgcInterstitialAdError: " + code + " - " + msg);
                    // Magic's integer code is forwarded as a string, so code 3 becomes "3".
                    mainHandler.post(()-> onAdFailed(String.valueOf(code), msg));
                }

                @Override
                public void onMgcInterstitialAdShow(MagicInterstitialAd ad) {
                    mainHandler.post(MgcCustomerInterstitialAdapter.this::onAdShow);
                }

                @Override
                public void onMgcInterstitialAdClick(MagicInterstitialAd ad) {
                    mainHandler.post(MgcCustomerInterstitialAdapter.this::onAdClicked);
                }

                @Override
                public void onMgcInterstitialAdClose(MagicInterstitialAd ad) {
                    mainHandler.post(MgcCustomerInterstitialAdapter.this::onAdDismiss);
                }

                // Hidden, data, exposure, finish and video events are received but not forwarded.
                @Override
                public void onMgcInterstitialAdHidden(MagicInterstitialAd ad) {

                }

                @Override
                public void onMgcInterstitialAdData(MagicInterstitialAd ad, Map<String, Object> extMap) {

                }

                @Override
                public void onMgcInterstitialAdDidExposure(MagicInterstitialAd ad) {

                }

                @Override
                public void onMgcInterstitialAdDidFinish(MagicInterstitialAd ad) {

                }

                @Override
                public void onMgcInterstitialAdVideoStart(MagicInterstitialAd ad) {

                }

                @Override
                public void onMgcInterstitialAdVideoEnd(MagicInterstitialAd ad) {

                }

                @Override
                public void onMgcInterstitialAdVideoError(MagicInterstitialAd ad, String errMsg,
                                                          String errCode) {

                }
            });
        } catch (Throwable e) {
            ALog.e(MgcCommon.LOG_TAG, "Magic interstitial load exception: " + e.getMessage());
            // Failures while constructing or starting the load become an ad failure with code -1,
            // posted to the main thread.
            mainHandler.post(() -> onAdFailed("-1", e.getMessage()));
        }
    }
}
