/*
 * Bridges AMPS rewarded-video requests to Advista template reward ads, following the same load
 * path as the other Advista adapters. loadNetworkAd and startBid both reach initAndLoadAd, which
 * validates the ids and the Activity, waits on AdvistaCommon's init when needed, and then posts
 * the Advista load on the UI thread. onAdLoaded keeps the ad, and onResourceReady marks it ready
 * and reports either a bid price or a load. When Advista verifies a reward, it is passed to AMPS
 * together with the transaction id.
 */
package com.engine.turbo.sdk.custom.advista;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.engine.turbo.sdk.custom.ALog;
import com.jiaads.advista.mob.ad.TemplateAd;
import com.jiaads.advista.mob.ad.listener.RewardAdListener;
import com.jiaads.advista.mob.ad.listener.RewardInfo;
import com.jiaads.advista.sdk.AdLoadParams;
import com.jiaads.advista.sdk.AdvistaSdk;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class AdvistaRewardedVideoAdapter extends AMPSRewardAdapter implements RewardAdListener {
    private static final String TAG = "AdvistaRewardedVideoAdapter";
    private TemplateAd rewardVideoAd;
    private boolean isReady;
    /**
     * Extra data sent with every reward report; it is built on the first onRewardVerify and reused
     * after that.
     */
    private Map<String, Object> extraMap;
    private String mExtraInfo;
    /**
     * Set only by startBid; together with the inherited isBidding, it makes onResourceReady report
     * a bid price instead of a load.
     */
    private boolean isC2SBidding = false;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel,
            AMPSRewardVideoAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // A bid that has already produced an ad is turned into a load result without requesting it
        // again.
        if (isBidding && rewardVideoAd != null) {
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
        String unitId = mSpaceId;
        // Both the appId and the space id must be non-empty, otherwise the load fails before any
        // init or request.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            ALog.e(TAG, "Advista appId or unitId is empty.");
            onAdFailed("-1", "Advista appId or unitId is empty.");
            return;
        }
        // Reward loads need an Activity, both for the UI-thread hop and for the SDK call.
        if (!(context instanceof Activity)) {
            ALog.e(TAG, "loadNetworkAd: context must be Activity");
            onAdFailed("-1", "context must be Activity");
            return;
        }
        Activity activity = (Activity) context;
        // Without a completed init, the load runs from the shared init's success callback; an init
        // failure becomes this ad's load failure.
        if (!AdvistaCommon.isInitialized) {
            AdvistaCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    loadRewardVideoAd(activity, unitId);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(TAG, "Advista init failed: " + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } else {
            loadRewardVideoAd(activity, unitId);
        }
    }

    private void loadRewardVideoAd(Activity activity, String unitId) {
        // Failures while building the parameters or posting the task become a load failure; an
        // exception thrown later inside the posted task is outside this try.
        try{
            // The extra info is reset to null before every load, so the request carries no extra
            // info.
            mExtraInfo = null;
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(unitId)
                    .setMute(true)
                    .setExtraInfo(mExtraInfo)
                    .build();
            activity.runOnUiThread(() -> AdvistaSdk.getInstance().loadRewardVideoAd(activity, adLoadParams, AdvistaRewardedVideoAdapter.this));

        } catch (Throwable throwable){
            ALog.e(TAG, "loadRewardVideoAd exception: " + throwable.getMessage());
            onAdFailed("-1", throwable.getMessage());
        }
    }

    @Override
    public boolean isValid() {
        // True only after onResourceReady has run with a stored ad and before destroy.
        return rewardVideoAd != null && isReady;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a live Activity and a ready ad, otherwise this throws instead of returning
        // quietly.
        if (activity == null || activity.isDestroyed()) {
            throw new RuntimeException("Advista reward showAd: activity is null or destroyed");
        }
        if (rewardVideoAd == null || !isReady) {
            throw new RuntimeException("Advista reward showAd: ad is not ready");
        }
        rewardVideoAd.getAdControllerProxy().showAd();
    }

    @Override
    public void destroy() {
        // Clears the ad and its readiness, so isValid becomes false and showAd throws until the
        // next load.
        rewardVideoAd = null;
        isReady = false;
    }

    @Override
    public void onAdLoaded(TemplateAd ad) {
        this.rewardVideoAd = ad;
    }

    @Override
    public void onResourceReady() {
        // Resources reported with no stored ad count as "no ad" and fail the load.
        if (rewardVideoAd == null){
            onAdFailed("-1", "Advista no ad");
            return;
        }
        isReady = true;
        if (isBidding || isC2SBidding) {
            // The eCPM is truncated to an int for the bid, so 8.75 becomes 8.
            int price = (int) (double) rewardVideoAd.getAdControllerProxy().getECPM();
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

    /**
     * Skips produce no AMPS event here; only onAdClosed reports a dismiss.
     */
    @Override
    public void onAdSkipped() {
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
    public void onAdClosed() {
        super.onAdDismiss();
    }

    /**
     * The end of video playback is not reported; the reward flows through onRewardVerify instead.
     */
    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onRewardVerify(RewardInfo rewardInfo) {
        // The map is filled only once, so every reward from this adapter instance carries the
        // transId seen on the first verify.
        if (extraMap == null) {
            extraMap = new HashMap<>();
            extraMap.put("gdt_trans_id", rewardInfo.getTransId());
        }
        // The validity flag comes from Advista, while the amount is always passed as 0.
        onRewardArrived(rewardInfo.isRewardValid(), 0, extraMap);
    }

    @Override
    public void onAdExposureFailed(int errorCode, String errorMessage) {
    }
}
