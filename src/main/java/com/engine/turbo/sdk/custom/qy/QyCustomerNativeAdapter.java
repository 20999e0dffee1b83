/*
 * Native express adapter for the QY network inside the mediation: both the normal load
 * (loadNetworkAd) and the bid (startBid) run initSDK, then loadAd, and a loaded ad ends up in the
 * list. In bidding, startBid does the network load and reports the ad's eCPM, and the later
 * loadNetworkAd finds the list non-empty and only reports the load. The list is the state shared
 * by isValid, getNativeListInfo and destroy, and destroy empties it.
 */
package com.engine.turbo.sdk.custom.qy;

import android.app.Activity;
import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Native adapter for QY. Each load gets one JyNativeExpress and exposes it, wrapped in a
 * QyCustomerNativeAd, through nativeAdDataList.
 */
public class QyCustomerNativeAdapter extends AMPSNativeAdapter {

    /**
     * The live list, not a copy, is handed out by getNativeListInfo; it fills only in loadAd's
     * onLoad.
     */
    private final List<AMPSNativeAdExpressInfo> nativeAdDataList = new ArrayList<>();

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener nativeAdAdapterListener) {
        super.loadNetworkAd(context, adapterModel, nativeAdAdapterListener);
        // In bidding, the ad loaded by startBid is reused, and only the load is reported.
        if (isBidding && !nativeAdDataList.isEmpty()) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel networkModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, networkModel, adBiddingListener);
        // A bid loads a fresh ad whatever the list already holds.
        initSDK();
    }

    @Override
    public boolean isValid() {
        return !nativeAdDataList.isEmpty();
    }

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        return nativeAdDataList;
    }

    @Override
    public void destroy() {
        for (AMPSNativeAdExpressInfo ampsNativeAdInfo : nativeAdDataList) {
            ampsNativeAdInfo.destroy();
        }
        // Emptying the list makes isValid false, so a later bidding loadNetworkAd loads again
        // instead of reporting a destroyed ad.
        nativeAdDataList.clear();
    }

    private void initSDK() {
        // The network ad is requested only after QY's init reports success; an init failure ends
        // this load through onAdFailed with the mediation error's code and message.
        QyCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    private void loadAd() {
        try {
            AdSdk.getAdManager().loadNativeExpress(mContext, mSpaceId, expressViewWidth, expressViewHeight, new JyNativeExpress.LoadListener() {
                @Override
                public void onLoad(JyNativeExpress ad) {
                    // Added before reporting, so isValid and getNativeListInfo already see the ad.
                    nativeAdDataList.add(new QyCustomerNativeAd((Activity) mContext, ad, QyCustomerNativeAdapter.this));
                    // A bid reports the network's eCPM as its price and reports no load here; the
                    // load is reported later by loadNetworkAd.
                    if (isBidding) {
                        onC2SBiddingSuccess(ad.getEcpm());
                    } else {
                        onAdLoad();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // The int code is passed on as a string, e.g. 40020 becomes "40020".
                    onAdFailed(String.valueOf(code), message);
                }
            });
        } catch (Throwable e) {
            // A throw from the SDK call itself is reported with code "-1".
            onAdFailed("-1", e.getMessage());
        }
    }
}
