/*
 * Connects the Fission ad SDK to the AdNetworkAdapter contract for four formats: splash (FLASH),
 * interstitial, rewarded video and native feed (FLOW). configure stores the slot, format and
 * pricing settings. fetchBid then makes sure the SDK is initialized once per process, using static
 * flags in CommonUtil guarded by a lock on this class, and afterwards calls loadAd to request one
 * ad of the configured format. Each load callback keeps the first returned ad in a per-format
 * field and reports either its eCPM or a failure to the bidding listener. showAd later displays
 * that stored ad and forwards exposure, click, close and reward events to the listener held in
 * mListener.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.Map;

public class AdFeiSuoAdapter implements AdNetworkAdapter {
    /**
     * Tag shared by every log line of this adapter, whatever the format.
     */
    private static final String TAG = "AdNetworkAdapter";
    private String slotId;
    private String adNetworkId;
    private AdFormat adFormat;
    /**
     * sortPrice and minPrice are only stored by configure and returned by their getters; nothing
     * in this class compares them with the bid price.
     */
    private int sortPrice;
    private int minPrice;
    /**
     * Only the value 1 changes behavior: hxClose then reports a reward when a splash or
     * interstitial ad closes.
     */
    private int hxType;
    private int adUnitReqTimeout;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call.
     */
    private int isBid;
    /**
     * One loaded-ad slot per format. Each is filled by the matching load callback and replaced on
     * every later successful load. It is read by loadAdBlocking and by the show method for that
     * format. Because loadAd picks the request by adFormat, only the field that matches the
     * configured format gets filled.
     */
    private IFissionSplash mFissionSplash;
    private IFissionInterstitial mFissionInterstitial;
    private IFissionRewardVideo mFissionRewardVideo;
    private IFissionNative fissionNative;
    /**
     * Set by showAd. The interaction callbacks read this field when an event fires rather than the
     * showListener argument, so a later showAd call also redirects the events of an ad already on
     * screen.
     */
    private AdShowListener mListener;
    private boolean mIsLoading = true;
    /**
     * Stored by fetchBid, but the load callbacks report through the biddingListener they captured,
     * not through this field.
     */
    private AdBiddingListener mBiddingListener;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    @Override
    public void configure(final Context context, String networkId, String slotId, AdFormat aFormat, final int sortPrice, final int isBid, final int minPrice, int clsPrice, int hxType, final int adUnitReqTimeout) {
        // The reported network name is always the constant "FEISUO", whatever networkId holds; the
        // context and clsPrice arguments are not kept.
        this.adNetworkId = "FEISUO";
        this.slotId = slotId;
        this.adFormat = aFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
    }

    @Override
    public int getSortPrice() {
        return sortPrice;
    }

    @Override
    public int getHxType() {
        return hxType;
    }

    @Override
    public int getMinPrice() {
        return minPrice;
    }

    @Override
    public AdFormat getAdFormat() {
        return adFormat;
    }

    @Override
    public AdMyBean getAdMyBean() {
        // This adapter supplies no bean, so callers always get null here.
        return null;
    }

    @Override
    public void initSDK(Context context, final InitListener initListener) {
        // The app id and token come from static fields in CommonUtil and are read at this point,
        // so they must be set before the first fetchBid that triggers init.
        CommonUtil.logI(TAG, "飞梭APPID:" + CommonUtil.feiSuoAppId);
        FissionConfig fissionConfig = new FissionConfig.Builder()
                .setToken(CommonUtil.feiSuoToken)
                .setAppId(CommonUtil.feiSuoAppId)
                .setChannel("channel")
                .setDebug(CommonUtil.isDebug)
                .setAllowShowNotification(true)
                .setShowDownloadToast(true)
                .addGlobalConfig("personalRecommend", true)
                .addGlobalConfig("sensorEnable", true)
                .setSupportMultiProcess(true)
                .build();
        // The outcome is reported through initListener from the SDK callback. fetchBid relies on
        // exactly one of onSuccess or onFail arriving, because that is where its static flags are
        // cleared.
        FissionSdk.init(context, fissionConfig, new FissionSdk.InitCallback() {
            @Override
            public void onSuccess() {
                CommonUtil.logI(TAG, "飞梭初始化成功");
                initListener.onSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                CommonUtil.logI(TAG, "飞梭初始化失败:  errorMessage = " + errorCode + errorMessage);
                // The failure text is the error code joined directly to the message with no
                // separator; for example, code 1001 with message "timeout" becomes "1001timeout".
                initListener.onFail(errorCode + errorMessage);
            }
        });
    }

    @Override
    public void fetchBid(final String pid, final Context context, final int width,
                         final int height, final AdBiddingListener biddingListener,
                         final Map<String, Object> targeting, final FrameLayout materialView) {
        // While another instance is initializing, this asks again later on the main thread.
        CommonUtil.logI(TAG, "广告位id:" + slotId);
        // Wait until another adapter instance has finished initializing the SDK
        boolean startInit;
        // CommonUtil.feisuoInitFirst is set by whichever instance starts SDK init and cleared
        // in both init callbacks, so this goes on only once that init has reported success
        // or failure.
        synchronized (AdFeiSuoAdapter.class) {
            if (CommonUtil.feisuoInitFirst) {
                // The retry calls fetchBid again with the same arguments, so it goes through the
                // whole flag check once more and may wait again if init is still running.
                CommonUtil.waitForInit(() -> fetchBid(pid, context, width, height, biddingListener, targeting, materialView));
                return;
            }
            // If the SDK is already initialized, startInit is false and the request goes straight
            // to loadAd. Otherwise this caller becomes the initializer. It claims that role by
            // setting feisuoInitFirst inside the same lock, so a second concurrent caller takes
            // the wait branch instead of starting a second init.
            startInit = !CommonUtil.feisuoInit;
            if (startInit) CommonUtil.feisuoInitFirst = true;
        }

        this.mBiddingListener = biddingListener;
        // Only the caller that claimed init runs initSDK; every other caller reaching this point
        // sees feisuoInit already true.
        if (startInit) {
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "飞梭：开始请求广告");
                    // feisuoInit is set before feisuoInitFirst is cleared, so a caller asking again
                    // already sees the SDK as initialized and goes straight to loadAd.
                    synchronized (AdFeiSuoAdapter.class) {
                        CommonUtil.feisuoInit = true;
                        CommonUtil.feisuoInitFirst = false;
                    }
                    // loadAd runs outside the lock, inside the init success callback, so the first
                    // bid request waits for init to finish.
                    loadAd(pid, context, width, height, biddingListener, targeting);
                }

                @Override
                public void onFail(String errorMsg) {
                    // The bid fails before the flags are reset. With feisuoInit back to false, the
                    // next fetchBid on any instance starts init again instead of waiting.
                    biddingListener.onBiddingFailed(slotId, errorMsg);
                    synchronized (AdFeiSuoAdapter.class) {
                        CommonUtil.feisuoInit = false;
                        CommonUtil.feisuoInitFirst = false;
                    }
                }
            });
        } else {
            CommonUtil.logI(TAG, "飞梭：开始请求广告");
            loadAd(pid, context, width, height, biddingListener, targeting);
        }
    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        // Waits 50 ms, then returns whatever ad the load callback has stored for the configured
        // format. The result is null if no ad has arrived yet or if the format is not one of the
        // four handled.
        Thread.sleep(50);
        switch (adFormat) {
            case FLASH:
                return mFissionSplash;
            case INTERSTITIAL:
                return mFissionInterstitial;
            case REWARD_VIDEO:
                return mFissionRewardVideo;
            case FLOW:
                return fissionNative;
        }
        return null;
    }

    private void biddingFlash(final String pid, Context context, int width, int height, final String posId, final AdBiddingListener biddingListener) {
        // Asks for a single ad (count 1), which fits onLoad keeping only element 0 of the returned
        // list.
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(context)
                .setSlotType(2)
                .setSlotId(posId)
                .setCount(1);         //广告个数设为1
        FissionSdk.getLoadManager().loadSplash(builder.build(),
                new IFissionLoadManager.AsyncSplashLoadListener() {
                    // The cache callbacks only log. The bid result depends solely on onLoad or
                    // onError.
                    @Override
                    public void onMaterialCached() {
                        CommonUtil.logI(TAG, "飞梭:开屏广告缓存成功");
                    }

                    @Override
                    public void onMaterialCacheFailed(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:开屏广告缓存失败：" + errorCode + errorMessage);

                    }

                    @Override
                    public void onLoad(List<IFissionSplash> ads) {
                        // A null or empty list counts as a failed bid, reported with posId, which
                        // is the configured slotId.
                        if (ads == null || ads.isEmpty()) {
                            CommonUtil.logI(TAG, "飞梭:onError:开屏广告加载失败");
                            biddingListener.onBiddingFailed(posId, "广告数据返回失败");
                            return;
                        }
                        // Stored for loadAdBlocking and showFlash; a later successful load
                        // overwrites it.
                        mFissionSplash = ads.get(0);
                        CommonUtil.logI(TAG, "飞梭:onAdLoadSuccess:开屏广告成功加载" + posId);
                        // The ad's eCPM is passed through as the bid price without conversion; for
                        // example, an eCPM of 350 gives onBiddingSuccess(posId, 350, isBid, null).
                        int biddingPrice = mFissionSplash.getECpm();
                        CommonUtil.logI(TAG, "飞梭:广告价格:biddingPrice:" + biddingPrice);
                        biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:onError:开屏广告加载失败:" + posId + "code=" + errorCode + errorMessage);
                        // The failure reason is a fixed prefix followed by the error code and
                        // message joined with no separator.
                        biddingListener.onBiddingFailed(posId, "广告数据返回失败:" + errorCode + errorMessage);
                    }
                });
    }

    private void biddingInterstitial(final String pid, Context context, final String posId, final AdBiddingListener biddingListener) {
        // Same single-ad request as the splash path, but loaded through loadInterstitial; the
        // result goes to mFissionInterstitial.
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(context)
                .setSlotType(3)
                .setSlotId(posId)
                .setCount(1);         //广告个数设为1
        FissionSdk.getLoadManager().loadInterstitial(builder.build(),
                new IFissionLoadManager.InterstitialLoadListener() {
                    @Override
                    public void onMaterialCached() {
                        CommonUtil.logI(TAG, "飞梭:缓存成功");
                    }

                    @Override
                    public void onMaterialCacheFailed(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:缓存失败" + posId + "code:" + errorCode + errorMessage);
                    }

                    @Override
                    public void onLoad(List<IFissionInterstitial> ads) {
                        // A null or empty list fails the bid, and an early return keeps the field
                        // unchanged.
                        if (ads == null || ads.isEmpty()) {
                            biddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败");
                            CommonUtil.logI(TAG, "飞梭:onError:新插屏广告数据返回失败" + posId);
                            return;
                        }
                        mFissionInterstitial = ads.get(0);
                        CommonUtil.logI(TAG, "飞梭:onAdLoadSuccess:新插屏广告成功加载" + posId);
                        // The eCPM becomes the bid price as is, the same as in the splash path.
                        int biddingPrice = mFissionInterstitial.getECpm();
                        CommonUtil.logI(TAG, "飞梭:广告价格:biddingPrice:" + biddingPrice);
                        biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        biddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败:" + errorCode + errorMessage);
                        CommonUtil.logI(TAG, "飞梭:onError:新插屏广告数据返回失败" + posId + errorCode + errorMessage);
                    }
                });
    }

    private void biddingRewardVideo(final String pid, Context context, final String posId, final AdBiddingListener biddingListener) {
        // Requests one rewarded-video ad; a successful onLoad fills mFissionRewardVideo, which
        // showRewardVideo later displays.
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(context)
                .setSlotType(5)
                .setSlotId(posId)
                .setCount(1);         //广告个数设为1
        FissionSdk.getLoadManager().loadRewardVideo(builder.build(),
                new IFissionLoadManager.RewardVideoLoadListener() {
                    @Override
                    public void onMaterialCached() {
                        CommonUtil.logI(TAG, "飞梭:缓存成功posId：" + posId);
                    }

                    @Override
                    public void onMaterialCacheFailed(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:缓存失败posId：" + posId + "code:" + errorCode + errorMessage);
                    }

                    @Override
                    public void onLoad(List<IFissionRewardVideo> ads) {
                        // A null or empty list fails the bid, and nothing is stored.
                        if (ads == null || ads.isEmpty()) {
                            CommonUtil.logI(TAG, "飞梭:激励视频广告数据返回失败:placementId:" + posId);
                            biddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败");
                            return;
                        }
                        mFissionRewardVideo = ads.get(0);
                        CommonUtil.logI(TAG, "飞梭:onAdLoadSuccess:激励视频广告成功加载" + posId);
                        // The first ad's eCPM is reported as the bid price unchanged.
                        int biddingPrice = mFissionRewardVideo.getECpm();
                        CommonUtil.logI(TAG, "飞梭:广告价格:biddingPrice:" + biddingPrice);
                        biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:onError:激励视频广告数据返回失败:placementId:" + posId + "code:" + errorCode + errorMessage);
                        biddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败" + errorCode + errorMessage);
                    }
                });
    }

    private void feedAd(final String pid, Context context, final String posId, final AdBiddingListener biddingListener, final Map<String, Object> targeting) {
        // Requests one native ad in express form; showFeedVideo later asks it for a ready-made
        // view through getExpressView.
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(context)
                .setSlotType(1)
                .setSlotId(posId)
                .setExpressType(1)
                .setCount(1);
        // The native listener has no cache callbacks, so the outcome comes only from onLoad or
        // onError.
        FissionSdk.getLoadManager().loadNative(builder.build(), new IFissionLoadManager.NativeLoadListener() {
            @Override
            public void onLoad(List<IFissionNative> ads) {
                // Here the success case is checked first; a null or empty list falls through to
                // the failure report.
                if (ads != null && !ads.isEmpty()) {
                    fissionNative = ads.get(0);
                    CommonUtil.logI(TAG, "飞梭:onAdLoadSuccess:信息流广告成功加载" + posId);
                    int biddingPrice = fissionNative.getECpm();
                    CommonUtil.logI(TAG, "飞梭:广告价格:biddingPrice:" + biddingPrice);
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                } else {
                    CommonUtil.logI(TAG, "飞梭:广告加载失败:" + posId);
                    biddingListener.onBiddingFailed(posId, "广告加载失败");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                CommonUtil.logI(TAG, "飞梭:onAdError:" + posId + errorCode + errorMessage);
                // The reason is a fixed prefix, then the code and message joined together.
                biddingListener.onBiddingFailed(posId, "广告加载错误" + errorCode + errorMessage);
            }
        });
    }

    @Override
    public void showAd(String pid, Context context, FrameLayout container, Object ad,
                       AdShowListener showListener, final String placementId) {
        // mListener is set before any show method runs, so the callbacks those methods register
        // can reach the new listener.
        this.mListener = showListener;
        // Every branch logs a start line, calls the format's show method and logs an end line. For
        // a format outside the four cases nothing is shown and no listener is called.
        switch (adFormat) {
            case FLASH:
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showFlash(placementId, context, container, showListener);
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showInterstitial(placementId, context, container, showListener);
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showRewardVideo(placementId, context, container, showListener);
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showFeedVideo(placementId, context, container, showListener);
                CommonUtil.logI(TAG, "飞梭:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
        }
    }

    private void showFlash(final String placementId, Context context, FrameLayout container,
                           final AdShowListener showListener) {
        // If no splash has been loaded, the method returns without showing anything and without
        // telling the listener.
        if (mFissionSplash != null) {
            // The interaction listener is attached before showSplash is called, so display events
            // go to it.
            mFissionSplash.setSplashInteractionListener(new IFissionSplash.SplashInteractionListener() {
                @Override
                public void onShow() {
                    //开屏广告展示
                    CommonUtil.logI(TAG, "飞梭:onAdExposure:开屏广告成功展示");
                    if (mListener != null) {
                        mListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onShowFailed(int errorCode, String errorMessage) {
                    //开屏广告展示失败
                    CommonUtil.logI(TAG, "飞梭:showError:开屏广告展示失败：" + errorCode + errorMessage);
                    if (mListener != null) {
                        mListener.onAdShowFailed(placementId, "广告展示失败：" + errorCode + errorMessage);
                    }
                }

                @Override
                public void onSkip() {
                    //开屏广告跳过
                    CommonUtil.logI(TAG, "飞梭:onSkip:广告跳过");
                }

                @Override
                public void onClick(View v) {
                    //开屏广告点击
                    CommonUtil.logI(TAG, "飞梭:onAdClicked:广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onClose() {
                    //开屏广告关闭
                    CommonUtil.logI(TAG, "飞梭:onAdDismiss:广告关闭");
                    if (mListener != null) {
                        // hxClose runs before onAdClosed, so with hxType 1 the listener sees the
                        // reward and then the close.
                        hxClose(mListener, placementId);
                        mListener.onAdClosed(placementId);
                    }
                    // The splash is destroyed after the listener has been told of the close; the
                    // field still refers to it.
                    mFissionSplash.destroy();
                }

                @Override
                public void onPresent() {
                }
            });
            mFissionSplash.showSplash(container);
        }
    }

    private void showInterstitial(final String placementId, Context context, FrameLayout container,
                                  final AdShowListener showListener) {
        // Without a loaded interstitial, the method returns silently, just like the splash path.
        if (mFissionInterstitial != null) {
            mFissionInterstitial.setInterstitialInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                @Override
                public void onShow() {
                    CommonUtil.logI(TAG, "飞梭:onAdExposure:新插屏广告曝光");
                    if (mListener != null) {
                        mListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onShowFailed(int errorCode, String errorMessage) {
                    CommonUtil.logI(TAG, "飞梭:showError:新插屏广告曝光失败：" + errorCode + errorMessage);
                    if (mListener != null) {
                        // Unlike the splash path, the failure reason here is just the code and
                        // message joined, with no prefix.
                        mListener.onAdShowFailed(placementId, errorCode + errorMessage);
                    }
                }

                @Override
                public void onClick(View v) {
                    CommonUtil.logI(TAG, "飞梭:onAdClicked:新插屏广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onClose() {
                    CommonUtil.logI(TAG, "飞梭:onAdDismiss:新插屏广告关闭");
                    if (mListener != null) {
                        // Same ordering as the splash close: a reward through hxClose when hxType
                        // is 1, then onAdClosed.
                        hxClose(mListener, placementId);
                        mListener.onAdClosed(placementId);
                    }
                    mFissionInterstitial.destroy();
                }
            });
            // context is cast to Activity, so for this format showAd must receive an Activity or
            // the cast throws ClassCastException; container plays no part here.
            mFissionInterstitial.showInterstitial((Activity) context);
        }
    }

    private void showRewardVideo(final String placementId, Context context, FrameLayout container,
                                 final AdShowListener showListener) {
        // Without a loaded rewarded video, nothing is shown and the listener is not called.
        if (mFissionRewardVideo != null) {
            mFissionRewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                @Override
                public void onShow() {
                    CommonUtil.logI(TAG, "飞梭:onAdExposure:激励视频广告曝光");
                    if (mListener != null) {
                        mListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onShowFailed(int errorCode, String errorMessage) {
                    CommonUtil.logI(TAG, "飞梭:showError:激励视频广告曝光失败：" + errorCode + errorMessage);
                    if (mListener != null) {
                        mListener.onAdShowFailed(placementId, errorCode + errorMessage);
                    }
                }

                @Override
                public void onClick(View v) {
                    CommonUtil.logI(TAG, "飞梭:onAdClicked:激励视频广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onClose() {
                    // Close reports only onAdClosed and does not go through hxClose; rewards for
                    // this format come from onRewardVerify.
                    CommonUtil.logI(TAG, "飞梭:onAdClicked:激励视频广告关闭");
                    if (mListener != null) {
                        mListener.onAdClosed(placementId);
                    }
                    mFissionRewardVideo.destroy();
                }

                @Override
                public void onVideoComplete() {
                    //广告播放完成
                    CommonUtil.logI(TAG, "飞梭:onVideoComplete:激励视频播放完成");
                    if (mListener != null) {
                        // Play completion is reported separately from the reward, through
                        // onRewardAdPlayEnd.
                        mListener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoError() {
                    //广告播放失败
                    CommonUtil.logI(TAG, "飞梭:onVideoError:激励视频广告播放失败");
                    if (mListener != null) {
                        // A playback error is reported to the listener as a show failure.
                        mListener.onAdShowFailed(placementId, "激励视频广告播放失败");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle bundle) {
                    //  发放奖励
                    CommonUtil.logI(TAG, "飞梭:onRewardVerify:广告激励任务完成,获得奖励");
                    if (mListener != null) {
                        mListener.onRewardAdRewarded(placementId);
                    }
                }
            });
            // Unlike the interstitial path, the rewarded video is shown with a plain Context, and
            // container plays no part.
            mFissionRewardVideo.showReward(context);
        }
    }

    private void showFeedVideo(final String placementId, Context context, final FrameLayout container,
                               final AdShowListener showListener) {
        // A missing native ad and a null express view end the same way: onAdShowFailed with the
        // same fixed message.
        if (fissionNative != null) {
            // The SDK builds the express view, and this method places it in the caller's
            // container.
            final View expressView = fissionNative.getExpressView(context);
            if (expressView != null) {
                fissionNative.setNativeExpressListener(new IFissionNative.NativeExpressInteractionListener() {
                    @Override
                    public void onClose() {
                        // On close, the view is removed from the container if one was given, then
                        // the native ad is destroyed, and only after that is the listener told.
                        if (container != null) {
                            container.removeView(expressView);
                        }
                        fissionNative.destroy();
                        CommonUtil.logI(TAG, "飞梭:原生广告关闭");
                        if (mListener != null) {
                            mListener.onAdClosed(placementId);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        CommonUtil.logI(TAG, "飞梭:原生广告点击");
                        if (mListener != null) {
                            mListener.onAdClicked(placementId);
                        }
                    }

                    @Override
                    public void onCreativeClick(View v) {

                    }

                    @Override
                    public void onShow() {
                        CommonUtil.logI(TAG, "飞梭:原生广告曝光");
                        if (mListener != null) {
                            mListener.onAdExposure(placementId);
                        }
                    }

                    @Override
                    public void onShowFailed(int errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "飞梭:原生广告展示失败:" + errorCode + errorMessage);
                        if (mListener != null) {
                            mListener.onAdShowFailed(placementId, errorCode + errorMessage);
                        }
                    }
                });
                // Every video callback is empty, so native video play, pause, completion and
                // errors are not passed to the show listener.
                fissionNative.setVideoListener(new IFission.VideoListener() {
                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoContinuePlay() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError(int errorCode, String errorMessage) {

                    }
                });
                // Removing the view first means addView does not throw when this view is already a
                // child of this same container. The ad fills the container's width and takes the
                // height its content needs.
                container.removeView(expressView);
                container.addView(expressView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                CommonUtil.logI(TAG, "飞梭:原生广告展示失败");
                if (mListener != null) {
                    mListener.onAdShowFailed(placementId, "广告展示失败");
                }
            }
        } else {
            CommonUtil.logI(TAG, "飞梭:原生广告展示失败");
            if (mListener != null) {
                mListener.onAdShowFailed(placementId, "广告展示失败");
            }
        }
    }

    public void loadAd(final String pid, final Context context, final int width, final int height,
                       final AdBiddingListener biddingListener, final Map<String, Object> targeting) {
        // The request always uses the configured slotId as posId; pid, width, height and targeting
        // are carried along by the callers. A format outside the four cases sends no request, so
        // the bidding listener gets no callback.
        switch (adFormat) {
            case FLASH:
                biddingFlash(pid, context, width, height, slotId, biddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;
            case FLOW:
                feedAd(pid, context, slotId, biddingListener, targeting);
                break;
        }
    }

    public void hxClose(AdShowListener showListener, String placementId) {
        // Only hxType 1 triggers the reward callback; with hxType 0 or 2 this method does nothing.
        // It acts on the listener passed in, which showFlash and showInterstitial supply from
        // mListener.
        if (hxType == 1) {//回调奖励
            CommonUtil.logI(TAG, "混插回调奖励");
            if (showListener != null) {
                showListener.onRewardAdRewarded(placementId);
            }
        }
    }
}
