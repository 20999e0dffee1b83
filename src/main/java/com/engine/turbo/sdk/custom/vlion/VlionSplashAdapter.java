/*
 * Connects a Vlion splash ad to the AMPS splash adapter. Both loadNetworkAd and startBid lead to
 * initAndLoadAd, which needs an Activity and parses mSpaceId as JSON into an app secret and a unit
 * id. It then initialises the Vlion SDK through VlionCommon and builds and loads a VlionSplashAd,
 * with this adapter as its listener. Vlion callbacks become the base class's onAdLoad,
 * onC2SBiddingSuccess, onAdShow, onAdClicked, onAdDismiss and onAdFailed calls. The vlionSplashAd
 * and mActivity fields are shared by showAd, isValid and destroy, and destroy clears both.
 */
package com.engine.turbo.sdk.custom.vlion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.splash.VlionSplashAd;
import cn.vlion.ad.inland.core.splash.VlionSplashListener;

import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class VlionSplashAdapter extends AMPSSplashAdapter implements VlionSplashListener {
    private static final String TAG = "VlionSplashAdapter";
    private Activity mActivity;
    /**
     * Price from onAdLoadSuccess, read later by onAdRenderSuccess and cast to int there, so a
     * price of 12.9 is reported as 12.
     */
    private double mBidPrice = 0.0;
    private VlionSplashAd vlionSplashAd;
    /**
     * Set only by startBid, never reset here. Together with the inherited isBidding, it decides
     * whether a render success is reported as a bid or as a plain load.
     */
    private boolean isC2SBidding = false;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel ampsAdapterModel, AMPSSplashAdAdapterListener ampsSplashAdAdapterListener) {
        super.loadNetworkAd(context, ampsAdapterModel, ampsSplashAdAdapterListener);
        // While bidding, an ad left from an earlier load is reported as loaded at once instead of
        // being requested again.
        if (isBidding && vlionSplashAd != null) {
            super.onAdLoad();
            return;
        }
        initAndLoadAd(context);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel ampsAdapterModel, AMPSAdBiddingListener ampsAdBiddingListener) {
        super.startBid(context, ampsAdapterModel, ampsAdBiddingListener);
        // Must be set before loading, because the render callback reads it to choose the bid path.
        isC2SBidding = true;
        initAndLoadAd(context);
    }

    private void initAndLoadAd(Context context) {
        // VlionSplashAd is built with, and later shown on, mActivity, so any other Context fails
        // immediately with code "-1".
        if (!(context instanceof Activity)) {
            onAdFailed("-1", "context must be Activity");
            return;
        }
        mActivity = (Activity) context;
        Log.e(TAG, "Vlion splash   " + mSpaceId);
        // mSpaceId carries JSON. Its k field becomes the seat app secret, and its unit_id field is
        // used later as the Vlion slot id.
        MyData data = GsonUtils.parseJson(mSpaceId);
        mInitAdapterConfig.setSeatAppSecret(data.k);
        // The ad is requested only after the SDK init succeeds. An init failure is forwarded with
        // its own code and message.
        VlionCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadSplashAd(data.unit_id);
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    /**
     * 真正加载广告
     *
     * @param pid pid
     */
    private void loadSplashAd(String pid) {
        // Any Throwable from building or loading the ad becomes a "-1" failure carrying the
        // exception message, which may be null.
        try {
            VlionSlotConfig slotConfig = new VlionSlotConfig.Builder()
                    .setSlotID(pid)
                    .build();
            vlionSplashAd = new VlionSplashAd(mActivity, slotConfig);
            // 设置开屏监听
            vlionSplashAd.setVlionSplashListener(this);
            // 拉取广告
            vlionSplashAd.loadAd();
        } catch (Throwable exception) {
            onAdFailed("-1", exception.getMessage());
        }
    }

    @Override
    public void onAdLoadSuccess(double price) {
        // Stored before the win notice, because the price is consumed only once rendering
        // succeeds.
        mBidPrice = price;
        if (vlionSplashAd != null) {
            // Calls notifyWinPrice with price 0 and the OtherReason source as soon as the ad
            // loads, before any render result.
            vlionSplashAd.notifyWinPrice(0,VlionBidderSource.OtherReason);
        }
    }

    @Override
    public void onAdLoadFailure(VlionAdError vlionAdError) {
        onAdFailed(String.valueOf(vlionAdError.getCode()), vlionAdError.getDesc());
    }

    /**
     * Loading is reported to the base class only once rendering succeeds. With neither bidding
     * flag set, it reports a normal load; otherwise it reports a bid success with the truncated
     * price.
     */
    @Override
    public void onAdRenderSuccess() {
        //渲染成功
        if (!isBidding && !isC2SBidding) {
            super.onAdLoad();
        } else {
            super.onC2SBiddingSuccess((int) mBidPrice);
        }
    }

    @Override
    public void onAdRenderFailure(VlionAdError vlionAdError) {
        onAdFailed(String.valueOf(vlionAdError.getCode()), vlionAdError.getDesc());
    }

    @Override
    public void onAdExposure() {
        //开屏曝光
        super.onAdShow();
    }

    @Override
    public void onAdClick() {
        //开屏点击
        super.onAdClicked();
    }

    /**
     * Close and skip both map to onAdDismiss, so the base class sees one dismiss event either way.
     */
    @Override
    public void onAdClose() {
        //开屏关闭
        super.onAdDismiss();

    }

    @Override
    public void onAdSkip() {
        //用户点击了跳过
        super.onAdDismiss();
    }

    /**
     * Needs both an ad object, which destroy removes, and Vlion's own validity check.
     */
    @Override
    public boolean isValid() {
        // 监测广告是否有效
        return vlionSplashAd != null && vlionSplashAd.isAdValid();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Problems here throw instead of going through onAdFailed, so callers should check isValid
        // before showing.
        if (viewGroup == null) {
            throw new RuntimeException("Vlion splash showAd: container is null");
        }
        if (vlionSplashAd == null || !vlionSplashAd.isAdValid()) {
            throw new RuntimeException("Vlion splash showAd: ad is not valid");
        }
        vlionSplashAd.showAd(mActivity, viewGroup);
    }

    @Override
    public void onAdShowFailure(VlionAdError vlionAdError) {/*此回调不用*/}

    @Override
    public void destroy() {
        // Clearing the field makes isValid false afterwards and stops loadNetworkAd from reusing
        // the old ad.
        if (vlionSplashAd != null) {
            vlionSplashAd.destroy();
            vlionSplashAd = null;
        }
        mActivity = null;
    }
}
