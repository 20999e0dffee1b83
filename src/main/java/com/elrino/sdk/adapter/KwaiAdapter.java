/*
 * Connects one ad slot of the Ks ad SDK to the mediation layer through AdNetworkAdapter. configure
 * records the slot id, the format and the prices. fetchBid makes sure the SDK is started once,
 * using static flags in CommonUtil shared by every instance, and then hands over to loadAd. loadAd
 * calls the loader for the configured format, which keeps the loaded ad in a field, reports its
 * eCPM (or sortPrice when that is 0) to the AdBiddingListener, and appends an AdMyBean to
 * AdUtils.adMyBeanList. Later, showAd uses the same format to pick the show method, which forwards
 * SDK events to the AdShowListener and puts the ad in the FrameLayout or shows it full screen.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.feed.KwaiFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.AdUtils;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.utils.KwaiAdBean;
import com.elrino.sdk.view.LoadMoreView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one slot and one format. Each successful load overwrites the matching ad
 * field, so show methods and loadAdBlocking see only the most recent ad.
 */
public class KwaiAdapter implements AdNetworkAdapter{

    private static final String TAG = "AdNetworkAdapter";

    private KsSplashScreenAd mKsSplashScreenAd;//开屏广告
    private KsInterstitialAd mKsInterstitialAd;//插屏
    private KsBannerAd mKsBannerAd;//banner
    private KsRewardVideoAd rewardVideoAd;//激励视频
    private KwaiFeedAdapter kwaiFeedAdapter;//feed流
    /**
     * The list the KwaiFeedAdapter displays. Each feed show appends one null placeholder per
     * requested ad, and the render callbacks fill them. Nothing in this class reassigns or clears
     * it, so entries from earlier shows stay in it.
     */
    private List<KsFeedAd> mFeedList = new ArrayList<>();//feed流数据集合
    /**
     * Replaced with the SDK's whole result list by each successful feed load; showFeedCommon walks
     * this list to render the batch.
     */
    private List<KsFeedAd> requstFeedList = new ArrayList<>();//feed流数据请求集合
    private ListView mListView;//存放feed流ListView
    private LoadMoreView mLoadMoreView;//上拉加载更多
    private boolean mIsLoading = true;//是否加载中
    /**
     * Passed to KsScene.adNum for feed loads. feedAd overwrites it from auctionSettings, and the
     * value carries over to later calls that pass no settings.
     */
    private int feedNumber = 1;//加载广告个数 默认1
    private KsDrawAd ksDrawAd;//draw广告
    private KsFeedAd ksFeedAd;//feed广告
    private AdBiddingListener mBiddingListener;
    /**
     * Set to the fixed string in configure, so getNetworkName returns null until configure has
     * run.
     */
    private String adNetworkId;
    private String slotId;
    private AdFormat adFormat;
    private AdMyBean adMyBean;
    /**
     * The configured unit price. Every loader bids this value when the SDK reports an eCPM of 0.
     */
    private int sortPrice;
    /**
     * Not interpreted here; passed unchanged to every onBiddingSuccess call.
     */
    private int isBid;
    private int minPrice;
    /**
     * Taken from configure's adType argument, not adTypeInt. hxClose compares it with 1 to decide
     * whether a close also grants a reward.
     */
    private int hxType;
    private int adUnitReqTimeout;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    @Override
    public void configure(Context context, String networkName, String unitId, AdFormat adFormat, int adUnitPrice, int isBid, int adUnitMinPrice, int adTypeInt, int adType, int adUnitReqTimeout) {
        // The network id is fixed here rather than taken from networkName. Context and adTypeInt
        // are not kept.
        this.adNetworkId = "Ksad";
        this.slotId = unitId;
        this.adFormat = adFormat;
        this.sortPrice = adUnitPrice;
        this.isBid = isBid;
        this.minPrice = adUnitMinPrice;
        this.hxType = adType;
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
        return adMyBean;
    }

    @Override
    public void initSDK(Context context, final InitListener initListener) {
        // The app id is read from CommonUtil.ksadAppId at this moment, so it must be set before
        // the first fetchBid that starts initialisation.
        CommonUtil.logI(TAG, "快手APPID:" + CommonUtil.ksadAppId);
        // KsAdSDK.start is called only from the init success callback. initListener hears success
        // from the start callback, and failure from the init or the start callback.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(CommonUtil.ksadAppId)
                .debug(true)
                .appName("示例应用")
                .showNotification(true)
                .debug(CommonUtil.isDebug)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        CommonUtil.logI(TAG, "kwai:init success");
                        KsAdSDK.start();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CommonUtil.logI(TAG, "kwai:init fail code:" + code + "--msg:" + msg);
                        // Code and message are joined with no separator, so code 100 with message
                        // "bad" reaches the listener as "100bad". The start callback below builds
                        // its text the same way.
                        initListener.onFail(code + msg);
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        CommonUtil.logI(TAG, "kwai:start success");
                        // This is the only place that reports success to the caller, so a
                        // successful init that is never followed by a start callback leaves
                        // fetchBid waiting.
                        initListener.onSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CommonUtil.logI(TAG, "kwai:start fail msg: " + msg);
                        initListener.onFail(code + msg);
                    }
                })
                .build());
    }
    @Override
    public void fetchBid(final String pid, final Context context, final int width, final int height, final AdBiddingListener biddingListener, final Map<String, Object> auctionSettings, final FrameLayout flLayout) {
        boolean needInit;
        // Locks on the class object, not the instance, because the flags are static and shared by
        // every KwaiAdapter. The check of ksadInitFirst and the claim of the init must happen as
        // one step.
        synchronized (KwaiAdapter.class) {
            // 等待正在进行的SDK初始化结束
            if (CommonUtil.ksadInitFirst){
                // Queues a full retry of this call with CommonUtil.waitForInit and returns. When
                // the retry runs, it goes through the same checks again, so it either finds the
                // SDK ready or starts a new init after a failure.
                CommonUtil.waitForInit(() -> fetchBid(pid, context, width, height, biddingListener, auctionSettings, flLayout));
                return;
            }
            // True only while no initialisation has completed successfully. After a failed init
            // the onFail handler resets the flag, so the next call tries again.
            needInit = !CommonUtil.ksadInit;
            // Set before initSDK starts, so concurrent fetchBid calls wait above instead
            // of starting a second initialisation.
            if (needInit){
                CommonUtil.ksadInitFirst = true;
            }
        }
        this.mBiddingListener = biddingListener;
        // initSDK runs outside the lock because its outcome arrives later in SDK callbacks. The
        // lock only protects the decision about who starts it.
        if (needInit){
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "Kwai：开始请求广告");
                    // ksadInit is set before ksadInitFirst is cleared, so a caller asking again
                    // already sees the SDK marked as initialised and goes straight to
                    // loadAd.
                    CommonUtil.ksadInit = true;
                    CommonUtil.ksadInitFirst =false;
                    loadAd(pid, context, width, height, biddingListener, auctionSettings);
                }

                @Override
                public void onFail(String errorMsg) {
                    // Clears both flags so a later fetchBid starts a new initialisation rather
                    // than waiting or assuming success.
                    CommonUtil.ksadInit = false;
                    CommonUtil.ksadInitFirst =false;
                    // The failure is reported under the configured slotId, the same id that loadAd
                    // would have used as posId.
                    biddingListener.onBiddingFailed(slotId, errorMsg);
                }
            });
        } else{
            CommonUtil.logI(TAG, "Kwai：开始请求广告");
            // Reached when an earlier init has already succeeded; the ad is requested at once.
            loadAd(pid, context, width, height, biddingListener, auctionSettings);
        }
    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        // Waits a fixed 50 ms and then returns the field for the configured format. The value is
        // whatever the last load callback stored, or null if none has arrived yet. An unlisted
        // format also gives null.
        Thread.sleep(50);
        // The format comes from configure, so one adapter instance only ever returns one kind of
        // ad object here.
        switch (adFormat) {
            case FLASH:
                return mKsSplashScreenAd;
            case INTERSTITIAL:
                return mKsInterstitialAd;
            case BANNER:
                return mKsBannerAd;
            case REWARD_VIDEO:
                return rewardVideoAd;
            case FLOW:
                return ksFeedAd;
            case DRAW:
                return ksDrawAd;
        }
        return null;
    }


    /**
     * banner广告请求
     */
    private void biddingBanner(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {
        int mOrientation;
        // The context must be an Activity, because the requested orientation is read from it.
        Activity activity = (Activity) context;
        int orientation = activity.getRequestedOrientation();
        // Only exact portrait maps to 1. Every other requested orientation, including unspecified,
        // maps to 2.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            mOrientation = 2;
        }else{
            mOrientation = 1;
        }
        // The slot id must be a decimal number that fits in a long; otherwise parseLong throws out
        // of loadAd before any SDK request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).screenOrientation(mOrientation).build();
        KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {

            @Override
            public void onError(int code, String msg) {
                CommonUtil.logI(TAG, "kwai:广告失败：" + posId + "onError:"+ code + msg);
                biddingListener.onBiddingFailed(posId, code + " " + msg);
            }

            @Override
            public void onBannerAdLoad(KsBannerAd ksBannerAd) {
                // Assigned before the null check, so a null result also replaces any banner stored
                // earlier.
                mKsBannerAd = ksBannerAd;
                if (mKsBannerAd != null){
                    int biddingPrice = mKsBannerAd.getECPM();
                    CommonUtil.logI(TAG, "kwai:" + posId + "广告价格:biddingPrice:" + biddingPrice);
                    // An eCPM of 0 is replaced by the configured price. For example, getECPM 0
                    // with sortPrice 150 bids 150, while getECPM 230 bids 230 whatever sortPrice
                    // is.
                    if (biddingPrice == 0){
                        biddingPrice = sortPrice;
                    }
                    // The bid is reported before the AdMyBean bookkeeping, so an exception while
                    // building the bean is only logged and does not change the bid result.
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, mKsBannerAd.getMediaExtraInfo());
                    try {
                        KwaiAdBean kwaiAdBean = new KwaiAdBean();
                        adMyBean = kwaiAdBean.findAd(mKsBannerAd);
                        adMyBean.setPrice(biddingPrice);
                        adMyBean.setResource("Kwai");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(6);
                        // The record is appended only when the shared list exists; with no list
                        // the bid still counts.
                        if (AdUtils.adMyBeanList != null){
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                    }
                }
            }
        });
    }


    /**
     * 开屏广告请求
     */
    private void biddingFlash(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {

        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        // Turns off shake interaction for the splash ad through its extra data before the scene is
        // built.
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .setSplashExtraData(splashAdExtraData)
                .build();
        // When the SDK has no load manager, no request is made and neither bidding callback fires.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    CommonUtil.logI(TAG, "kwai:" + posId + "onError:"+ code + msg);
                    biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + msg);
                }

                @Override
                public void onRequestResult(int adNumber) {
                    // Only logs the fill count; the bid waits for onSplashScreenAdLoad.
                    CommonUtil.logI(TAG, "kwai:开屏广告广告请求填充:" + adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    mKsSplashScreenAd = ksSplashScreenAd;
                    if (mKsSplashScreenAd != null){
                        // Same pricing rule as the banner: an eCPM of 0 falls back to sortPrice.
                        int biddingPrice = mKsSplashScreenAd.getECPM();
                        CommonUtil.logI(TAG, "kwai:" + posId + "广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice == 0){
                            biddingPrice = sortPrice;
                        }
                        biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, mKsSplashScreenAd.getMediaExtraInfo());
                        try {
                            KwaiAdBean kwaiAdBean = new KwaiAdBean();
                            adMyBean = kwaiAdBean.findAd(mKsSplashScreenAd);
                            adMyBean.setPrice(biddingPrice);
                            adMyBean.setResource("Kwai");
                            adMyBean.setSpaceId(posId);
                            adMyBean.setType(1);
                            if (AdUtils.adMyBeanList != null){
                                AdUtils.adMyBeanList.add(adMyBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                        }
                    }
                }
            });
        }
    }


    /**
     * 插屏广告请求
     */
    private void biddingInterstitial(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        // A null or empty slot id returns before any request, so neither bidding callback fires
        // for it.
        if (posId == null||"".equals(posId)) {
            return;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                CommonUtil.logI(TAG, "kwai:" + posId + "onError:"+ code + msg);
                biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                CommonUtil.logI(TAG, "kwai:" +  posId + "onEronRequestResultror: 插屏广告请求填充个数:" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // Only the first ad of the list is kept and priced. An empty or null list produces
                // no bidding callback.
                if (adList != null && adList.size() > 0){
                    mKsInterstitialAd = adList.get(0);
                    CommonUtil.logI(TAG, "kwai:" + posId + "onInterstitialAdLoad: 插屏广告请求成功");
                    if (mKsInterstitialAd != null){
                        int biddingPrice = mKsInterstitialAd.getECPM();
                        CommonUtil.logI(TAG, "kwai:广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice == 0){
                            biddingPrice = sortPrice;
                        }
                        biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, mKsInterstitialAd.getMediaExtraInfo());
                        try {
                            KwaiAdBean kwaiAdBean = new KwaiAdBean();
                            adMyBean = kwaiAdBean.findAd(mKsInterstitialAd);
                            adMyBean.setPrice(biddingPrice);
                            adMyBean.setResource("Kwai");
                            adMyBean.setSpaceId(posId);
                            adMyBean.setType(3);
                            if (AdUtils.adMyBeanList != null){
                                AdUtils.adMyBeanList.add(adMyBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                        }
                    }
                }
            }
        });
    }


    /**
     * 激励视频加载
     */
    private void biddingRewardVideo(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        // Same guard as the interstitial: no request and no callback for a null or empty slot id.
        if (posId == null||"".equals(posId)) {
            return;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                CommonUtil.logI(TAG, "kwai:" + posId + "onError --> onError: kwai:" + code + ", " + msg);
                biddingListener.onBiddingFailed(posId, "激励视频广告请求失败:code:" + code + ", msg:" + msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                // Only logs; the bid waits for onRewardVideoAdLoad.
                CommonUtil.logI(TAG, "kwai:" + posId + "onRewardVideoResult:激励视频广告数据请求成功");
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                CommonUtil.logI(TAG, "kwai:" + posId + "onRewardVideoAdLoad --> onRewardVideoAdLoad: kwai:激励视频广告数据请求且资源缓存成功");
                // The first ad of a non-empty list is used. biddingPrice stays 0 only when that
                // first element is null; otherwise it is the eCPM or the sortPrice fallback.
                if (adList != null && adList.size() > 0){
                    rewardVideoAd = adList.get(0);
                    int biddingPrice = 0;
                    if (rewardVideoAd != null){
                        biddingPrice = rewardVideoAd.getECPM();
                        CommonUtil.logI(TAG, "kwai:广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice == 0){
                            biddingPrice = sortPrice;
                        }
                    }
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, rewardVideoAd.getMediaExtraInfo());
                    try {
                        KwaiAdBean kwaiAdBean = new KwaiAdBean();
                        adMyBean = kwaiAdBean.findAd(rewardVideoAd);
                        adMyBean.setPrice(biddingPrice);
                        adMyBean.setResource("Kwai");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(5);
                        if (AdUtils.adMyBeanList != null){
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                    }
                }
            }
        });
    }



    /**
     * 信息流广告请求
     */
    private void feedAd(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener,final Map<String, Object> auctionSettings) {
        if (auctionSettings != null){
            // When a settings map is given, it must hold an Integer under "feedNumber". That value
            // replaces the field and is used for this and later feed loads.
            feedNumber = (Integer) auctionSettings.get("feedNumber");
        }
        // Asks for feedNumber ads in one request, so the result list can hold several ads.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(feedNumber).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                mIsLoading = false;
                CommonUtil.logI(TAG, "kwai:" + posId + "onError --> onError: kwai:" + code + ", " + msg);
                biddingListener.onBiddingFailed(posId, "信息流广告请求失败:code:" + code + ", msg:" + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                mIsLoading = false;
                int biddingPrice = 0;
                if (adList != null && adList.size() > 0){
                    // The whole list is kept for showFeedCommon, but the bid uses the first ad's
                    // price only.
                    requstFeedList = adList;
                    ksFeedAd = adList.get(0);
                    if (ksFeedAd != null){
                        biddingPrice = ksFeedAd.getECPM();
                        CommonUtil.logI(TAG, "kwai:广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice == 0){
                            biddingPrice = sortPrice;
                        }
                    }
                    // Pricing follows the same rule as the other formats. An empty or null list
                    // goes to the else branch and is reported as a failure instead.
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, ksFeedAd.getMediaExtraInfo());
                    try {
                        KwaiAdBean kwaiAdBean = new KwaiAdBean();
                        adMyBean = kwaiAdBean.findAd(ksFeedAd);
                        adMyBean.setPrice(biddingPrice);
                        adMyBean.setResource("Kwai");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(2);
                        if (AdUtils.adMyBeanList != null){
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                    }
                }else{
                    CommonUtil.logI(TAG, "kwai:" + posId + "暂无广告");
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                }
            }
        });
    }

    /**
     * draw广告请求
     */
    private void biddingDrawFeed(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {
        // Requests exactly one draw ad; only the first element of the result is used.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(1).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                CommonUtil.logI(TAG, "kwai:" + posId + "onError --> onError: kwai:" + code + ", " + msg);
                biddingListener.onBiddingFailed(posId, "draw广告请求失败:code:" + code + ", msg:" + msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                CommonUtil.logI(TAG, "kwai:draw广告加载成功");
                int biddingPrice = 0;
                if (adList != null && adList.size() > 0){
                    // The stored draw ad is what showDrawFeed and loadAdBlocking use later.
                    ksDrawAd = adList.get(0);
                    if (ksDrawAd != null){
                        biddingPrice = ksDrawAd.getECPM();
                        CommonUtil.logI(TAG, "kwai:广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice == 0){
                            biddingPrice = sortPrice;
                        }
                    }
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, ksDrawAd.getMediaExtraInfo());
                    try {
                        KwaiAdBean kwaiAdBean = new KwaiAdBean();
                        adMyBean = kwaiAdBean.findAd(ksDrawAd);
                        adMyBean.setPrice(biddingPrice);
                        adMyBean.setResource("Kwai");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(2);
                        if (AdUtils.adMyBeanList != null){
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "Kwai:反编译异常" + e);
                    }
                }else{
                    CommonUtil.logI(TAG, "kwai:" + posId + "暂无广告");
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                }
            }
        });
    }




    /**
     * 展示draw广告
     */
    private void showDrawFeed(final String placementId, FrameLayout flLayout, final Context context, final AdShowListener listener) {
        // With no loaded draw ad nothing is shown and no listener callback fires.
        if (ksDrawAd != null){
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    // 点击回调
                    CommonUtil.logI(TAG, "kwai:onAdClicked:广告点击");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "kwai:广告曝光回调");
                    if (listener!=null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // 广告开始播放回调
                    CommonUtil.logI(TAG, "kwai:广告视频开始播放");
                    if (listener!=null) {
                        // Start and end of the draw video are reported through the rewarded-video
                        // play callbacks, since AdShowListener is shared by all formats.
                        listener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    // 广告暂停播放回调
                    CommonUtil.logI(TAG, "kwai:广告视频暂停播放");
                }

                @Override
                public void onVideoPlayResume() {
                    CommonUtil.logI(TAG, "kwai:广告视频恢复播放");
                    // 广告恢复播放回调
                }

                @Override
                public void onVideoPlayEnd() {
                    // 广告结束播放回调
                    CommonUtil.logI(TAG, "kwai:广告视频播放结束");
                    if (listener!=null) {
                        listener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoPlayError() {
                    // 广告播放错误回调
                    CommonUtil.logI(TAG, "kwai:广告视频播放出错");
                    if (listener!=null) {
                        listener.onAdShowFailed(placementId,"广告视频播放出错");
                    }
                }
            });
            // The interaction listener is set before the view is fetched, so events from the new
            // view reach it.
            View drawView = ksDrawAd.getDrawView(context);
            // Clears the container first so the draw view replaces whatever was there.
            flLayout.removeAllViews();
            flLayout.addView(drawView);
        }
    }


    @Override
    public void showAd(final String pid, final Context context, final FrameLayout flLayout, final Object ads, final AdShowListener listener, final String placementId) {
        // Chooses by the format fixed in configure. The ads argument is not read; each show method
        // uses the ad that the matching loader stored in a field.
        switch (adFormat){
            case FLASH:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFlash(placementId, context, flLayout, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showInterstitial(placementId, context, flLayout, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
            case BANNER:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showBanner(placementId, flLayout, context, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showRewardVideo(placementId, flLayout, context, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
            case FLOW:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFeed(placementId, flLayout, context, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
            case DRAW:
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showDrawFeed(placementId, flLayout, context, listener);
                CommonUtil.logI(TAG, "kwai:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                return;
        }
    }


    /**
     * 显示banner
     */
    private void showBanner(final String placementId, final FrameLayout flLayout, final Context context, final AdShowListener listener) {
        if (mKsBannerAd!=null) {
            // A default play config built with no options is passed to the banner view.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
            // 直接获取广告View并添加到容器中
            View bannerView = mKsBannerAd.getView(context, new KsBannerAd.BannerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "kwai:onAdClicked:广告点击");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "kwai:onAdShow:广告展示 ");
                    if (listener!=null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClose() {
                    CommonUtil.logI(TAG, "kwai:onAdClose:广告关闭 ");
                    if (listener!=null) {
                        listener.onAdClosed(placementId);
                    }
                    // Closing the banner also empties the container, after the caller has heard
                    // onAdClosed.
                    if (flLayout != null) {
                        flLayout.removeAllViews();
                    }
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    CommonUtil.logI(TAG, "kwai:onAdShowError:广告显示错误 " + code + " error " + extra);
                    if (listener!=null) {
                        listener.onAdShowFailed(placementId,extra);
                    }
                }
            },videoPlayConfig);
            // The container is changed only when the SDK returns a view; a null view leaves the
            // old contents in place.
            if (bannerView != null) {
                flLayout.removeAllViews();
                flLayout.addView(bannerView);
            }
        }
    }


    /**
     * 展示开屏广告
     */
    private void showFlash(final String placementId, final Context context, final FrameLayout flLayout, final AdShowListener listener) {
        if (mKsSplashScreenAd != null){
            KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "kwai:onAdClicked:开屏广告点击");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }

                @Override
                public void onAdShowError(int code, String extra) {
                    CommonUtil.logI(TAG, "kwai:onAdShowError:开屏广告显示错误 " + code + " extra " + extra);
                    if (listener!=null) {
                        listener.onAdShowFailed(placementId,code + extra);
                    }
                }

                @Override
                public void onAdShowEnd() {
                    CommonUtil.logI(TAG, "kwai:onAdShowEnd:开屏广告显示结束");
                    // hxClose runs before onAdClosed, so when hxType is 1 the listener hears the
                    // reward before the close.
                    if (listener!=null){
                        hxClose(listener, placementId);
                        listener.onAdClosed(placementId);
                    }
                }

                @Override
                public void onAdShowStart() {
                    CommonUtil.logI(TAG, "kwai:onAdShowStart:开屏广告显示开始");
                    if (listener!=null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onSkippedAd() {
                    CommonUtil.logI(TAG, "kwai:onSkippedAd:用户跳过开屏广告");
                    if (listener!=null) {
                        listener.onSkippedAd(placementId);
                    }
                }
            };
            View kwaiSplashView = mKsSplashScreenAd.getView(context, interactionListener);
            // The container is cleared before the null check, so a null splash view leaves it
            // empty.
            flLayout.removeAllViews();
            if (kwaiSplashView != null) {
                // The splash view is sized to fill the container in both directions.
                kwaiSplashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                flLayout.addView(kwaiSplashView);
            }
        }
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitial(final String placementId, final Context context, final FrameLayout flLayout, final AdShowListener listener) {
        // The context must be an Activity; it is used for the orientation and for
        // showInterstitialAd.
        Activity activity = (Activity) context;
        int orientation = activity.getRequestedOrientation();
        boolean isLandscape = true;
        // Only exact SCREEN_ORIENTATION_LANDSCAPE selects landscape play. Other landscape variants
        // and unspecified select portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            isLandscape = true;
        }else{
            isLandscape = false;
        }
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(isLandscape)
                .build();
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    // 广告点击回调
                    CommonUtil.logI(TAG, "kwai:onAdClicked:插屏广告点击");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "kwai:onAdClicked:插屏广告曝光");
                    if (listener!=null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClosed() {
                    // 广告关闭回调
                    CommonUtil.logI(TAG, "kwai:onAdClosed:用户点击插屏关闭按钮");
                    if (listener!=null){
                        // Same order as the splash close: the optional reward from hxClose comes
                        // before onAdClosed.
                        hxClose(listener, placementId);
                        listener.onAdClosed(placementId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    // 落地页消失回调
                    CommonUtil.logI(TAG, "kwai:onPageDismiss:插屏广告关闭");
                    // Clearing the field means a second showAd shows the toast until a new load
                    // stores another interstitial.
                    mKsInterstitialAd = null;
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    CommonUtil.logI(TAG, "kwai:onVideoPlayError:插屏广告播放出错");
                    if (listener!=null) {
                        listener.onAdShowFailed(placementId,"插屏广告播放出错:" + code + extra);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    CommonUtil.logI(TAG, "kwai:onVideoPlayEnd:插屏广告播放完成");
                    if (listener!=null) {
                        // Interstitial video progress is reported through the rewarded-video play
                        // callbacks of the shared listener.
                        listener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    CommonUtil.logI(TAG, "kwai:onVideoPlayStart:插屏广告播放开始");
                    if (listener!=null) {
                        listener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onSkippedAd() {
                    CommonUtil.logI(TAG, "kwai:onSkippedAd:插屏广告播放跳过");
                    if (listener!=null) {
                        listener.onSkippedAd(placementId);
                    }
                }
            });
            mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        } else {
            // With no loaded ad the user sees a short toast, and the AdShowListener gets no
            // callback.
            Toast.makeText(context, "暂无可用插屏广告，请等待缓存加载或者重新刷新", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 展示激励视频广告
     */
    private void showRewardVideo(final String placementId, final FrameLayout flLayout, final Context context, final AdShowListener listener) {
        Activity activity = (Activity) context;
        activity.getRequestedOrientation();
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // Besides being loaded, the ad must report isAdEnable; otherwise the toast below is shown.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "kwai:onAdClicked:激励视频广告点击");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    // 视频播放页关闭回调
                    CommonUtil.logI(TAG, "kwai:onPageDismiss:激励视频广告关闭");
                    // Clears the ad when its page closes, so each loaded reward video can be shown
                    // once.
                    rewardVideoAd = null;
                    if (listener!=null) {
                        listener.onAdClosed(placementId);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    CommonUtil.logI(TAG, "kwai:onVideoPlayError:激励视频广告播放出错:" + code + extra);
                    if (listener!=null) {
                        listener.onAdShowFailed(placementId,"激励视频广告播放出错:" + code + extra);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // 视频播放完成回调
                    CommonUtil.logI(TAG, "kwai:onVideoPlayEnd:激励视频广告播放完成");
                    if (listener!=null) {
                        listener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    // 快速滑动到广告结束页
                    if (listener!=null) {
                        // Jumping straight to the end page is reported as a skip.
                        listener.onSkippedAd(placementId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    CommonUtil.logI(TAG, "kwai:onVideoPlayStart:激励视频广告播放开始");
                    if (listener!=null) {
                        listener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onRewardVerify() {
                    // 发送奖励回调，可以在此时进行奖励发放
                    CommonUtil.logI(TAG, "kwai:onRewardVerify:激励视频广告获取激励");
                    if (listener!=null) {
                        // This is where the caller learns the reward was earned. Step and
                        // extra-reward callbacks below only log.
                        listener.onRewardAdRewarded(placementId);
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStep) {
                    // 任务阶段奖励回调
                    CommonUtil.logI(TAG, "kwai:onRewardStepVerify:激励视频广告分阶段获取激励");
                }

                @Override
                public void onExtraRewardVerify(int extraRewardAmount) {
                    CommonUtil.logI(TAG, "kwai:onExtraRewardVerify:激励视频广告获取额外奖励:" + extraRewardAmount);
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {

                }
            });
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            Toast.makeText(context, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * 显示feed广告
     */
    private void showFeed(final String placementId, final FrameLayout flLayout, final Context context, final AdShowListener listener) {
        // Each call builds a new list view and adapter. The adapter is given the shared mFeedList,
        // so ads from earlier shows appear again with the new batch.
        mLoadMoreView = new LoadMoreView(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.kwai_feed_list, null);
        mListView = layout.findViewById(R.id.feed_list);

        ImageView closeView = layout.findViewById(R.id.iv_back);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the feed: the listener hears onAdClosed and the container
                // is emptied.
                if (listener!=null) {
                    listener.onAdClosed(placementId);
                }
                if (flLayout != null) {
                    flLayout.removeAllViews();
                }
            }
        });

        kwaiFeedAdapter = new KwaiFeedAdapter(context, mFeedList);
        mListView.setAdapter(kwaiFeedAdapter);
        // Rendering starts before the layout is attached. Renders that finish later change
        // mFeedList and notify the adapter that is already set here.
        showFeedCommon(placementId, listener, flLayout);


        // A null container skips attaching; the list is still built and rendering still runs.
        if (flLayout != null) {
            flLayout.removeAllViews();
            flLayout.addView(layout);
        }
    }

    public void showFeedCommon(final String placementId, final AdShowListener listener, final FrameLayout flLayout){
        // The render callbacks below fill a free placeholder still left in the list, since
        // removed entries can shift the slots reserved for this batch.
        int loadCount = requstFeedList.size();
        // 为本批次广告预留位置，渲染成功后随机填入
        for (int i = 0; i < loadCount; i++){
            mFeedList.add(null);
        }
        for (final KsFeedAd ad : requstFeedList) {
            // A null entry in the batch is skipped, but its placeholder stays in the list.
            if (ad == null) {
                continue;
            }
            KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "kwai:广告点击回调");
                    if (listener!=null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "kwai:广告曝光回调");
                    if (listener!=null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onDislikeClicked() {
                    CommonUtil.logI(TAG, "kwai:广告不喜欢回调");
                    // Removes the first entry equal to this ad. The feed closes only when the size
                    // reaches 0, and placeholders still left from failed or pending renders count
                    // toward that size.
                    mFeedList.remove(ad);
                    kwaiFeedAdapter.notifyDataSetChanged();
                    if (mFeedList.size() == 0){
                        if (listener!=null) {
                            listener.onAdClosed(placementId);
                        }
                        if (flLayout != null) {
                            flLayout.removeAllViews();
                        }
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    CommonUtil.logI(TAG, "kwai:广告展示下载合规弹窗");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    CommonUtil.logI(TAG, "kwai:广告关闭下载合规弹窗");
                }
            };
            ad.setAdInteractionListener(interactionListener);

            // Video in feed items does not start on its own over mobile data; the autoplay type
            // value is passed through as given.
            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                    .dataFlowAutoStart(false)
                    .videoAutoPlayType(1)
                    .build()
            );

            KsFeedAd.AdRenderListener renderListener = new KsFeedAd.AdRenderListener() {
                @Override
                public void onAdRenderSuccess(View view) {
                    CommonUtil.logI(TAG, "kwai:展示成功");
                    // 在列表剩余的空位中随机选一个，没有空位时追加到末尾
                    List<Integer> freeSlots = new ArrayList<>();
                    // Collects the indexes of every null placeholder now in the list. Earlier
                    // removals may have shifted them away from where this batch put them.
                    for (int i = 0; i < mFeedList.size(); i++){
                        if (mFeedList.get(i) == null){
                            freeSlots.add(i);
                        }
                    }
                    if (freeSlots.isEmpty()){
                        // When no placeholder is left, for example after dislikes removed entries,
                        // the ad is appended at the end.
                        mFeedList.add(ad);
                    }else{
                        // Math.random is in [0, 1), so the cast picks an index from 0 to size
                        // minus 1. For example, free slots [2, 4] with random 0.7 gives 1.4, cast
                        // to 1, so the ad goes into index 4.
                        mFeedList.set(freeSlots.get((int)(Math.random()*freeSlots.size())), ad);
                    }
                    kwaiFeedAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAdRenderFailed(int code, String msg) {
                    CommonUtil.logI(TAG, "kwai:展示失败：" + code + msg);
                    if (listener!=null) {
                        // A failed render is reported to the caller, and its placeholder in
                        // mFeedList stays null.
                        listener.onAdShowFailed(placementId, code + msg);
                    }
                }
            };
            // Rendering happens in the SDK. Placement in the list happens only in the success
            // callback above.
            ad.render(renderListener);
        }
    }

    public void loadAd(final String pid, final Context context, final int width, final int height, final AdBiddingListener listener, final Map<String, Object> auctionSettings){
        // Uses the configured slotId as the posId for every format. A format with no case here
        // requests nothing and reports nothing.
        switch (adFormat){
            case FLASH:
                biddingFlash(pid, context,width, height, slotId, listener);
                return;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, listener);
                return;
            case BANNER:
                biddingBanner(pid, context, width, height, slotId, listener);
                return;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, listener);
                return;
            case FLOW:
                // Only the feed loader receives auctionSettings, which carries the number of ads
                // to request.
                feedAd(pid, context, width, height, slotId, listener, auctionSettings);
                return;
            case DRAW:
                biddingDrawFeed(pid, context, width, height, slotId, listener);
                return;
        }
    }



    // 混插回调
    public void hxClose(AdShowListener listener, final String placementId){
        // Only hxType 1 turns a close into a reward. The splash and interstitial close callbacks
        // call this just before onAdClosed.
        if (hxType == 1){
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener!=null) {
                listener.onRewardAdRewarded(placementId);
            }
        }
    }


}
