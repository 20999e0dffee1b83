/*
 * Wraps a MagicRewardAd behind the AMPSRewardAdapter contract so the AMPS layer can load, bid on,
 * show and destroy it. Both loadNetworkAd and startBid call the superclass first and then
 * initialize the shared MgcCommon SDK. On success, the init callback runs loadAd, which builds the
 * ad at full screen size and translates its listener events into base-class callbacks. mRewardAd
 * is the shared state: loadAd sets it, isValid and showAd test it, and destroy clears it. Every
 * base-class callback is posted to the main looper through mainHandler, and a load finished during
 * bidding reports a price instead of a load.
 */
package com.engine.turbo.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.engine.turbo.core.mgc.ad.reward.MagicRewardAd;
import com.engine.turbo.core.mgc.ad.reward.MagicRewardAdListener;
import com.engine.turbo.core.mgc.manage.MagicAdError;
import com.engine.turbo.sdk.custom.ALog;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Magic Custom Reward Adapter
 */
public class MgcCustomerRewardAdapter extends AMPSRewardAdapter {
    /**
     * Set in loadAd as soon as the ad object is built, before its load result arrives, so isValid
     * reports true from then on until destroy clears it.
     */
    private MagicRewardAd mRewardAd;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSRewardVideoAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, adapterModel, adapterListener);
        
        // Reuses an ad already built by the startBid load: only the load callback is reported, and
        // no second init or load runs. The check looks at the reference alone, not at whether that
        // load succeeded.
        if (isBidding && mRewardAd != null) {
            mainHandler.post(this::onAdLoad);
            return;
        }
        
        initSDK();
    }
    
    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adapterBiddingListener) {
        super.startBid(context, adapterModel, adapterBiddingListener);
        // Loading starts here so that a later loadNetworkAd with isBidding set can take its early
        // return.
        initSDK();
    }
    
    @Override
    public boolean isValid() {
        return mRewardAd != null;
    }
    
    @Override
    public void showAd(Activity activity) {
        // Showing needs a prior loadAd; calling this before that or after destroy fails fast here.
        if (mRewardAd == null) {
            throw new RuntimeException("Magic reward showAd: ad is null");
        }
        // showDialog always runs on the main thread. When called from another thread it is posted,
        // so this method may return before the dialog opens.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRewardAd.showDialog(activity);
        } else {
            mainHandler.post(() -> mRewardAd.showDialog(activity));
        }
    }
    
    @Override
    public void destroy() {
        if (mRewardAd != null) {
            mRewardAd.destroy();
            // Clearing the reference makes isValid false and keeps a later bidding loadNetworkAd
            // from reusing the destroyed ad.
            mRewardAd = null;
        }
    }
    
    private void initSDK() {
        // Init goes through the shared MgcCommon singleton with this adapter's init config, and
        // loading starts only from its success callback.
        MgcCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }
            
            @Override
            public void failCallBack(AMPSError error) {
                ALog.e("MgCommon", "Magic reward init fail: " + error.getMessage());
                mainHandler.post(() -> onAdFailed(error.getCode(), error.getMessage()));
            }
        });
    }
    
    /**
     * Uses getRealMetrics, so the size covers the whole display including system bars. For
     * example, a 1080 by 2400 panel yields {1080, 2400}, width first.
     */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }
    
    private void loadAd() {
        try {
            final String tagId = mSpaceId;
            ALog.i("MgCommon", "Magic reward load tagId: " + tagId);
            
            int[] reallySize = getRealScreenSize(mContext);
            int width = reallySize[0];
            int height = reallySize[1];
            
            HashMap<String, String> ext = new HashMap<>();
            mRewardAd = new MagicRewardAd(mContext, tagId, width, height, ext);
            mRewardAd.loadAd(new MagicRewardAdListener() {
                @Override
                public void onMgcRewardAdData(MagicRewardAd magicRewardAd, Map<String, Object> map) {
                
                }
                
                @Override
                public void onMgcRewardAdVideoStart(MagicRewardAd magicRewardAd) {
                
                }
                
                @Override
                public void onMgcRewardAdVideoError(MagicRewardAd magicRewardAd, String s, String s1) {
                
                }
                
                @Override
                public void onMgcRewardAdVideoEnd(MagicRewardAd magicRewardAd) {
                
                }

                @Override
                public void onMgcRewardAdLoaded(MagicRewardAd magicRewardAd) {
                    ALog.d("MgCommon", "onMgcRewardAdLoaded");
                    // During a bid, the loaded ad's price goes to onC2SBiddingSuccess instead of
                    // onAdLoad, and the later loadNetworkAd then reports the load.
                    if (isBidding) {
                        int price = magicRewardAd.getBidPrice();
                        mainHandler.post(() -> onC2SBiddingSuccess(price));
                    } else {
                        mainHandler.post(() -> onAdLoad());
                    }
                }

                @Override
                public void onMgcRewardAdError(MagicRewardAd magicRewardAd, MagicAdError magicAdError) {
                    ALog.e("MgCommon", "onMgcRewardAdError: " + magicAdError.getCode() + " - " + magicAdError.getMsg());
                    mainHandler.post(() -> onAdFailed(String.valueOf(magicAdError.getCode()), magicAdError.getMsg()));
                }

                @Override
                public void onMgcRewardAdShow(MagicRewardAd magicRewardAd) {
                    mainHandler.post(() -> onAdShow());
                }

                @Override
                public void onMgcRewardAdHidden(MagicRewardAd magicRewardAd) {

                }

                @Override
                public void onMgcRewardAdClick(MagicRewardAd magicRewardAd) {
                    mainHandler.post(() -> onAdClicked());
                }

                @Override
                public void onMgcRewardAdClose(MagicRewardAd magicRewardAd) {
                    mainHandler.post(() -> onAdDismiss());
                }

                @Override
                public void onMgcRewardAdDidExposure(MagicRewardAd magicRewardAd) {

                }

                @Override
                public void onMgcRewardAdDidFinish(MagicRewardAd magicRewardAd) {
                    // Completion is forwarded as a reward arrival with the fixed arguments true, 0
                    // and null.
                    mainHandler.post(() -> onRewardArrived(true, 0, null));
                }
            });
        } catch (Throwable e) {
            // Catching Throwable sends any failure in sizing, construction or the load call to
            // onAdFailed with code "-1".
            ALog.e("MgCommon", "Magic reward load exception: " + e.getMessage());
            mainHandler.post(() -> onAdFailed("-1", e.getMessage()));
        }
    }
}
