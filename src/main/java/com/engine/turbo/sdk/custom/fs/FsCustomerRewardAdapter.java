/*
 * Loads and shows one Fission rewarded video through the AMPS reward adapter API. loadNetworkAd
 * and startBid both run initSDK, which takes the app and unit ids from the space JSON, goes
 * through the shared FsCommon init and then requests one ad. The ad is held from onLoad, but
 * mIsValid becomes true only when its material is cached. That is also when the bid or load is
 * reported and the interaction listener is attached. Closing does not destroy the ad; only
 * destroy() releases it, and a reward reaches AMPS only when the SDK verifies it.
 */
package com.engine.turbo.sdk.custom.fs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.engine.turbo.sdk.TurboError;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class FsCustomerRewardAdapter extends AMPSRewardAdapter {

    /**
     * Held from onLoad until destroy(); closing the ad leaves it set.
     */
    private IFissionRewardVideo mFissionRewardVideo;
    /**
     * True only after onMaterialCached ran with a loaded ad; cleared when a new ad arrives or
     * caching fails.
     */
    private boolean mIsValid;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel baiduAdapterModel, AMPSRewardVideoAdAdapterListener rewardVideoAdAdapterListener) {
        super.loadNetworkAd(context, baiduAdapterModel, rewardVideoAdAdapterListener);
        // After a bid, startBid has already loaded the ad, so the later load call reports success
        // straight from it.
        if (isBidding && mFissionRewardVideo != null) {
            onAdLoad();
            return;
        }

        // The outcome arrives later through the init and load callbacks rather than from this
        // call.
        initSDK();

    }

    @Override
    public void startBid(Context context, AMPSAdapterModel baiduAdapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, baiduAdapterModel, adBiddingListener);
        // Follows the same path as loading; isBidding makes onMaterialCached send the eCPM as the
        // bid.
        initSDK();
    }

    @Override
    public boolean isValid() {
        // Example: after onLoad but before caching, the ad is non-null and mIsValid is false, so
        // this returns false.
        if (mFissionRewardVideo != null) {
            return mIsValid;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            FsLogUtils.d(FsCommon.LOG_TAG, "reward show");
            // A null activity only logs; AMPS receives no show failure for it.
            if (activity == null) {
                FsLogUtils.d(FsCommon.LOG_TAG, "reward show fail,activity == null");
                return;
            }
            if (mFissionRewardVideo != null) {
                // Off the main thread, the show is posted to the main looper and runs later,
                // outside the try block.
                if (FsCommon.isMainThread()) {
                    mFissionRewardVideo.showReward(activity);
                } else {
                    new Handler(Looper.getMainLooper())
                            .post(() -> mFissionRewardVideo.showReward(activity));

                }
            } else {

                onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", "mFissionRewardVideo is null");
            }
        } catch (Exception e) {
            FsLogUtils.d(FsCommon.LOG_TAG, "show ad exception:" + e.getMessage());
            onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", e.getMessage());
        }

    }

    @Override
    public void destroy() {
        if (mFissionRewardVideo != null) {
            // mIsValid is left set, but isValid returns false once the ad is null.
            mFissionRewardVideo.destroy();
            mFissionRewardVideo = null;
        }
    }

    private void initSDK() {
        try {
            // Any throw while parsing mSpaceId or reading its fields is caught below and reported
            // as a load failure.
            MyData data = GsonUtils.parseJson(mSpaceId);
            // app_id becomes the seat app secret, which FsCommon hands to Fission as its app id.
            mInitAdapterConfig.setSeatAppSecret(data.app_id);
            FsCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    // unit_id is used as the slot id, and the load starts only once init succeeds.
                    loadAd(data.unit_id);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(FsCommon.LOG_TAG, "  load  hAd onLoadFail code:" + error.getCode() + " message:" + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } catch (Throwable e) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", e.getMessage());
        }
    }

    private void loadAd(String unitId) {

        try {
            ALog.i(FsCommon.LOG_TAG, "onInterstitial_loadad:" + unitId);
            // Asks for a single ad for this unit, with an empty request id.
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(mContext)
                    .setRequestId("")
                    .setSlotType(5)
                    .setSlotId(unitId)
                    .setCount(1);
            FissionSlot slot = builder.build();
            FissionSdk.getLoadManager().loadRewardVideo(slot, new IFissionLoadManager.RewardVideoLoadListener() {
                @Override
                public void onLoad(List<IFissionRewardVideo> list) {
                    // A null list returns without any AMPS callback.
                    if (list == null) {
                        return;
                    }
                    FsLogUtils.d(FsCommon.LOG_TAG, "onLoad list size:" + list.size());
                    if (list.isEmpty()) {
                        onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", "empty ad list");
                        return;
                    }
                    // Only the first ad is kept, and validity waits until its material is cached.
                    mFissionRewardVideo = list.get(0);
                    mIsValid = false;
                }

                @Override
                public void onError(int i, String s) {
                    FsLogUtils.d(FsCommon.LOG_TAG, "onError" + " code:" + i + " msg:" + s);
                    // The SDK code is only logged; AMPS receives the adapter load error code
                    // instead.
                    onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", s);
                }

                @Override
                public void onMaterialCached() {
                    FsLogUtils.d(FsCommon.LOG_TAG, "onMaterialCached");
                    // Acts only when an ad was delivered; otherwise the cache event is ignored and
                    // nothing is reported.
                    if (mFissionRewardVideo != null) {
                        mIsValid = true;

                        // Example: with isBidding true and an eCPM of 500, AMPS gets
                        // onC2SBiddingSuccess(500); with isBidding false, it gets onAdLoad.
                        if (isBidding) {
                            int eCpm = mFissionRewardVideo.getECpm();
                            onC2SBiddingSuccess(eCpm);
                        } else {
                            onAdLoad();
                        }

                        mFissionRewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                            @Override
                            public void onClick(View view) {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onClick ");
                                onAdClicked();
                            }

                            @Override
                            public void onShow() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onShow ");
                                onAdShow();
                            }

                            @Override
                            public void onShowFailed(int code, String message) {
                                FsLogUtils.d(FsCommon.LOG_TAG, "showReward fail code:" + code);
                                onAdShowFailed(code + "", message);
                            }

                            @Override
                            public void onClose() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onClose ");
                                // Close only reports the dismissal; the ad and mIsValid are kept,
                                // so closing does not change what isValid returns.
                                onAdDismiss();
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, Bundle bundle) {
                                FsLogUtils.d(FsCommon.LOG_TAG, "reward reward: " + b + "   count:" + i);
                                // Only a verified reward is forwarded, and always as (true, 0,
                                // null); the SDK's count is only logged and its bundle is dropped.
                                if (b) {
                                    onRewardArrived(true, 0, null);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onVideoComplete ");

                                // Qualified with the outer class because an unqualified call here
                                // would invoke this listener's own onVideoComplete again.
                                FsCustomerRewardAdapter.this.onVideoComplete();
                            }

                            @Override
                            public void onVideoError() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onVideoError ");
                                // Qualified for the same reason, so the call reaches the adapter's
                                // onVideoError rather than this listener's.
                                FsCustomerRewardAdapter.this.onVideoError();
                            }
                        });
                    }
                }

                @Override
                public void onMaterialCacheFailed(int i, String s) {
                    // Cache failure clears validity and reports a load failure to AMPS.
                    mIsValid = false;
                    FsLogUtils.d(FsCommon.LOG_TAG, "onMaterialCacheFailed code:" + i + " msg:" + s);
                    // As in onError, AMPS receives the adapter load error code rather than the
                    // SDK's code.
                    onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", s);
                }
            });
        } catch (Throwable e) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", e.getMessage());
        }
    }

}
