/*
 * Loads Magic feed ads for the AMPS native mediation layer and keeps each result as an
 * MgcCustomerNativeAd in nativeAdDataList. startBid and loadNetworkAd both run MgcCommon
 * initialisation and then loadAd. loadAd builds a MagicFeedAd at the express view size; on load it
 * wraps and stores the ad, then reports either a bid price or a load. A later loadNetworkAd in
 * bidding mode reuses the stored list instead of loading again. Show, click and close events go
 * first to the list's first wrapper and then to the adapter, on whichever thread Magic or
 * MgcCommon calls back on.
 */
package com.engine.turbo.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;

import com.engine.turbo.core.mgc.ad.feed.MagicFeedAd;
import com.engine.turbo.core.mgc.ad.feed.MagicFeedAdListener;
import com.engine.turbo.core.mgc.manage.MagicAdError;
import com.engine.turbo.sdk.TurboLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class MgcCustomerNativeAdapter extends AMPSNativeAdapter {

    /**
     * getNativeListInfo returns this list directly, so callers see the same list that the adapter
     * appends to and clears.
     */
    private final List<AMPSNativeAdExpressInfo> nativeAdDataList = new ArrayList<>();

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener nativeAdAdapterListener) {
        super.loadNetworkAd(context, adapterModel, nativeAdAdapterListener);
        // This is the second phase of bidding: the earlier bid left a wrapper in the list, so only
        // the load is reported.
        if (isBidding && !nativeAdDataList.isEmpty()) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel networkModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, networkModel, adBiddingListener);
        initSDK();
    }

    @Override
    public boolean isValid() {
        // Valid while at least one wrapper is held.
        return !nativeAdDataList.isEmpty();
    }


    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        return nativeAdDataList;
    }

    @Override
    public void destroy() {
        // Each wrapper destroys its own feed ad before the list is emptied, which makes isValid
        // return false.
        for (AMPSNativeAdExpressInfo ampsNativeAdInfo : nativeAdDataList) {
            ampsNativeAdInfo.destroy();
        }
        nativeAdDataList.clear();
    }

    private void initSDK() {
        MgcCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                // The failure is reported directly on the calling thread, not posted to the main
                // thread.
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }
    private void loadAd() {
        try {
            String tagId = mSpaceId; // 流量 ID
            // Passed with no entries, so no extra parameters go with the request.
            HashMap<String, String> extra = new HashMap<>();
            TurboLog.e("MgcCommon   loadAd   " +expressViewWidth+"-----       "+expressViewHeight);
            // The request size comes from the inherited expressViewWidth and expressViewHeight.
            MagicFeedAd feedAd = new MagicFeedAd(mContext, tagId, expressViewWidth,expressViewHeight, extra);

            feedAd.loadAd(new MagicFeedAdListener() {
                @Override
                public void onMgcFeedAdLoaded(MagicFeedAd ad) {
                    // Requires mContext to be an Activity, because the cast throws
                    // ClassCastException otherwise; the captured feedAd is wrapped, not the ad
                    // parameter.
                    MgcCustomerNativeAd mgcCustomerNativeAd = new MgcCustomerNativeAd((Activity) mContext, feedAd, MgcCustomerNativeAdapter.this);
                    // Each successful load appends one wrapper, and only destroy empties the list.
                    nativeAdDataList.add(mgcCustomerNativeAd);
                    if (isBidding) {
                        // The bid price is read from the same feed ad and passed on unchanged; for
                        // example, a price of 150 reaches onC2SBiddingSuccess as 150.
                        int bidPrice = feedAd.getBidPrice();
                        MgcCustomerNativeAdapter.this.onC2SBiddingSuccess(bidPrice);
                    } else {
                        MgcCustomerNativeAdapter.this.onAdLoad();
                    }
                }

                @Override
                public void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> extMap) {

                }

                @Override
                public void onMgcFeedAdError(MagicFeedAd ad, MagicAdError error) {
                    MgcCustomerNativeAdapter.this.onAdFailed(String.valueOf(error.getCode()), error.getMsg());
                }

                @Override
                public void onMgcFeedAdClick(MagicFeedAd ad) {
                    // Events are routed to the first wrapper only, which is the ad just loaded
                    // when the list holds a single entry.
                    if (!nativeAdDataList.isEmpty()) {
                        ((MgcCustomerNativeAd) nativeAdDataList.get(0)).onAdClickEvent();
                    }
                    MgcCustomerNativeAdapter.this.onAdClicked();
                }

                @Override
                public void onMgcFeedAdDidExposure(MagicFeedAd ad) {
                }

                @Override
                public void onMgcFeedAdShow(MagicFeedAd ad) {
                    if (!nativeAdDataList.isEmpty()) {
                        ((MgcCustomerNativeAd) nativeAdDataList.get(0)).onAdShowEvent();
                    }
                    MgcCustomerNativeAdapter.this.onAdShow();
                }

                @Override
                public void onMgcFeedAdHidden(MagicFeedAd ad) {

                }

                @Override
                public void onMgcFeedAdClose(MagicFeedAd ad) {
                    if (!nativeAdDataList.isEmpty()) {
                        ((MgcCustomerNativeAd) nativeAdDataList.get(0)).onAdCloseEvent();
                    }
                    MgcCustomerNativeAdapter.this.onAdDismiss();
                }
            });
        } catch (Throwable e) {
            // Failures while constructing or starting the load become an ad failure with code -1
            // and the exception's message.
            onAdFailed("-1", e.getMessage());
        }
    }
}
