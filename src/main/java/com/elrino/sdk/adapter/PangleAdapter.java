/*
 * Adapts the ByteDance open ad SDK, with mediation turned on, to the host SDK's AdNetworkAdapter
 * contract for splash, interstitial, banner, reward video, feed and draw feed ads. A caller
 * configures the adapter and then calls fetchBid. fetchBid starts the SDK once per process through
 * static flags in CommonUtil and then calls loadAd, which hands off to the bidding method for the
 * configured format. Each bidding method requests an ad, stores it in that format's field, works
 * out a price and reports it to the AdBiddingListener. loadAdBlocking returns the stored ad, and
 * showAd routes to the matching show method, which wires listeners and puts the ad in the
 * container or over the Activity. Loaded ads live in instance fields, so a show call must follow a
 * successful load on the same instance.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.feed.PangleFeedOneAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.AdUtils;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.utils.CsjAdBean;
import com.elrino.sdk.utils.CsjUtils;
import com.elrino.sdk.view.LoadMoreView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 *Pangle Ad adapter
 *
 */
public final class PangleAdapter implements AdNetworkAdapter {

    /**
     * Log tag used by every CommonUtil.logI call here except the progress log in the feed video
     * listener, which passes its own tag.
     */
    private static final String TAG = "AdNetworkAdapter";
    /**
     * Always "CSJ" after configure, whatever id the caller passed; getNetworkName returns it and
     * showAd puts it in its logs.
     */
    private String adNetworkId;
    /**
     * Code id of the ad slot. loadAd passes it to every bidding method as posId, and fetchBid
     * reports an init failure under it.
     */
    private String slotId;
    /**
     * Request timeout in seconds. configure turns 0 into 5, and only the splash load uses it,
     * multiplied by 1000 into milliseconds.
     */
    private int adUnitReqTimeout;
    /**
     * Selects how a loaded ad is priced: 0 reads the mediation manager's show eCPM, and any other
     * value asks CsjUtils.findPrice. The value itself is also passed on to onBiddingSuccess.
     */
    private int isBid;
    /**
     * Stored by configure and only returned by getMinPrice; no price in this class is compared
     * with it.
     */
    private int minPrice;
    /**
     * When 1, hxClose adds a reward callback to the close of a splash or interstitial ad; any
     * other value adds nothing.
     */
    private int hxType;
    /**
     * Configured price. It is reported in place of the computed price whenever that price comes
     * out as 0, and getSortPrice returns it.
     */
    private int sortPrice;
    /**
     * Number of feed ads asked for in one load. It stays at 1 unless a feed targeting map supplies
     * "feedNumber", and a new value carries over to later loads on this instance.
     */
    private int feedNumber = 1;

    /**
     * Set by configure. loadAd, loadAdBlocking and showAd all switch on it, so load, fetch and
     * show always act on the same format.
     */
    private AdFormat adFormat;
    /**
     * Record of the last ad that passed the ready check, built after its success report. It is
     * null until the first such ad, and each later success replaces it.
     */
    private AdMyBean adMyBean;
    /**
     * Replaced on every fetchBid call; the bidding methods report to the listener passed to them
     * as an argument.
     */
    private AdBiddingListener mBiddingListener;
    //splash
    private CSJSplashAd splashAd = null;
    //interstitial
    private TTFullScreenVideoAd interstitialAD = null;
    //banner
    private TTNativeExpressAd bannerAd = null;
    //rewardVideo
    private TTRewardVideoAd rewardVideoAD = null;
    //feed
    private List<TTFeedAd> mData = new ArrayList<>();
    /**
     * All ads from the last non-empty feed load. showFeed renders each one, and only the ones that
     * render move into mData.
     */
    private List<TTFeedAd> feedRequstList = new ArrayList<>();

    /**
     * First ad of the last non-empty feed load. Its price is the one reported, and loadAdBlocking
     * returns it for the feed format.
     */
    private TTFeedAd ttFeedAd;
    /**
     * List view inside the inflated feed layout, reassigned on every showFeed call.
     */
    private ListView mListView;
    /**
     * Starts true. It is set false when a feed load errors, returns nothing, or finishes either
     * branch of the ready check.
     */
    private boolean mIsLoading = true;
    /**
     * Adapter over mData. showFeed creates it before any ad renders, because setAd's render
     * callback calls notifyDataSetChanged on it.
     */
    private PangleFeedOneAdapter pangleFeedAdapter;
    /**
     * Recreated on every showFeed call.
     */
    private LoadMoreView mLoadMoreView;
    //Draw feed
    private TTFeedAd drawFeedAd;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    /**
     * Copies the slot settings into fields. The context argument is not kept, the priority
     * argument is not stored, and the adNetworkId argument is replaced by a fixed value.
     */
    @Override
    public void configure(Context context, String adNetworkId, String adId, AdFormat adFormat,
                          int price, int isBid, int minPrice, int priority, int hxType, int adUnitReqTimeout) {

        // Fixed network name, whatever id the caller passes in.
        this.adNetworkId = "CSJ";
        this.slotId = adId;
        this.adFormat = adFormat;
        this.sortPrice = price;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
        // A timeout of 0 counts as unset and becomes 5 seconds, so the splash load then waits 5000
        // ms. Any other value, negative included, is kept as given.
        if (adUnitReqTimeout == 0) {
            this.adUnitReqTimeout = 5;
        }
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

    /**
     * Configures the SDK with mediation turned on and with a custom controller, then starts it.
     * The InitListener is only reached from start's callback, so the result of init alone never
     * reaches the caller.
     */
    @Override
    public void initSDK(Context context, final InitListener listener) {
        CommonUtil.logI(TAG, "穿山甲APPID:" + CommonUtil.pangleAppId);
        // The app id comes from CommonUtil.pangleAppId and debug logging follows
        // CommonUtil.isDebug, both read at the moment of this call.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(CommonUtil.pangleAppId)
                        .appName("ExampleApp")
                        .debug(CommonUtil.isDebug)
                        .useMediation(true)
                        .customController(new TTCustomController() {

                            // Each of the four overrides returns false, so the SDK is told it may
                            // not use location, phone state, Wi-Fi state or external storage
                            // writes.
                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return false;
                            }
                        })
                        .build());

        // start reports its outcome asynchronously through this callback. fetchBid depends on it
        // to set or clear the shared init flags.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                CommonUtil.logI(TAG, "success: " + TTAdSdk.isSdkReady());
                listener.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                CommonUtil.logI(TAG, "fail:  code = " + code + " msg = " + msg);
                // Code and message are joined with no separator, so code 4001 with message "bad
                // id" reaches the listener as "4001bad id".
                listener.onFail(code + msg);
            }
        });
    }

    /**
     * Puts every load behind a single SDK start that all adapter instances share. pangleInitFirst
     * marks a start in progress and pangleInit marks it done. A call made while a start is in
     * progress is handed to CommonUtil.waitForInit to run again later with the same arguments. The
     * first caller runs initSDK and loads on success; once the SDK is started, later calls go
     * straight to loadAd. The targeting map travels on to loadAd, where only the feed format reads
     * it.
     */
    @Override
    public void fetchBid(final String pid, final Context context, final int with, final int height, final AdBiddingListener biddingListener, final Map<String, Object> targeting, final FrameLayout bannerContainer) {
        // Deferring here, instead of starting again, keeps a second initSDK from running while
        // several adapters bid at the same time.
        if (CommonUtil.pangleInitFirst) {
            CommonUtil.waitForInit(() -> fetchBid(pid, context, with, height, biddingListener, targeting, bannerContainer));
            return;
        }
        mBiddingListener = biddingListener;
        if (!CommonUtil.pangleInit) {
            // Set before initSDK so that any fetchBid arriving in the meantime sees a start in
            // progress and waits.
            CommonUtil.pangleInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "CSJ：开始请求广告");
                    // Both flags change before loadAd, so deferred calls that run again take the
                    // direct-load branch.
                    CommonUtil.pangleInit = true;
                    CommonUtil.pangleInitFirst = false;
                    loadAd(pid, context, with, height, biddingListener, targeting);
                }

                @Override
                public void onFail(String message) {
                    // The failure is reported under slotId, and both flags are cleared so that a
                    // later fetchBid tries to start the SDK again.
                    biddingListener.onBiddingFailed(slotId, message);
                    CommonUtil.pangleInit = false;
                    CommonUtil.pangleInitFirst = false;
                }
            });
        } else {
            CommonUtil.logI(TAG, "CSJ：开始请求广告");
            loadAd(pid, context, with, height, biddingListener, targeting);
        }
    }

    /**
     * Returns what the field for the configured format holds after a 50 ms pause. It does not wait
     * for a load to finish, so it returns null if the ad has not arrived yet, and also for any
     * format outside the six cases.
     */
    @Override
    public Object loadAdBlocking(final Context context) throws Exception {
        // Thread.sleep can throw InterruptedException, which leaves through the throws clause
        // before any field is read.
        Thread.sleep(50);
        Object ad = null;
        switch (adFormat) {
            case FLASH:
                ad = splashAd;
                break;
            case INTERSTITIAL:
                ad = interstitialAD;
                break;
            case BANNER:
                ad = bannerAd;
                break;
            case REWARD_VIDEO:
                ad = rewardVideoAD;
                break;
            case FLOW:
                ad = ttFeedAd;
                break;
            case DRAW:
                ad = drawFeedAd;
                break;
            default:
                break;
        }
        return ad;
    }

    /**
     * Routes to the show method for the configured format. Each show method works on the ad that
     * its bidding method stored. placementId is the id given to listener callbacks, and pid
     * appears only in logs.
     */
    @Override
    public void showAd(final String pid, final Context context, final FrameLayout container, Object ad, final AdShowListener listener, final String placementId) {
        switch (adFormat) {
            case FLASH:
                // The start and end logs surround the call. Show methods return as soon as they
                // finish setting up, so the end log marks that setup, not the end of the ad.
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFlash(placementId, context, container, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showInterstitial(placementId, context, container, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case BANNER:
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showBanner(placementId, container, context, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showRewardVideo(placementId, container, context, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFeed(placementId, container, context, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case DRAW:
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showDrawFeed(placementId, container, context, listener);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            default:
                break;
        }
    }

    /*
     * 闪屏
     * */
    private void biddingFlash(final String pid, Context context, int width, int height, final String posId, final AdBiddingListener biddingListener) {

        // Requests a splash ad sized width by height in pixels, with the express size converted to
        // dp, and waits at most adUnitReqTimeout seconds. Pricing and the success report happen in
        // onSplashRenderSuccess, not onSplashLoadSuccess, so a splash that loads but fails to
        // render ends up reported as a failure.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(CommonUtil.pxToDp(context, width), CommonUtil.pxToDp(context, height))
                .setAdLoadType(TTAdLoadType.LOAD)

                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true) // 开启聚合广告加载错误信息的返回,当前设置开启只对聚合平台的广告是有效的。
                        .setBidNotify(true)
                        .build())
                .build();
        CommonUtil.logI(TAG, "CSJ:广告请求时间" + adUnitReqTimeout);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Stored before pricing, so showFlash and loadAdBlocking can reach the ad even
                // when the ready check below fails.
                splashAd = csjSplashAd;
                CommonUtil.logI(TAG, "CSJ:" + posId + "渲染成功:" + String.format("pid: %s, load ad onADReceive", pid));
                // Price rule shared by all six formats. With isBid 0, the mediation manager's show
                // eCPM string is parsed as a double and truncated, so "12.9" gives 12. Otherwise
                // CsjUtils.findPrice supplies the price, also truncated to int. A missing manager
                // or a null or empty eCPM leaves the price at 0.
                int price = 0;
                if (isBid == 0) {
                    MediationBaseManager manager = splashAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                            CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                        }
                    }
                } else {
                    CsjUtils csjUtils = new CsjUtils();
                    price = (int) csjUtils.findPrice(csjSplashAd);
                    CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                }
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, splashAd.getMediaExtraInfo()));
                // A price of 0 falls back to sortPrice, so with sortPrice 30 and no eCPM the bid
                // goes out at 30.
                if (price == 0)
                    price = sortPrice;
                // Only a ready ad is reported as a success. An ad that rendered but is not ready
                // is reported as a failure, yet it stays in splashAd.
                if (splashAd.getMediationManager().isReady()) {
                    // The success report goes out before the record is built, so nothing thrown in
                    // the block below can take back a success that was already sent.
                    biddingListener.onBiddingSuccess(posId, price, isBid, splashAd.getMediaExtraInfo());
                    try {
                        // Anything thrown while the record is built is caught and logged. adMyBean
                        // then keeps its earlier value, or a record that is only partly filled.
                        CsjAdBean csjAdBean = new CsjAdBean();
                        adMyBean = csjAdBean.findAd(csjSplashAd);
                        adMyBean.setPrice(price);
                        adMyBean.setResource("Pangle");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(1);//闪屏
                        // A null or empty url is replaced by the link url, which may itself be
                        // empty.
                        if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                            adMyBean.setUrl(adMyBean.getLinkUrl());
                        }
                        // The record joins the shared AdUtils.adMyBeanList only when that list
                        // exists; the adMyBean field holds it either way.
                        if (AdUtils.adMyBeanList != null)
                            AdUtils.adMyBeanList.add(adMyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                    }
                } else {
                    CommonUtil.logI(TAG, "CSJ:" + posId + "广告加载失败：广告无效");
                    biddingListener.onBiddingFailed(posId, "广告无效");
                }
            }

            // Loading alone does not settle the bid; the result waits for the render callbacks.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                CommonUtil.logI(TAG, "CSJ:广告渲染成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onNoAD, code id:%s, code: %d, message: %s", pid, posId, csjAdError.getCode(), csjAdError.getMsg()));
                CommonUtil.logI(TAG, "CSJ:" + posId + "广告加载失败：" + csjAdError.getCode() + csjAdError.getMsg());
                // Load failures pass code and message to the listener separated by a space.
                biddingListener.onBiddingFailed(posId, csjAdError.getCode() + " " + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                CommonUtil.logI(TAG, "CSJ:广告渲染失败：" + csjAdError.getCode() + csjAdError.getMsg());
                // Render failures report a fixed message, and the SDK's code and message go only
                // to the log.
                biddingListener.onBiddingFailed(posId, "广告渲染失败");
            }

        }, adUnitReqTimeout * 1000);
    }

    /**
     * Expects splashAd to hold the ad that biddingFlash rendered on this instance. Events reach
     * the AdShowListener under placementId, and a null listener only silences them.
     */
    private void showFlash(final String placementId, Context context, FrameLayout container, final AdShowListener listener) {
        //First: wait for the splash ad to load completely to display the splash ad
        //You need to set up splash ad callbacks into this line of code at the time of display.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                CommonUtil.logI(TAG, "CSJ:广告展示");
                // The show-time eCPM is only logged; the price reported at bid time is not
                // changed.
                if (splashAd != null) {
                    MediationBaseManager manager = splashAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            CommonUtil.logI(TAG, "CSJ:展示价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                        }
                    }
                }
                if (listener != null)
                    listener.onAdExposure(placementId);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                CommonUtil.logI(TAG, "CSJ:广告点击");
                if (listener != null)
                    listener.onAdClicked(placementId);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                CommonUtil.logI(TAG, "CSJ:广告关闭");
                if (listener != null) {
                    // hxClose runs before onAdClosed, so when hxType is 1 the listener sees the
                    // reward before the close.
                    hxClose(listener, placementId);
                    listener.onAdClosed(placementId);
                }
            }
        });
        // The container is cleared first so that the splash view is its only child.
        View view = splashAd.getSplashView();
        container.removeAllViews();
        container.addView(view);
    }

    /*
     * 插屏
     * */
    private void biddingInterstitial(final String pid, Context context, final String posId, final AdBiddingListener biddingListener) {
        //1.初始化穿山甲SDK对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //2.动态申请穿山甲权限
        ttAdManager.requestPermissionIfNecessary(context);
        //3.创建广告请求参数
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        // Requests a full-screen video ad in orientation 1, muted at volume 0.7, with no timeout
        // argument. The load callback only stores the ad; the bid is settled in
        // onFullScreenVideoCached(ad), once the video is cached.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)//false代表打开声音，true代表关闭声音
                        .setVolume(0.7f)//0~1，系统音量是1，则广告音量的百分比
                        .setBidNotify(true)
                        .setExtraObject("show_adn_load_error_detail", true) // 开启聚合广告加载错误信息的返回,当前设置开启只对聚合平台的广告是有效的。

                        .build())
                .build();
        //4.加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CommonUtil.logI(TAG, "CSJ:广告加载错误：" + posId + "InterstitialFull onError code = " + code + " msg = " + message);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onError, code id:%s, code: %d, message: %s", pid, posId, code, message));
                // Errors pass "code = ..., msg:..." to the listener, so code 20001 with message
                // "no fill" becomes "code = 20001, msg:no fill".
                biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onFullScreenVideoLoaded");
                // Stored at load time, so loadAdBlocking can return the ad before caching
                // finishes, while no price has been reported yet.
                interstitialAD = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onFullScreenVideoCached");
                // The cached ad replaces the one stored at load time before pricing reads it.
                interstitialAD = ad;
                CommonUtil.logI(TAG, "CSJ:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                int price = 0;
                if (isBid == 0) {
                    MediationBaseManager manager = interstitialAD.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                            CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                        }
                    }
                } else {
                    CsjUtils csjUtils = new CsjUtils();
                    price = (int) csjUtils.findPrice(ad);
                    CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                }
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, interstitialAD.getMediaExtraInfo()));
                if (price == 0)
                    price = sortPrice;
                if (interstitialAD.getMediationManager().isReady()) {
                    biddingListener.onBiddingSuccess(posId, price, isBid, interstitialAD.getMediaExtraInfo());
                    try {
                        CsjAdBean csjAdBean = new CsjAdBean();
                        adMyBean = csjAdBean.findAd(ad);
                        adMyBean.setPrice(price);
                        adMyBean.setResource("Pangle");
                        adMyBean.setSpaceId(posId);
                        // Interstitial records use type 3. Elsewhere in this class splash uses 1,
                        // feed 2, reward video and draw feed 5, and banner 6.
                        adMyBean.setType(3);
                        if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                            adMyBean.setUrl(adMyBean.getLinkUrl());
                        }
                        if (AdUtils.adMyBeanList != null)
                            AdUtils.adMyBeanList.add(adMyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                    }
                } else {
                    CommonUtil.logI(TAG, "CSJ:广告无效");
                    biddingListener.onBiddingFailed(posId, "广告无效");
                }
            }
        });
    }

    /**
     * Sets the interaction listener and then shows the ad over the Activity. context must be an
     * Activity, since it is cast for showFullScreenVideoAd, and interstitialAD must already hold a
     * loaded ad.
     */
    private void showInterstitial(final String placementId, Context context, FrameLayout container, final AdShowListener listener) {
        //5.调用SDK提供的方法显示广告
        interstitialAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {

                CommonUtil.logI(TAG, "CSJ:InterstitialFull onAdShow");
                if (interstitialAD != null) {
                    MediationBaseManager manager = interstitialAD.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            CommonUtil.logI(TAG, "CSJ:展示后价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                        }
                    }
                }
                // Exposure is reported after the show-time eCPM is logged, and only when a
                // listener was given.
                if (listener != null)
                    listener.onAdExposure(placementId);
            }

            @Override
            public void onAdVideoBarClick() {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onAdVideoBarClick");
                if (listener != null)
                    listener.onAdClicked(placementId);
            }

            @Override
            public void onAdClose() {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onAdClose");
                //回调页面关闭
                if (listener != null) {
                    // As with splash, the hxClose reward comes before the close event.
                    hxClose(listener, placementId);
                    listener.onAdClosed(placementId);
                }
            }

            @Override
            public void onVideoComplete() {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onVideoComplete");
                // Video completion maps to onRewardAdPlayEnd here too, so listeners get the same
                // end event as for reward video.
                if (listener != null)
                    listener.onRewardAdPlayEnd(placementId);
            }

            @Override
            public void onSkippedVideo() {
                CommonUtil.logI(TAG, "CSJ:InterstitialFull onSkippedVideo");
                // Skipping maps to onSkippedAd and does not produce a close on its own; the close
                // comes through onAdClose.
                if (listener != null)
                    listener.onSkippedAd(placementId);
            }

        });
        interstitialAD.showFullScreenVideoAd((Activity) context);
    }

    /*
     * 横幅
     * */
    private void biddingBanner(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {
        //step3:创建横幅广告请求参数AdSlot
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Requests a banner express ad whose accepted size is width by height converted from
        // pixels to dp. No timeout argument is passed.
        ttAdManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(CommonUtil.pxToDp(context, width), CommonUtil.pxToDp(context, height)) //期望模板广告view的size,单位dp
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true) // 开启聚合广告加载错误信息的返回,当前设置开启只对聚合平台的广告是有效的。
                        .setBidNotify(true)
                        .build())
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                CommonUtil.logI(TAG, "CSJ:广告加载失败:" + posId + String.format("pid: %s, load ad onNoAD, code id:%s, code: %d, message: %s", pid, posId, code, message));
                biddingListener.onBiddingFailed(posId, code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                CommonUtil.logI(TAG, "CSJ:广告加载成功：" + posId + String.format("pangle load ad success, ads len: %s, ads info: %s", ads.size(), ads));

                // The previous banner is destroyed before the new one takes its place, so repeated
                // loads on one adapter keep a single live banner.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                // Only the first ad in the list is kept and priced; any others are left alone.
                bannerAd = ads.get(0);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onADReceive", pid));
                int price = 0;
                if (isBid == 0) {
                    MediationBaseManager manager = bannerAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                            CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                        }
                    }
                } else {
                    //竞价模式
                    CsjUtils csjUtils = new CsjUtils();
                    price = (int) csjUtils.findPrice(bannerAd);
                    CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                }
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, bannerAd.getMediaExtraInfo()));

                if (price == 0)
                    price = sortPrice;

                // Same ready check as the other formats: not ready means a failure report, while
                // bannerAd still holds the new ad.
                if (bannerAd.getMediationManager().isReady()) {
                    biddingListener.onBiddingSuccess(posId, price, isBid, bannerAd.getMediaExtraInfo());
                    try {
                        CsjAdBean csjAdBean = new CsjAdBean();
                        adMyBean = csjAdBean.findAd(bannerAd);
                        adMyBean.setPrice(price);
                        adMyBean.setResource("Pangle");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(6);
                        if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                            adMyBean.setUrl(adMyBean.getLinkUrl());
                        }
                        if (AdUtils.adMyBeanList != null)
                            AdUtils.adMyBeanList.add(adMyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                    }
                } else {
                    CommonUtil.logI(TAG, "CSJ:广告加载失败:广告无效");
                    biddingListener.onBiddingFailed(posId, "广告无效");
                }
            }
        });
    }

    /**
     * Wires click, show, render and dislike callbacks, then calls render. The view goes into the
     * container only in onRenderSuccess, so a failed render leaves the container as it was and
     * reports onAdShowFailed with the code followed by the message. With no banner loaded, it only
     * logs.
     */
    private void showBanner(final String placementId, final FrameLayout container, final Context context, final AdShowListener listener) {

        if (bannerAd != null) {
            bannerAd.setSlideIntervalTime(0);//设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
            bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    CommonUtil.logI(TAG, "CSJ:广告点击");
                    if (listener != null)
                        listener.onAdClicked(placementId);
                }

                @Override
                public void onAdShow(View view, int type) {
                    CommonUtil.logI(TAG, "CSJ:广告曝光");
                    if (bannerAd != null) {
                        MediationBaseManager manager = bannerAd.getMediationManager();
                        if (manager != null) {
                            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                            if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                                CommonUtil.logI(TAG, "CSJ:展示价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                            }
                        }
                    }
                    if (listener != null)
                        listener.onAdExposure(placementId);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    CommonUtil.logI(TAG, "CSJ:广告渲染失败：" + msg + code);
                    if (listener != null)
                        listener.onAdShowFailed(placementId, code + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    CommonUtil.logI(TAG, "CSJ:广告渲染成功");
                    //获取express view
                    View expressView = bannerAd.getExpressAdView();
                    if (expressView != null && container != null) {
                        //把Banner View 传给App
                        container.removeAllViews();
                        container.addView(expressView);
                    }
                }
            });
            //设置dislike的回调
            bannerAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    CommonUtil.logI(TAG, "CSJ:banner closed");
                    if (container != null) {
                        container.removeAllViews();
                    }
                    if (listener != null)
                        listener.onAdClosed(placementId);
                }

                @Override
                public void onCancel() {

                }
            });
            //渲染广告
            bannerAd.render();
        } else {
            CommonUtil.logI(TAG, "CSJ:请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /*
     * 激励
     * */
    private void biddingRewardVideo(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Requests a reward video in orientation 1. The bid is settled in onRewardVideoCached(ad),
        // once the video is cached locally. The load callback does nothing, so loadAdBlocking
        // returns null until caching ends.
        ttAdManager.requestPermissionIfNecessary(context);
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true) // 开启聚合广告加载错误信息的返回,当前设置开启只对聚合平台的广告是有效的。
                        .setBidNotify(true)
                        .build())
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CommonUtil.logI(TAG, "CSJ:广告加载失败:" + posId + "RewardVideo onError code = " + code + " msg = " + message);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onError, code id:%s, code: %d, message: %s", pid, posId, code, message));
                biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + message);
            }

            @Override
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Stored before pricing, so the ready check and showRewardVideo work on this ad.
                rewardVideoAD = ttRewardVideoAd;
                CommonUtil.logI(TAG, "CSJ:广告缓存成功:" + posId + "TTRewardVideoAd onFullScreenVideoCached");
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onADReceive", pid));
                int price = 0;
                if (isBid == 0) {
                    MediationBaseManager manager = rewardVideoAD.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                            CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                        }
                    }
                } else {
                    CsjUtils csjUtils = new CsjUtils();
                    price = (int) csjUtils.findPrice(ttRewardVideoAd);
                    CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                }
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, rewardVideoAD.getMediaExtraInfo()));
                if (price == 0)
                    price = sortPrice;
                // A cached ad that is not ready is reported as a failure, though rewardVideoAD
                // still holds it.
                if (rewardVideoAD.getMediationManager().isReady()) {
                    biddingListener.onBiddingSuccess(posId, price, isBid, ttRewardVideoAd.getMediaExtraInfo());
                    try {
                        CsjAdBean csjAdBean = new CsjAdBean();
                        adMyBean = csjAdBean.findAd(ttRewardVideoAd);
                        adMyBean.setPrice(price);
                        adMyBean.setResource("Pangle");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(5);
                        if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                            adMyBean.setUrl(adMyBean.getLinkUrl());
                        }
                        if (AdUtils.adMyBeanList != null)
                            AdUtils.adMyBeanList.add(adMyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                    }
                } else {
                    CommonUtil.logI(TAG, "CSJ:广告无效");
                    biddingListener.onBiddingFailed(posId, "广告无效");
                }
            }

            @Override
            //视频广告素材加载到内存的回调，在此回调后，调用showRewardVideoAd就可以弹出广告，不需要考虑是否有网络
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            //视频广告完整加载，但是素材并没有缓存到本地
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Sets the reward listener and shows the video over the Activity, so context must be an
     * Activity and rewardVideoAD must hold a cached ad. Unlike splash and interstitial, closing
     * never calls hxClose here; the reward only comes from onRewardArrived.
     */
    private void showRewardVideo(final String placementId, FrameLayout container, Context context, final AdShowListener listener) {
        //设置广告的互动监听回调
        rewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            /*
             * 广告展示
             * */
            @Override
            public void onAdShow() {
                // Exposure and play start are both reported on show, in that order.
                if (listener != null)
                    listener.onAdExposure(placementId);
                if (listener != null)
                    listener.onRewardAdPlayStart(placementId);
                CommonUtil.logI(TAG, "CSJ:onAdShow");
                if (rewardVideoAD != null) {
                    MediationBaseManager manager = rewardVideoAD.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            CommonUtil.logI(TAG, "CSJ:展示价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                        }
                    }
                }
            }

            //广告点击
            @Override
            public void onAdVideoBarClick() {
                if (listener != null)
                    listener.onAdClicked(placementId);
                CommonUtil.logI(TAG, "CSJ:onAdVideoBarClick");
            }

            //广告关闭
            @Override
            public void onAdClose() {
                if (listener != null)
                    listener.onAdClosed(placementId);
                CommonUtil.logI(TAG, "CSJ:onAdClose");
            }

            //广告播放结束
            @Override
            public void onVideoComplete() {
                if (listener != null)
                    listener.onRewardAdPlayEnd(placementId);
                CommonUtil.logI(TAG, "CSJ:onVideoComplete");
            }

            //广告播放异常
            @Override
            public void onVideoError() {
                // Playback errors report a fixed message through onAdShowFailed; the SDK gives no
                // code here.
                if (listener != null)
                    listener.onAdShowFailed(placementId, "广告播放错误");
                CommonUtil.logI(TAG, "CSJ:onVideoError");
            }

            //广告跳过
            @Override
            public void onSkippedVideo() {
                if (listener != null)
                    listener.onSkippedAd(placementId);
                CommonUtil.logI(TAG, "CSJ:onSkippedVideo");
            }

            //返回激励
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Only a valid reward reaches the listener; an invalid one is dropped without any
                // callback.
                if (isRewardValid) {
                    if (listener != null)
                        listener.onRewardAdRewarded(placementId);
                    CommonUtil.logI(TAG, "CSJ:onRewardArrived");
                }
            }

            // Left empty, so onRewardArrived is the only path to a reward.
            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }


        });
        //展示广告
        rewardVideoAD.showRewardVideoAd((Activity) context);
    }

    /*
     * 信息流
     * */
    private void biddingFeed(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener, Map<String, Object> map) {
        // The map value is unboxed to int, so when a map is given it must hold an Integer under
        // "feedNumber". Without a map, the previous feedNumber is kept (1 at first).
        if (map != null) {
            feedNumber = (int) map.get("feedNumber");
        }

        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step2:(可选，强烈建议在合适的时机调用):申请权限, 如果已经有了权限, 也建议sdk调用时传入
        ttAdManager.requestPermissionIfNecessary(context);
        //step3:创建信息流广告的adNative
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        //step4:创建广告请求参数 建议传入实际尺寸或屏幕宽度,单位dp
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The accepted express width is the display width converted to dp and the height is
        // fixed at 300 dp. The width and height arguments are not used for feed.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Asks for up to feedNumber ads with render control. The VideoOption passed under
        // key_gdt_video_option turns off initial muting and sets autoplay policy 1 for mediated
        // video that reads it.
        mTTAdNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .supportRenderControl()
                .setExpressViewAcceptedSize(CommonUtil.pxToDp(context, outMetrics.widthPixels), 300)
                .setAdCount(feedNumber)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                                .setAutoPlayMuted(false) // 设置视频初始静音状态，true表示静音，false表示不静音
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("show_adn_load_error_detail", true) // 开启聚合广告加载错误信息的返回,当前设置开启只对聚合平台的广告是有效的。
                        .setBidNotify(true)
                        .build())
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                CommonUtil.logI(TAG, "CSJ:广告加载失败:" + posId + "loadFeedAd onError code = " + code + " msg = " + message);
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onError, code id:%s, code: %d, message: %s", pid, posId, code, message));
                // mIsLoading is cleared on every outcome of the request, errors included.
                mIsLoading = false;
                biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                mIsLoading = false;
                // A null or empty list fails the bid and leaves feedRequstList and ttFeedAd from
                // any earlier load in place.
                if (ads == null || ads.size() <= 0) {
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                    CommonUtil.logI(TAG, "feed load success, but list is null");
                    return;
                }
                CommonUtil.logI(TAG, "feed load success");

                // The whole list is kept for showFeed, while pricing and the ready check use only
                // the first ad.
                feedRequstList = ads;
                CommonUtil.logI(TAG, "CSJ:广告缓存成功:" + posId + "TTRewardVideoAd onFullScreenVideoCached");
                ttFeedAd = ads.get(0);

                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onADReceive", pid));
                int price = 0;
                if (isBid == 0) {
                    MediationBaseManager manager = ttFeedAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                            CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                        }
                    }
                } else {
                    CsjUtils csjUtils = new CsjUtils();
                    price = (int) csjUtils.findPrice(ttFeedAd);
                    CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                }
                CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, ads.get(0).getMediaExtraInfo()));
                if (price == 0)
                    price = sortPrice;
                // If the first ad is not ready, the whole load counts as failed, even when other
                // ads came back.
                if (ttFeedAd.getMediationManager().isReady()) {
                    biddingListener.onBiddingSuccess(posId, price, isBid, ads.get(0).getMediaExtraInfo());
                    try {
                        CsjAdBean csjAdBean = new CsjAdBean();
                        adMyBean = csjAdBean.findAd(ttFeedAd);
                        adMyBean.setPrice(price);
                        adMyBean.setResource("Pangle");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(2);//feed流
                        if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                            adMyBean.setUrl(adMyBean.getLinkUrl());
                        }
                        if (AdUtils.adMyBeanList != null)
                            AdUtils.adMyBeanList.add(adMyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                    }
                } else {
                    CommonUtil.logI(TAG, "CSJ:广告无效");
                    mIsLoading = false;
                    biddingListener.onBiddingFailed(posId, "广告无效");
                }
            }
        });
    }

    /**
     * Inflates the pangle_feed_list screen with a back button and renders every ad from the last
     * feed load into its list. Rows arrive asynchronously: setAd's render callback appends each ad
     * to mData and refreshes the adapter, so the list fills as renders finish. The container is
     * cleared and given the new screen.
     */
    private void showFeed(final String placementId, final FrameLayout container, final Context context, final AdShowListener listener) {
        // Inflated with no parent; it is attached to the container at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.pangle_feed_list, null);
        mListView = view.findViewById(R.id.my_list);
        ImageView imgBack = view.findViewById(R.id.iv_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdClosed(placementId);
                // Back reports a close, destroys every displayed ad and empties mData, so the next
                // showFeed starts with an empty list. Ads in feedRequstList that never rendered
                // are not destroyed here.
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).destroy();
                    }
                    mData.clear();
                    pangleFeedAdapter.notifyDataSetChanged();
                }
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });

        // The adapter wraps mData itself, so later additions show up after notifyDataSetChanged
        // without a new adapter.
        pangleFeedAdapter = new PangleFeedOneAdapter(context, mData);
        mListView.setAdapter(pangleFeedAdapter);


        // setAd must come before render so that the render callbacks are in place when the SDK
        // reports back.
        for (TTFeedAd ad : feedRequstList) {
            setAd(ad, context, listener, placementId);
            ad.render();
        }
        mLoadMoreView = new LoadMoreView(context);
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * Requests one draw feed ad with an image size of width by height in pixels and no mediation
     * slot settings, so neither bid notification nor error detail is asked for. The bid follows
     * the same price, fallback and ready rules as the other formats.
     */
    private void biddingDrawFeed(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step2:(可选，强烈建议在合适的时机调用):申请权限, 如果已经有了权限, 也建议sdk调用时传入
        ttAdManager.requestPermissionIfNecessary(context);
        //step3:创建信息流广告的adNative
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        //step4:请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自由渲染
        mTTAdNative.loadDrawFeedAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setImageAcceptedSize(width, height)

                        .setAdCount(1) //请求广告数量为1到3条
                        .build(),

                new TTAdNative.DrawFeedAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        CommonUtil.logI(TAG, "CSJ:广告加载失败:" + posId + "RewardVideo onError code = " + code + " msg = " + message);
                        CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, load ad onError, code id:%s, code: %d, message: %s", pid, posId, code, message));
                        biddingListener.onBiddingFailed(posId, "code = " + code + ", msg:" + message);
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        // A null or empty list fails the bid and keeps any earlier drawFeedAd.
                        if (ads == null || ads.size() <= 0) {
                            biddingListener.onBiddingFailed(posId, "暂无广告");
                            return;
                        }
                        // Held in a TTFeedAd field, the type that showDrawFeed and loadAdBlocking
                        // use.
                        drawFeedAd = ads.get(0);
                        CommonUtil.logI(TAG, "CSJ:广告加载成功");
                        int price = 0;
                        if (isBid == 0) {
                            MediationBaseManager manager = drawFeedAd.getMediationManager();
                            if (manager != null) {
                                MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                                if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                                    price = (int) Double.parseDouble(ecpmInfo.getEcpm());
                                    CommonUtil.logI(TAG, "CSJ:固价加载价格：" + price);
                                }
                            }
                        } else {
                            CsjUtils csjUtils = new CsjUtils();
                            price = (int) csjUtils.findPrice(drawFeedAd);
                            CommonUtil.logI(TAG, "CSJ:竞价加载价格：" + price);
                        }
                        CommonUtil.logI(TAG, "CSJ:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, price, drawFeedAd.getMediaExtraInfo()));
                        if (price == 0)
                            price = sortPrice;
                        if (drawFeedAd.getMediationManager().isReady()) {
                            biddingListener.onBiddingSuccess(posId, price, isBid, drawFeedAd.getMediaExtraInfo());
                            try {
                                CsjAdBean csjAdBean = new CsjAdBean();
                                adMyBean = csjAdBean.findAd(drawFeedAd);
                                adMyBean.setPrice(price);
                                adMyBean.setResource("Pangle");
                                adMyBean.setSpaceId(posId);
                                adMyBean.setType(5);
                                if (adMyBean.getUrl() == null || "".equals(adMyBean.getUrl())) {
                                    adMyBean.setUrl(adMyBean.getLinkUrl());
                                }
                                if (AdUtils.adMyBeanList != null)
                                    AdUtils.adMyBeanList.add(adMyBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.logI(TAG, "CSJ:反编译异常" + e);
                            }
                        } else {
                            CommonUtil.logI(TAG, "CSJ:广告无效");
                            biddingListener.onBiddingFailed(posId, "广告无效");
                        }
                    }

                });

    }

    /**
     * Does nothing unless a draw ad with a mediation manager is loaded. It sets the render and
     * video listeners, then calls render. The ad view goes into the container in onRenderSuccess,
     * which therefore needs a non-null container. Video start and completion are reported as
     * reward play start and end.
     */
    private void showDrawFeed(final String placementId, final FrameLayout container, final Context context, final AdShowListener listener) {

        if (drawFeedAd != null && drawFeedAd.getMediationManager() != null) {
            drawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Render failure reports only the message to the listener; the code goes only
                    // to the log.
                    CommonUtil.logI(TAG, "CSJ:曝光失败" + code + msg);
                    if (listener != null)
                        listener.onAdShowFailed(placementId, msg);
                }

                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "CSJ:广告点击");
                    if (listener != null)
                        listener.onAdClicked(placementId);
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "CSJ:广告曝光");
                    if (listener != null)
                        listener.onAdExposure(placementId);
                    // The show-time eCPM is only logged after exposure is reported.
                    MediationBaseManager manager = drawFeedAd.getMediationManager();
                    if (manager != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                            CommonUtil.logI(TAG, "CSJ:展示后价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                        }
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    CommonUtil.logI(TAG, "CSJ:渲染成功");
                    //获取视频播放view
                    if (drawFeedAd != null) {
                        // The view comes from getAdView on the stored ad, replacing whatever the
                        // container held.
                        View videoView = drawFeedAd.getAdView();
                        //在获取到广告回调后，取出广告的videoView添加到自己渲染的容器中
                        container.removeAllViews();
                        container.addView(videoView);
                    }
                }
            });

            drawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    // Video errors are only logged; the listener is not told.
                    CommonUtil.logI(TAG, "CSJ:播放失败" + errorCode + extraCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    CommonUtil.logI(TAG, "CSJ:开始播放");
                    if (listener != null)
                        listener.onRewardAdPlayStart(placementId);
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    CommonUtil.logI(TAG, "CSJ:播放暂停");
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    CommonUtil.logI(TAG, "CSJ:播放完成");
                    if (listener != null)
                        listener.onRewardAdPlayEnd(placementId);
                }
            });
            // The ad enters the container only once the render listener above reports success.
            drawFeedAd.render();
        }
    }

    /**
     * Prepares one feed ad for showFeed. Download actions are given the Activity, so context must
     * be an Activity. A successful render appends the ad to mData and refreshes pangleFeedAdapter,
     * which must already exist. Clicks, exposures, render and video failures, video start and
     * completion, and a reward countdown that reaches 0 are all forwarded under placementId.
     */
    public void setAd(final TTFeedAd ad, final Context context,
                      final AdShowListener listener, final String placementId) {
        // 可选，从您的activity开始调用
        ad.setActivityForDownloadApp((Activity) context);
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                CommonUtil.logI(TAG, "CSJ:曝光失败");
                if (listener != null)
                    listener.onAdShowFailed(placementId, msg);
            }

            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "CSJ:广告点击");
                if (listener != null)
                    listener.onAdClicked(placementId);
            }

            @Override
            public void onAdShow() {
                CommonUtil.logI(TAG, "CSJ:广告曝光");
                if (listener != null)
                    listener.onAdExposure(placementId);
                MediationBaseManager manager = ad.getMediationManager();
                if (manager != null) {
                    MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                    if (ecpmInfo != null && ecpmInfo.getEcpm() != null && !"".equals(ecpmInfo.getEcpm())) {
                        CommonUtil.logI(TAG, "CSJ:展示后价格：" + (int) Double.parseDouble(ecpmInfo.getEcpm()));
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                // Ads appear in the list in the order their renders finish, not the order they
                // were loaded.
                mData.add(ad);
                pangleFeedAdapter.notifyDataSetChanged();
            }
        });
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                CommonUtil.logI(TAG, "视频广告加载成功");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                CommonUtil.logI(TAG, "视频播放失败" + errorCode + extraCode);
                // Error and extra code are joined with a space, so 102 and 3 give "102 3".
                if (listener != null)
                    listener.onAdShowFailed(placementId, errorCode + " " + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                CommonUtil.logI(TAG, "视频广告开始播放");
                if (listener != null)
                    listener.onRewardAdPlayStart(placementId);
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                CommonUtil.logI("VideoAdListener", "===onProgressUpdate current:" + current + " duration:" + duration);
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                if (listener != null)
                    listener.onRewardAdPlayEnd(placementId);
                CommonUtil.logI(TAG, "视频广告播放完成");
            }
        });
        ad.setVideoRewardListener(new TTFeedAd.VideoRewardListener() {
            @Override
            public void onFeedRewardCountDown(int countDown) {
                CommonUtil.logI(TAG, "onFeedRewardCountDown countdown " + countDown);
                // Only the tick that reaches 0 grants the reward; earlier ticks just log, and a
                // countdown that stops short grants nothing.
                if (countDown == 0) {
                    if (listener != null)
                        listener.onRewardAdRewarded(placementId);
                }
            }

        });

    }

    /**
     * Formats every field of a mediation eCPM record into one log entry, one field per line. ecpm
     * must not be null, since each getter is called on it directly.
     */
    public void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        String message = String.format("EcpmInfo: \nSdkName: %s,\n" +
                        "CustomSdkName: %s,\n" +
                        "SlotId: %s,\n" +
                        "Ecpm: %s,\n" +
                        "ReqBiddingType: %s,\n" +
                        "ErrorMsg: %s,\n" +
                        "RequestId: %s,\n" +
                        "RitType: %s,\n" +
                        "AbTestId: %s,\n" +
                        "ScenarioId: %s,\n" +
                        "SegmentId: %s,\n" +
                        "Channel: %s,\n" +
                        "SubChannel: %s,\n" +
                        "customData: %s",
                ecpm.getSdkName(),
                ecpm.getCustomSdkName(),
                ecpm.getSlotId(),
                ecpm.getEcpm(),
                ecpm.getReqBiddingType(),
                ecpm.getErrorMsg(),
                ecpm.getRequestId(),
                ecpm.getRitType(),
                ecpm.getAbTestId(),
                ecpm.getScenarioId(),
                ecpm.getSegmentId(),
                ecpm.getChannel(),
                ecpm.getSubChannel(),
                ecpm.getCustomData());
        CommonUtil.logI(TAG, message);
    }

    /*
     * 按广告类型请求广告
     * */
    public void loadAd(final String pid, final Context context, final int width, final int height, final AdBiddingListener biddingListener, Map<String, Object> map) {
        // Every bidding method gets slotId as the code id. Width and height reach only splash,
        // banner, feed and draw feed, and the map only feed. A format outside the six cases
        // requests nothing and never calls the listener.
        switch (adFormat) {
            case FLASH:
                biddingFlash(pid, context, width, height, slotId, biddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;
            case BANNER:
                biddingBanner(pid, context, width, height, slotId, biddingListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;
            case FLOW:
                biddingFeed(pid, context, width, height, slotId, biddingListener, map);
                break;
            case DRAW:
                biddingDrawFeed(pid, context, width, height, slotId, biddingListener);
                break;
            default:
                break;
        }
    }

    //混插回调
    public void hxClose(AdShowListener listener, String placementId) {
        // With hxType 1 a close also counts as a reward, sent before the close. In this class,
        // only the splash and interstitial close handlers call it.
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null)
                listener.onRewardAdRewarded(placementId);
        }
    }

}
