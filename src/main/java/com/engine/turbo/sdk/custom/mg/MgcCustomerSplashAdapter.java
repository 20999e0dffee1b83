/*
 * Wraps a MagicSplashAd behind the AMPSSplashAdapter contract. Both loadNetworkAd and startBid
 * call the superclass and then initialize MgcCommon, whose success callback runs loadAd to build
 * the full-screen ad and register its listener. mSplashAd is the shared state: loadAd sets it,
 * isValid and showAd test it, and destroy clears it. Failure, show, click and dismiss events are
 * posted to the main looper. The load and bid-success callbacks, however, are called directly on
 * whatever thread delivers them.
 */
package com.engine.turbo.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.engine.turbo.core.mgc.ad.splash.MagicSplashAd;
import com.engine.turbo.core.mgc.ad.splash.MagicSplashAdListener;
import com.engine.turbo.core.mgc.manage.MagicAdError;
import com.engine.turbo.sdk.custom.ALog;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Magic Custom Splash Adapter
 */
public class MgcCustomerSplashAdapter extends AMPSSplashAdapter {
    /**
     * Assigned before the load result comes back, so isValid is true once the ad object exists,
     * whether or not the load succeeded.
     */
    private MagicSplashAd mSplashAd;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener adapterListener) {
        super.loadNetworkAd(context, adapterModel, adapterListener);
        
        // Reuses the ad loaded during startBid. Unlike the reward adapter, onAdLoad is called here
        // on the caller's thread rather than posted.
        if (isBidding && mSplashAd != null) {
            onAdLoad();
            return;
        }
        
        initSDK();
    }
    
    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adapterBiddingListener) {
        super.startBid(context, adapterModel, adapterBiddingListener);
        // Starts the load so that a later bidding loadNetworkAd can take its early return.
        initSDK();
    }
    
    @Override
    public boolean isValid() {
        return mSplashAd != null;
    }
    
    @Override
    public void showAd(ViewGroup container) {
        if (mSplashAd == null || container == null) {
            throw new RuntimeException("Magic splash showAd: ad or container is null");
        }
        // mContext must be an Activity here; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) mContext;
        // show always runs on the main thread and is posted when called from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mSplashAd.show(activity, container);
        } else {
            mainHandler.post(() -> mSplashAd.show(activity, container));
        }
    }
    
    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            // Clearing the reference makes isValid false and keeps a later bidding load from
            // reusing the destroyed ad.
            mSplashAd = null;
        }
    }
    
    private void initSDK() {
        // Loading starts only from the shared init's success callback; an init failure is reported
        // through onAdFailed on the main thread.
        MgcCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }
            
            @Override
            public void failCallBack(AMPSError error) {
                ALog.e("MgCommon", "Magic splash init fail: " + error.getMessage());
                mainHandler.post(() -> onAdFailed(error.getCode(), error.getMessage()));
            }
        });
    }
    
    /**
     * getRealMetrics gives the full display including system bars, returned as {width, height};
     * for example, a 1080 by 2400 panel gives {1080, 2400}.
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
            ALog.i("MgCommon", "Magic splash load tagId: " + tagId);
            
            int[] reallySize = getRealScreenSize(mContext);
            int width = reallySize[0];
            int height = reallySize[1];
            
            HashMap<String, String> ext = new HashMap<>();
            // The splash ad is sized to the real full-screen dimensions and gets an empty ext map.
            mSplashAd = new MagicSplashAd(mContext, tagId, width, height, ext);
            mSplashAd.loadAd(new MagicSplashAdListener() {
                @Override
                public void onMgcSplashAdLoaded(MagicSplashAd magicSplashAd) {
                    ALog.d("MgCommon", "onMgcSplashAdLoaded");
                    // During a bid, the price from getBidPrice goes to onC2SBiddingSuccess;
                    // otherwise the load is reported. Both calls run on the listener's thread.
                    if (isBidding) {
                        int price = magicSplashAd.getBidPrice();
                        onC2SBiddingSuccess(price);
                    } else {
                        onAdLoad();
                    }
                }
                
                @Override
                public void onMgcSplashAdError(MagicSplashAd magicSplashAd, MagicAdError magicAdError) {
                    ALog.e("MgCommon", "onMgcSplashAdError: " + magicAdError.getCode() + " - " + magicAdError.getMsg());
                    mainHandler.post(() -> onAdFailed(String.valueOf(magicAdError.getCode()), magicAdError.getMsg()));
                }
                
                @Override
                public void onMgcSplashAdShow(MagicSplashAd magicSplashAd) {
                    mainHandler.post(() -> onAdShow());
                }
                
                @Override
                public void onMgcSplashAdClick(MagicSplashAd magicSplashAd) {
                    mainHandler.post(() -> onAdClicked());
                }
                
                // Hidden, skip and finish are each forwarded as onAdDismiss.
                @Override
                public void onMgcSplashAdHidden(MagicSplashAd magicSplashAd) {
                    mainHandler.post(() -> onAdDismiss());
                }
                
                @Override
                public void onMgcSplashAdSkip(MagicSplashAd magicSplashAd) {
                    mainHandler.post(() -> onAdDismiss());
                }
                
                @Override
                public void onMgcSplashAdTimeout(MagicSplashAd magicSplashAd) {
                    // A timeout becomes a load failure with code "-1" and a fixed message.
                    mainHandler.post(() -> onAdFailed("-1", "load ad timeout"));
                }
                
                @Override
                public void onMgcSplashAdData(MagicSplashAd magicSplashAd, Map<String, Object> map) {
                
                }
                
                @Override
                public void onMgcSplashAdDidExposure(MagicSplashAd magicSplashAd) {
                
                }
                
                @Override
                public void onMgcSplashAdDidFinish(MagicSplashAd magicSplashAd) {
                    mainHandler.post(() -> onAdDismiss());
                }
            });
        } catch (Throwable e) {
            // Any Throwable from sizing, construction or the load call is reported as onAdFailed
            // with code "-1".
            ALog.e("MgCommon", "Magic splash load exception: " + e.getMessage());
            mainHandler.post(() -> onAdFailed("-1", e.getMessage()));
        }
    }
}
