/*
 * Adapts a Vlion interstitial ad to the AMPS interstitial adapter, for both plain loads and
 * client-side bidding. Both entry points go through initAndLoadAd, which reads the unit id and the
 * app secret from the space JSON and runs the shared VlionCommon init. On success it creates the
 * ad with this adapter as listener and loads it. The SDK load callback only records the price;
 * AMPS hears of a load or a bid once the ad material has rendered.
 */
package com.engine.turbo.sdk.custom.vlion;

import android.app.Activity;
import android.content.Context;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class VlionInterstitialAdapter extends AMPSInterstitialAdapter implements VlionInterstitialListener {
    private static final String TAG = "VlionInterstitialAdapter";
    /**
     * Price from onAdLoadSuccess, kept until render success reports it as the bid.
     */
    private double mBidPrice = 0;
    private VlionInterstitialAd vlionInterstitialAd;
    /**
     * Set only in startBid, so after a bid every later render success on this adapter reports a
     * bid price instead of a load.
     */
    private boolean isC2SBidding = false;
    private Activity mActivity;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel ampsAdapterModel, AMPSInterstitialAdAdapterListener ampsBidInterstitialAdAdapterListener) {
        super.loadNetworkAd(context, ampsAdapterModel, ampsBidInterstitialAdAdapterListener);
        // isBidding comes from the base class. If an ad is left from the bidding phase, the load
        // is reported at once with no new request.
        if (isBidding && vlionInterstitialAd != null) {
            super.onAdLoad();
        } else {
            initAndLoadAd(context);
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel ampsAdapterModel, AMPSAdBiddingListener ampsAdBiddingListener) {
        super.startBid(context, ampsAdapterModel, ampsAdBiddingListener);
        isC2SBidding = true;
        initAndLoadAd(context);
    }

    private void initAndLoadAd(Context context) {
        // Creating the ad needs an Activity, so any other context fails with code -1 before init.
        if (!(context instanceof Activity)) {
            onAdFailed("-1", "context must be Activity");
            return;
        }
        mActivity = (Activity) context;
        // mSpaceId holds JSON parsed into MyData: k becomes the seat app secret for the init, and
        // unit_id is the slot to load.
        MyData data = GsonUtils.parseJson(mSpaceId);
        mInitAdapterConfig.setSeatAppSecret(data.k);
        // Runs the shared init on every load. Its callback fires before initSDK returns, and an
        // init already in progress makes this load fail.
        VlionCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadInterstitialAd(data.unit_id);
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    private void loadInterstitialAd(String slotId) {
        try {
            ALog.e(TAG, "loadInterstitialAd");
            // The field is overwritten with a new ad object; any exception while building or
            // loading is reported as failure -1.
            VlionSlotConfig slotConfig = new VlionSlotConfig.Builder().setSlotID(slotId).build();
            vlionInterstitialAd = new VlionInterstitialAd(mActivity, slotConfig);
            vlionInterstitialAd.setVlionInterstitialListener(this);
            vlionInterstitialAd.loadAd();
        } catch (Throwable throwable) {
            onAdFailed("-1", throwable.getMessage());
        }
    }

    /**
     * 广告数据加载成功回调
     *
     * @param price 价格
     */
    @Override
    public void onAdLoadSuccess(double price) {
        ALog.e(TAG, "onAdLoadSuccess");
        mBidPrice = price;
        if (vlionInterstitialAd != null) {
            vlionInterstitialAd.notifyWinPrice(0, VlionBidderSource.OtherReason);
        }
    }

    /**
     * 广告数据加载失败回调
     *
     * @param error 错误信息
     */
    @Override
    public void onAdLoadFailure(VlionAdError error) {
        ALog.e(TAG, "onAdLoadFailure");
        onAdFailed(String.valueOf(error.getCode()), error.getDesc());
    }

    /**
     * 广告物料加载成功回调
     */
    @Override
    public void onAdRenderSuccess() {
        ALog.e(TAG, "onAdRenderSuccess");
        // Without bidding, render success is the load signal. In either bidding mode the stored
        // price goes out truncated to an int, so 12.8 becomes 12.
        if (!isBidding && !isC2SBidding) {
            super.onAdLoad();
        } else {
            super.onC2SBiddingSuccess((int) mBidPrice);
        }
    }

    /**
     * 广告物料加载失败回调
     *
     * @param error 错误信息
     */
    @Override
    public void onAdRenderFailure(VlionAdError error) {
        ALog.e(TAG, "onAdRenderFailure");
        onAdFailed(String.valueOf(error.getCode()), error.getDesc());
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdExposure() {
        super.onAdShow();
    }

    /**
     * 广告展示错误的回调
     *
     * @param error 错误信息
     */
    @Override
    public void onAdShowFailure(VlionAdError error) {
        super.onAdShowFailed(error.getCode(), error.getDesc());
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClick() {
        super.onAdClicked();
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdClose() {
        super.onAdDismiss();
    }

    /**
     * 广告是否可展示
     * @return true:广告可展示 false:广告不可展示
     */
    @Override
    public boolean isValid() {
        // Only an ad object that the SDK still reports as valid can be shown.
        return vlionInterstitialAd != null && vlionInterstitialAd.isAdValid();
    }

    @Override
    public void showAd(Activity ampsAdapterActivity) {
        // A bad activity or an invalid ad throws RuntimeException here instead of going through a
        // failure callback.
        if (ampsAdapterActivity == null || ampsAdapterActivity.isDestroyed()) {
            throw new RuntimeException("Vlion interstitial showAd: activity is null or destroyed");
        }
        if (vlionInterstitialAd == null || !vlionInterstitialAd.isAdValid()) {
            throw new RuntimeException("Vlion interstitial showAd: ad is not valid");
        }
        vlionInterstitialAd.showAd(ampsAdapterActivity);
    }

    @Override
    public void destroy() {
        // Dropping both references makes a later loadNetworkAd, even while bidding, fetch a fresh
        // ad instead of reusing one.
        if (vlionInterstitialAd != null) {
            vlionInterstitialAd.destroy();
            vlionInterstitialAd = null;
        }
        mActivity = null;
    }
}
