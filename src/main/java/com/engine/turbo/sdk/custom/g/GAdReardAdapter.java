/*
 * Connects a reward-video ad from the RewardVideoAD SDK to the AMPSRewardAdapter mediation
 * contract. Both loadNetworkAd and startBid run initSDK, which parses mSpaceId into a bidding type
 * and unit id and initializes the shared GCommon channel. On success, loadAd runs on a thread pool
 * and creates the ad, either directly for "C2S" or after a GDTBiddingUtils request returns a
 * token. The listener built in getRewardVideoAD maps SDK events onto base-class callbacks.
 * mRewardVideoAD is the shared state: loadAd sets it, isValid, showAd and the load callback read
 * it, and destroy clears it.
 */
package com.engine.turbo.sdk.custom.g;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.engine.turbo.sdk.TurboError;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;
import com.engine.turbo.sdk.tn.ThreadUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class GAdReardAdapter extends AMPSRewardAdapter {

    private RewardVideoAD mRewardVideoAD;
    /**
     * Replaced by the parsed type in initSDK; any value other than exactly "C2S" takes the
     * token-bidding path in loadAd.
     */
    private String biddingType = "S2S";
    /**
     * Filled from GCommon only after channel init succeeds, because the bidding request in loadAd
     * needs it.
     */
    private String appId = "";

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSRewardVideoAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // After a bid has already produced an ad (startBid followed by loadNetworkAd), the load is
        // reported at once and nothing is initialized or fetched again.
        if (isBidding && mRewardVideoAD != null) {
            onAdLoad();
            return;
        }
        //Start the advertising SDK operation
        initSDK();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener paBiddingListener) {
        super.startBid(context, adapterModel, paBiddingListener);
        //Start the advertising SDK operation
        initSDK();
    }

    @Override
    public boolean isValid() {
        // Defers to the SDK's own validity check, so an ad that has expired after loading reports
        // false; it is also false before any load and after destroy.
        if (null != mRewardVideoAD)
            return mRewardVideoAD.isValid();
        else
            return false;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            // The outer catch only sees failures raised while scheduling; a missing or invalid ad
            // is reported from inside the runnable instead.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Shows only while the SDK still reports the ad valid; otherwise a show
                    // failure is reported.
                    RewardVideoAD ad = mRewardVideoAD;
                    if (ad != null && ad.isValid()) {
                        ad.showAD();
                    } else {
                        onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", "ad is not valid");
                    }
                }
            });
        } catch (Exception e) {
            ALog.e(GCommon.LOG_TAG, "show ad exception:" + e.getMessage());
            onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", e.getMessage());
        }
    }

    @Override
    public void destroy() {
        if (null != mRewardVideoAD) {
            // Only the reference is dropped. isValid then returns false, and a later load builds a
            // new ad.
            mRewardVideoAD = null;
        }
    }

    /**
     * Initialize the advertising SDK
     */
    private void initSDK() {
        try {
            // mSpaceId is JSON holding the bidding type and the unit_id placement. A parse failure
            // lands in the Throwable catch and is reported as ERROR_AD_ADAPTER_LOAD.
            MyData data = GsonUtils.parseJson(mSpaceId);
            this.biddingType = data.type;
            //Start the advertising SDK operation
            GCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    // appId is copied before loadAd runs so the bidding path sees the value from
                    // the finished init.
                    appId = GCommon.getInstance().getAppId();
                    loadAd(data.unit_id);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(GCommon.LOG_TAG, "  load  hAd onLoadFail code:" + error.getCode() + " message:" + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } catch (Throwable t) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
        }
    }

    private void loadAd(final String unitId) {
        try {
            // The inner catch reports failures inside the pooled task, and the outer catch reports
            // failures to submit it. Both report through onAdFailed.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                    ALog.i(GCommon.LOG_TAG, "onReward_loadad:" + unitId);

                    // "C2S" builds the ad with an empty token, which getRewardVideoAD turns into
                    // the constructor without a token. Every other type first asks for a bidding
                    // token.
                    if (biddingType.equals("C2S")) {
                        mRewardVideoAD = getRewardVideoAD(mContext, unitId, "");
                        mRewardVideoAD.loadAD();
                    } else {
                        GDTBiddingUtils gDTBiddingUtils = new GDTBiddingUtils(mContext, appId);
                        gDTBiddingUtils.requestBidding(unitId, new GDTBiddingUtils.BiddingCallback() {
                            @Override
                            public void onSuccess(GDTBiddingUtils.BiddingResponse response) {
                                String token = response.getToken();
                                //Bidding SUCCESS
                                response.getPrice();
                                // If the returned token is empty, getRewardVideoAD falls back to
                                // the constructor without a token, the same as the "C2S" path.
                                mRewardVideoAD = getRewardVideoAD(mContext, unitId, token);
                                mRewardVideoAD.loadAD();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ALog.i(GCommon.LOG_TAG, "----onrewardAd，errorMsg  ");
                                onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", errorMsg);
                            }
                        });
                    }
                    } catch (Throwable t) {
                        onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
        }
    }

    /**
     * Protected so a subclass can change how the ad is built. The listener calls back into this
     * adapter's base-class callbacks.
     */
    protected RewardVideoAD getRewardVideoAD(Context context, String unitId, String token) {
        RewardVideoAD rewardVideoAD;
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                ALog.i(GCommon.LOG_TAG, "----onADLoad-----");
                // Skips load events that arrive after destroy has cleared the field.
                if (mRewardVideoAD == null) {
                    return;
                }
                // In bidding mode the ad's eCPM is reported as the bid through
                // onC2SBiddingSuccess. A plain load reports onAdLoad instead.
                if (isBidding) {
                    int ecpm = mRewardVideoAD.getECPM();
                    onC2SBiddingSuccess(ecpm);
                } else
                    onAdLoad();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                ALog.i(GCommon.LOG_TAG, "----onADShow--");
                onAdShow();
            }

            @Override
            public void onADClick() {
                onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                GAdReardAdapter.this.onVideoComplete();
            }

            @Override
            public void onError(AdError adError) {
                onAdFailed(adError.getErrorCode() + "", "onError");
            }

            @Override
            public void onADClose() {
                onAdDismiss();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                ALog.i(GCommon.LOG_TAG, "----onReward--");
                // Every reward event reports arrival with the fixed values 0 and null, whatever
                // the map holds.
                onRewardArrived(true, 0, null);
            }
        };
        // An empty or null token selects the four-argument constructor. A non-empty token is
        // passed as the fifth argument.
        if (TextUtils.isEmpty(token)) {
            rewardVideoAD = new RewardVideoAD(context, unitId, rewardVideoADListener, false);
        } else {
            rewardVideoAD = new RewardVideoAD(context, unitId, rewardVideoADListener, false, token);
        }

        rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            }
        });
        // Attaches mUserId for server-side reward verification. Any failure here is swallowed, so
        // the ad is still returned without those options.
        try {
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            builder.setUserId(mUserId);
            rewardVideoAD.setServerSideVerificationOptions(builder.build());
        } catch (Throwable ignore) {
        }

        // GCommon returns fresh load params with an empty dev-extra map on each call.
        rewardVideoAD.setLoadAdParams(GCommon.getInstance().getLoadAdParams());

        return rewardVideoAD;
    }
}
