/*
 * Adapts Fission SDK splash ads to the AMPS splash adapter contract. Both startBid and
 * loadNetworkAd go through initSDK, which reads the app id and unit id from mSpaceId, initializes
 * the channel through FsCommon and then requests one splash slot. The ad from onLoad is stored in
 * mFissionSplash, which isValid, showAd and destroy all read. When its material is cached, the
 * adapter reports either a bid price or a load, then registers itself as the interaction listener
 * so that show, click, close and show-failure events come back here. Every callback to the base
 * class is posted through mainHandler.
 */
package com.engine.turbo.sdk.custom.fs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.engine.turbo.sdk.TurboError;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class FsCustomerSplashAdapter extends AMPSSplashAdapter implements IFissionSplash.SplashInteractionListener{


    private boolean mBidWithCached = false;

    /**
     * Set only in onLoad, to the first ad in the list, and cleared by destroy; null means there is
     * nothing to show.
     */
    private IFissionSplash mFissionSplash;
    /**
     * Bound to the main looper, so posted callbacks reach the framework on the UI thread whatever
     * thread the SDK calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FsCustomerSplashAdapter(){
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel dspAdapterModel, AMPSSplashAdAdapterListener dspSplashAdAdapterListener) {
        super.loadNetworkAd(context, dspAdapterModel, dspSplashAdAdapterListener);
        // After a bid that already loaded an ad, the adapter reports the load straight away
        // without a second request; if bidding left no ad, it falls through to a fresh load.
        if(isBidding){
            if(mFissionSplash!=null){
                mainHandler.post(()-> onAdLoad());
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
        return mFissionSplash != null;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        try {
            FsLogUtils.d("FsCommon", "splash show activity");
            if (viewGroup == null) {
                FsLogUtils.d("FsCommon", "viewGroup == null,return");
                return;
            }
            // An ad that exists but is not ready fails with the adapter play error code and is not
            // shown.
            if(this.mFissionSplash==null||!this.mFissionSplash.isReady()){
                mainHandler.post(()-> onAdShowFailed(""+ TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"mSplashAD is null"));
                return;
            }
            // showSplash must run on the main thread, so a call from any other thread is posted
            // there.
            if(FsCommon.isMainThread()){
                mFissionSplash.showSplash(viewGroup);
            }else{
                new Handler(Looper.getMainLooper()).post(()-> mFissionSplash.showSplash(viewGroup));
            }
        }catch (Exception e){
            // Any exception while showing is turned into a show failure for the framework.
            FsLogUtils.d("FsCommon", "show ad exception:" + e.getMessage());
            mainHandler.post(()-> onAdShowFailed(""+ TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage()));
        }
    }

    @Override
    public void destroy() {
        // After this call isValid returns false; a second call does nothing because the field is
        // already null.
        if (this.mFissionSplash != null) {
            this.mFissionSplash.destroy();
            this.mFissionSplash = null;
        }
    }

    private void initSDK(){
        try{
            // mSpaceId holds JSON: app_id goes into the init config before FsCommon starts, and
            // unit_id is used only after init succeeds. A parse error lands in the catch below as
            // a load failure.
            final MyData myData = GsonUtils.parseJson(mSpaceId);
            mInitAdapterConfig.setSeatAppSecret(myData.app_id);
            FsCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    // The slot request is posted to the main thread rather than run on the init
                    // callback's thread.
                    mainHandler.post(()-> loadAd(myData.unit_id));
                }
                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e("FsCommon","  load  SplashAd onSplashLoadFail code:"+error.getCode() +" message:"+error.getMessage());
                    mainHandler.post(()-> onAdFailed(error.getCode(),error.getMessage()));
                }
            });
        }catch (Throwable e){
            mainHandler.post(()-> onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }
    }

    private void loadAd(String unitId){
        try{
            ALog.i("FsCommon","onSplash_loadad:"+unitId);
            // Requests a single ad (count 1) for the given unit id with an empty request id.
            FissionSlot.Builder builder= new FissionSlot.Builder().setContext(mContext).setRequestId("").setSlotType(2).setSlotId(unitId).setCount(1);
            FissionSdk.getLoadManager().loadSplash(builder.build(), new IFissionLoadManager.AsyncSplashLoadListener() {
                @Override
                public void onMaterialCached() {
                    FsLogUtils.d("FsCommon", "onMaterialCached");
                    // Nothing is reported unless onLoad has already stored an ad, so a cache event
                    // with no ad produces no result at all.
                    if(mFissionSplash!=null){
                        if(isBidding){
                            // The price is read here, on the SDK's thread, and only the captured
                            // int is posted.
                            int eCpm = mFissionSplash.getECpm();
                            mainHandler.post(()-> onC2SBiddingSuccess(eCpm));
                        }else{
                            mainHandler.post(()-> onAdLoad());
                        }
                        // The interaction listener is attached after the load or bid result has
                        // been posted.
                        mFissionSplash.setSplashInteractionListener(FsCustomerSplashAdapter.this);
                    }
                }

                @Override
                public void onMaterialCacheFailed(int i, String s) {
                    FsLogUtils.d("FsCommon", "onMaterialCacheFailed code:" + i + " msg:" + s);
                    mainHandler.post(()-> onAdFailed(""+i,s));
                }

                @Override
                public void onLoad(List<IFissionSplash> list) {
                    // A null list returns without reporting anything, while an empty list is
                    // reported as a load failure.
                    if(list==null){
                        return;
                    }
                    FsLogUtils.d("FsCommon", "onLoad list size:" + list.size());
                    if(list.isEmpty()){
                        mainHandler.post(()-> onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"empty ad list"));
                        return;
                    }
                    // Only the first ad is kept, and any others are ignored; the load is reported
                    // later, from onMaterialCached.
                    mFissionSplash = list.get(0);
                }

                @Override
                public void onError(int i, String s) {
                    FsLogUtils.d("FsCommon", "onError code:" + i + " msg:" + s);
                    mainHandler.post(()-> onAdFailed(""+i,s));
                }
            });
        }catch (Throwable e){
            mainHandler.post(()-> onAdFailed(""+TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onShow() {
        // Interaction events are forwarded one-to-one on the main thread; onSkip and onPresent
        // forward nothing.
        mainHandler.post(()-> onAdShow());
    }

    @Override
    public void onPresent() {

    }

    @Override
    public void onClose() {
        mainHandler.post(()-> onAdDismiss());
    }

    @Override
    public void onClick(View v) {
        mainHandler.post(()-> onAdClicked());
    }

    @Override
    public void onShowFailed(int i, String s) {
        mainHandler.post(()-> onAdShowFailed(""+i,s));
    }
}
