/*
 * Adapts the com.qq.e unified interstitial SDK to the AMPS interstitial adapter contract. initSDK
 * reads the bidding type, the full-screen flag and the unit id from mSpaceId and initializes
 * through GCommon. loadAd then, on a thread pool, either builds and loads the ad directly (type
 * "C2S") or first fetches a bidding token through GDTBiddingUtils and loads with that token. The
 * listener built in createInterstitialAD turns SDK events into base-class callbacks, reporting a
 * bid price while bidding and a load otherwise. This adapter is also the media listener, attached
 * at show time, and forwards video start and completion. Callbacks are made directly on whatever
 * thread delivers them.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class GAdInterstitialAdapter extends AMPSInterstitialAdapter implements UnifiedInterstitialMediaListener {

    /**
     * Assigned on a pool thread in loadAd or in the bidding callback, and read by isValid, showAd
     * and the SDK listener.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAd;
    // 是否是客户端竞价
    private String biddingType = "S2S";

    /**
     * Only the exact string "1" selects the full-screen load and show; any other value, including
     * null, uses the regular interstitial.
     */
    private String mIsFullScreen;

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel dspAdapterModel, AMPSInterstitialAdAdapterListener dspInterstitialAdAdapterListener) {
        super.loadNetworkAd(context, dspAdapterModel, dspInterstitialAdAdapterListener);
        // Reuses an ad that a previous bid already loaded instead of requesting again.
        if(isBidding){
            if(mUnifiedInterstitialAd!=null){
                onAdLoad();
                return;
            }
        }
        initSDK();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel dspAdapterModel, AMPSAdBiddingListener dspBiddingListener) {
        super.startBid(context, dspAdapterModel, dspBiddingListener);
        initSDK();
    }

    @Override
    public boolean isValid() {
        // Validity is decided by the SDK object, not just by whether one exists.
        if(mUnifiedInterstitialAd!=null){
            return mUnifiedInterstitialAd.isValid();
        }
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        try{
            if(mUnifiedInterstitialAd!=null){
                // Attached before every show so that video start and completion reach onVideoStart
                // and onVideoComplete.
                mUnifiedInterstitialAd.setMediaListener(this);
                if(TextUtils.equals("1",mIsFullScreen)){
                    mUnifiedInterstitialAd.showFullScreenAD(activity);
                    return;
                }
                // A null activity falls back to the no-argument show; the full-screen path above
                // has no such fallback.
                if(activity!=null) {
                    mUnifiedInterstitialAd.show(activity);
                }else {
                    mUnifiedInterstitialAd.show();
                }
            }
        }catch (Exception e){
            ALog.e("GCommon","show ad exception:" + e.getMessage());
            onAdShowFailed(""+TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Only drops the reference, so isValid returns false afterwards.
        if(mUnifiedInterstitialAd!=null){
            mUnifiedInterstitialAd = null;
        }
    }

    /**
     * Filled from GCommon once init succeeds and passed to GDTBiddingUtils; it stays empty until
     * then.
     */
    private String appId = "";

    private void initSDK(){
        try{
            final MyData myData = GsonUtils.parseJson(mSpaceId);
            // Both fields are overwritten on every load from the parsed JSON.
            biddingType = myData.type;
            mIsFullScreen = myData.isFull;
            GCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    appId = GCommon.getInstance().getAppId();
                    loadAd(myData.unit_id);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e("GCommon","  load  hAd onLoadFail code:"+error.getCode() +" message:"+error.getMessage());
                    onAdFailed(error.getCode(),error.getMessage());
                }
            });
        }catch (Throwable e){
            onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage());
        }
    }


    private void loadAd(final String unitId) {
        try{
            // The catch below covers only submitting the task; run() reports its own exceptions.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                    ALog.i("GCommon","onInterital_loadad:"+unitId);
                    // Only "C2S" skips the token request; every other value, including the default
                    // "S2S", goes through GDTBiddingUtils first.
                    if(biddingType.equals("C2S")){
                        // The empty token makes createInterstitialAD use the constructor without a
                        // token.
                        mUnifiedInterstitialAd = createInterstitialAD(mContext, unitId, "");
                        if(TextUtils.equals("1",mIsFullScreen)){
                            mUnifiedInterstitialAd.loadFullScreenAD();
                        }else {
                            mUnifiedInterstitialAd.loadAD();
                        }
                    }else {
                        // The ad is built only inside onSuccess, using the token from the bidding
                        // response; a bidding error is reported as a load failure.
                        new GDTBiddingUtils(mContext,appId).requestBidding(unitId, new GDTBiddingUtils.BiddingCallback() {
                            @Override
                            public void onSuccess(GDTBiddingUtils.BiddingResponse response) {
                                final String token = response.getToken();
                                response.getPrice();
                                mUnifiedInterstitialAd = createInterstitialAD(mContext, unitId, token);
                                if(TextUtils.equals("1",mIsFullScreen)){
                                    mUnifiedInterstitialAd.loadFullScreenAD();
                                }else {
                                    mUnifiedInterstitialAd.loadAD();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ALog.i("GCommon","----onInterstitialAd，errorMsg  ");
                                onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),errorMsg);
                            }
                        });
                    }
                    } catch (Throwable t) {
                        onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),t.getMessage());
                    }
                }
            });
        }catch (Throwable e){
            onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage());
        }
    }

    protected UnifiedInterstitialAD createInterstitialAD(Context context, String unitId,String token) {
        UnifiedInterstitialADListener unifiedInterstitialADListener =  new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                ALog.i("GCommon","----onADLoad-----");
                // If the field is not yet set or was cleared by destroy, the event is dropped and
                // nothing is reported.
                if(mUnifiedInterstitialAd==null){
                    return;
                }
                if(isBidding){
                    // The SDK's eCPM is passed on as the client-side bid.
                    int ecpm = mUnifiedInterstitialAd.getECPM();
                    onC2SBiddingSuccess(ecpm);
                }else {
                    onAdLoad();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                onAdFailed(""+adError.getErrorCode(),"no ad");
            }

            @Override
            public void onADExposure() {
                onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {
                // The close is reported before the SDK ad is destroyed.
                onAdDismiss();
                if(mUnifiedInterstitialAd!=null){
                    mUnifiedInterstitialAd.destroy();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                // Render failures are reported as show failures with the fixed code "4006".
                onAdShowFailed("4006", "onRenderFail");
            }

            @Override
            public void onVideoCached() {

            }
        };
        UnifiedInterstitialAD unifiedInterstitialAD = null;
        // A null or empty token uses the three-argument constructor. Otherwise the token goes in
        // with a null fourth argument. The context is cast to Activity, so a non-Activity context
        // throws, and inside run() that ends as a load failure.
        if(TextUtils.isEmpty(token)){
            unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) context, unitId, unifiedInterstitialADListener);
        }else {
            unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) context, unitId, unifiedInterstitialADListener, null, token);
        }
        unifiedInterstitialAD.setLoadAdParams(GCommon.getInstance().getLoadAdParams());
        if(unifiedInterstitialAD!=null){
            // Sets video to auto-play muted before loading.
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
            unifiedInterstitialAD.setVideoOption(videoOption);
        }
        return unifiedInterstitialAD;
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {
        // Of the media events, only video start and video completion are forwarded; the rest are
        // ignored.
        onVideoPlayStart();
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        onVideoPlayEnd();
    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
