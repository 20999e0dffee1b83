/*
 * Loads and shows one Fission interstitial ad through the AMPS interstitial adapter API. Both
 * loadNetworkAd and startBid go through initSDK, which reads the app and unit ids from the space
 * JSON, makes sure the shared FsCommon init has run, and then requests one ad. The ad is held as
 * soon as onLoad hands it over, but it counts as valid only after its material is cached. At that
 * point the adapter reports either an eCPM bid or a load, depending on isBidding, and attaches the
 * click, show and close listener. Closing the ad destroys it, so each showing needs a fresh load.
 */
package com.engine.turbo.sdk.custom.fs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.engine.turbo.sdk.TurboError;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class FsCustomerInterstitialAdapter extends AMPSInterstitialAdapter implements IFission.VideoListener {

    /**
     * The loaded SDK ad; it is null before onLoad, after destroy() and after the ad is closed.
     */
    private IFissionInterstitial mFissionInterstitial;
    /**
     * Set by onMaterialCached and cleared when a new ad arrives, when caching fails and when the
     * ad closes; isValid requires both this flag and a non-null ad.
     */
    boolean isCachedSuccess;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel baiduAdapterModel, AMPSInterstitialAdAdapterListener interstitialAdapterListener) {
        super.loadNetworkAd(context, baiduAdapterModel, interstitialAdapterListener);
        // During bidding, startBid has already loaded the ad, so a load request after a won bid
        // reports success from the held ad without making a new request.
        if (isBidding && mFissionInterstitial != null) {
            onAdLoad();
            return;
        }

        // Otherwise loading starts from init, and the result arrives later through the SDK
        // callbacks rather than from this call.
        initSDK();

    }

    @Override
    public void startBid(Context context, AMPSAdapterModel baiduAdapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, baiduAdapterModel, adBiddingListener);
        // Uses the same path as a normal load; onMaterialCached sees isBidding and reports the
        // ad's eCPM instead of a load.
        initSDK();
    }

    @Override
    public boolean isValid() {
        if (mFissionInterstitial != null) {
            return isCachedSuccess;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            FsLogUtils.d(FsCommon.LOG_TAG, "Interstitial show");
            // A null activity ends the call with only a log line; no show-failure callback is
            // sent.
            if (activity == null) {
                FsLogUtils.d(FsCommon.LOG_TAG, "Interstitial show fail,activity == null");
                return;
            }

            if (mFissionInterstitial != null) {
                // show on the main thread
                if (FsCommon.isMainThread()) {
                    mFissionInterstitial.showInterstitial(activity);
                } else {
                    new Handler(Looper.getMainLooper())
                            .post(() -> mFissionInterstitial.showInterstitial(activity));
                }

            } else {
                onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", "mFissionInterstitial is null");
            }
        } catch (Exception e) {
            FsLogUtils.d(FsCommon.LOG_TAG, "show ad exception:" + e.getMessage());
            onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", e.getMessage());
        }

    }

    @Override
    public void destroy() {
        // The cached flag is left as it is, but isValid still returns false because the ad field
        // is now null.
        if (mFissionInterstitial != null) {
            mFissionInterstitial.destroy();
            mFissionInterstitial = null;
        }
    }

    /**
     * These VideoListener callbacks forward play start and play end to AMPS; pause, resume and
     * video errors are ignored.
     */
    @Override
    public void onVideoPlay() {
        onVideoPlayStart();
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoContinuePlay() {

    }

    @Override
    public void onVideoError(int i, String s) {

    }

    @Override
    public void onVideoComplete() {
        onVideoPlayEnd();
    }

    private void initSDK() {
        try {
            // mSpaceId holds JSON that is parsed into MyData; any throw here, for example from
            // parsing, ends in the catch below as a load failure.
            MyData data = GsonUtils.parseJson(mSpaceId);
            // The JSON app_id is stored as the seat app secret, which FsCommon passes to Fission
            // as its app id.
            mInitAdapterConfig.setSeatAppSecret(data.app_id);
            FsCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    // unit_id becomes the slot id, and the load starts only after init reports
                    // success.
                    loadAd(data.unit_id);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(FsCommon.LOG_TAG, "  load  Ad onLoadFail code:" + error.getCode() + " message:" + error.getMessage());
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
            // Requests a single ad (count 1) for the unit id, with an empty request id.
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(mContext)
                    .setRequestId("")
                    .setSlotType(3)
                    .setSlotId(unitId)
                    .setCount(1);
            FissionSlot slot = builder.build();
            FissionSdk.getLoadManager().loadInterstitial(slot, new IFissionLoadManager.InterstitialLoadListener() {
                @Override
                public void onLoad(List<IFissionInterstitial> list) {
                    // A null list returns without calling back to AMPS, so this load produces no
                    // result event.
                    if (list == null) {
                        return;
                    }
                    FsLogUtils.d(FsCommon.LOG_TAG, "onLoad list size:" + list.size());
                    if (list.isEmpty()) {
                        onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", "empty ad list");
                        return;
                    }
                    // Only the first ad is kept, and the flag is cleared because the new ad's
                    // material is not cached yet.
                    isCachedSuccess = false;
                    mFissionInterstitial = list.get(0);
                }

                @Override
                public void onError(int i, String s) {
                    FsLogUtils.d(FsCommon.LOG_TAG, "onLoad error" + s);
                    // The SDK's own error code is forwarded unchanged.
                    onAdFailed(i + "", s);
                }

                @Override
                public void onMaterialCached() {
                    FsLogUtils.d(FsCommon.LOG_TAG, "onMaterialCached");
                    isCachedSuccess = true;
                    // Example: with isBidding true and an eCPM of 500, AMPS receives
                    // onC2SBiddingSuccess(500); with isBidding false, it receives onAdLoad.
                    if (mFissionInterstitial != null) {
                        if (isBidding) {
                            int eCpm = mFissionInterstitial.getECpm();
                            onC2SBiddingSuccess(eCpm);
                        } else {
                            onAdLoad();
                        }
                    }

                    if (mFissionInterstitial != null) {
                        // The listener is attached only after caching, so clicks, shows and closes
                        // are reported only for an ad that has become valid.
                        mFissionInterstitial.setInterstitialInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                            @Override
                            public void onClick(View view) {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onAdVideoBarClick");
                                onAdClicked();
                            }

                            @Override
                            public void onShow() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onAdShow");
                                onAdShow();
                            }

                            @Override
                            public void onClose() {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onAdClose");
                                onAdDismiss();
                                if (mFissionInterstitial != null) {
                                    // The SDK object is destroyed on close and the field is cleared.
                                    mFissionInterstitial.destroy();
                                    mFissionInterstitial = null;
                                }
                                // Also cleared so isValid stays false until the next ad's material
                                // is cached.
                                isCachedSuccess = false;
                            }

                            @Override
                            public void onShowFailed(int code, String message) {
                                FsLogUtils.d(FsCommon.LOG_TAG, "onShowFailed code:" + code + "  msg:" + message);
                                onAdShowFailed(code + "", message);
                            }
                        });
                    }

                }

                @Override
                public void onMaterialCacheFailed(int i, String s) {
                    FsLogUtils.d(FsCommon.LOG_TAG, "onMaterialCacheFailed code:" + i + " msg:" + s);
                    // Cache failure clears the flag and reports a load failure.
                    isCachedSuccess = false;
                    onAdFailed(i + "", s);
                }
            });
        } catch (Throwable e) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", e.getMessage());
        }
    }

}
