/*
 * Connects one ad slot of an external ad SDK to a bidding and mediation layer, covering banner,
 * splash, interstitial, rewarded video and feed formats. configure stores the slot settings.
 * fetchBid then makes sure the SDK is initialised exactly once across all instances, using static
 * flags in CommonUtil guarded by a class-level lock, and calls loadAd, which sends the request to
 * the loader for the configured format. Each load callback stores the returned ad object in a
 * field and reports a price (the ad's ecpm, or sortPrice when that is empty) to the
 * AdBiddingListener. showAd must come after a successful bid: it renders the stored object and
 * forwards SDK events to the AdShowListener, and hxClose adds a reward callback on close when
 * hxType is 1.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.feed.MyFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.garvevel.sdk.bean.AdError;
import com.garvevel.sdk.bean.AdSlot;
import com.garvevel.sdk.bean.MSAdConfig;
import com.garvevel.sdk.core.AdSdk;
import com.garvevel.sdk.core.ad.banner.AdBannerListener;
import com.garvevel.sdk.core.ad.banner.BannerAdEventLoader;
import com.garvevel.sdk.core.ad.banner.BannerAdLoadListener;
import com.garvevel.sdk.core.ad.banner.IBannerAd;
import com.garvevel.sdk.core.ad.feed.FeedAdLoadListener;
import com.garvevel.sdk.core.ad.feed.FeedMixAdEventLoader;
import com.garvevel.sdk.core.ad.feed.IFeedAdData;
import com.garvevel.sdk.core.ad.interstitial.AdInterstialFormat;
import com.garvevel.sdk.core.ad.interstitial.IInterstitialAd;
import com.garvevel.sdk.core.ad.interstitial.InteractionListener;
import com.garvevel.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.garvevel.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.garvevel.sdk.core.ad.reward.IRewardVideoAd;
import com.garvevel.sdk.core.ad.reward.RewardAdLoadListener;
import com.garvevel.sdk.core.ad.reward.RewardAdMediaListener;
import com.garvevel.sdk.core.ad.reward.RewardVideoEventLoader;
import com.garvevel.sdk.core.ad.splash.ISplashAd;
import com.garvevel.sdk.core.ad.splash.SplashAdEventLoader;
import com.garvevel.sdk.core.ad.splash.SplashAdLoadListener;
import com.garvevel.sdk.core.ad.splash.SplashInteractionListener;
import com.garvevel.sdk.listener.AdInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one slot and one format. The ad object stored by a load callback is what the
 * later showAd and loadAdBlocking calls for the same instance read.
 */
public class AdMyAdapter implements AdNetworkAdapter {
    private static final String TAG = "AdNetworkAdapter";
    /**
     * Chooses the branch in loadAd, loadAdBlocking and showAd, and only configure sets it. Those
     * methods switch on it, so calling them before configure throws a NullPointerException,
     * because Java cannot switch on a null enum.
     */
    private AdFormat adFormat;
    /**
     * Fallback bid price, used by every load callback when the SDK reports a null or empty ecpm.
     */
    private int sortPrice;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call.
     */
    private int isBid;
    private String slotId;
    private int minPrice; //底价
    /**
     * Set to a fixed network id by configure and returned by getNetworkName. It stays null until
     * configure runs.
     */
    private String adNetworkId;
    /**
     * Read only by hxClose, which the splash and interstitial close handlers call.
     */
    private int hxType;//1:关闭时回调奖励
    private int adUnitReqTimeout;
    /**
     * Holds the last ad handed over by the banner load callback. The banner fields below follow
     * the same rule for their own formats: each stays null until that format loads, and while it
     * is null the matching show method does nothing.
     */
    private IBannerAd iBannerAd;
    private ISplashAd iSplashAd;
    private IInterstitialAd interstitialAd;
    private IRewardVideoAd iRewardVideoAd;
    /**
     * First item of the last non-empty feed result. Only this item's ecpm sets the feed bid, and
     * loadAdBlocking returns this item.
     */
    private IFeedAdData iFeedAdData;
    /**
     * The full feed result, which showFeedVideo renders. It starts as an empty list, so a feed
     * show before any successful load adds no view.
     */
    private List<IFeedAdData> feedList = new ArrayList<IFeedAdData>();
    private AdShowListener mListener;
    /**
     * Both views are rebuilt on every showFeedVideo call, so these fields always refer to the most
     * recent feed screen.
     */
    private RecyclerView recyclerView;
    private MyFeedAdapter adapter;
    private AdBiddingListener mBiddingListener;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public AdFormat getAdFormat() {
        return adFormat;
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
    public int getSortPrice() {
        return sortPrice;
    }

    /**
     * Returns the adId passed to configure, which every bidding method uses as its slot id.
     */
    @Override
    public String getAdId() {
        return slotId;
    }

    /**
     * Only records values and makes no SDK call, so it can run before initSDK. The context, rid
     * and adWidth arguments are not stored.
     */
    @Override
    public void configure(Context context, String rid, String adId, AdFormat adFormat, int sortPrice, int isBid, int minPrice, int adWidth, int hxType, int adUnitReqTimeout) {
        // Fixed for every slot of this adapter, whatever arguments are passed.
        this.adNetworkId = "AdMy";
        this.slotId = adId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
    }


    /**
     * Sends the request to the bidding method for adFormat, using the slotId from configure. Only
     * BANNER and FLASH receive width and height, and only FLOW receives localExtras. A format with
     * no case issues no request and fires no listener callback. fetchBid calls this once the SDK
     * is initialised.
     */
    public void loadAd(String rid, Context context, int width, int height, AdBiddingListener adBiddingListener, Map<String, Object> localExtras) {
        switch (adFormat) {
            case BANNER:
                biddingBanner(rid, context, width, height, slotId, adBiddingListener);
                break;
            case FLASH:
                biddingFlash(rid, context, width, height, slotId, adBiddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(rid, context, slotId, adBiddingListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(rid, context, slotId, adBiddingListener);

                break;
            case FLOW:
                feedAd(rid, context, slotId, adBiddingListener, localExtras);
                break;
        }
    }

    /**
     * Builds the SDK configuration from the app id, key and debug flag kept in CommonUtil, plus
     * the host app's version code, version name and package name. It then reports the SDK's
     * success or failure to initListener. It does not touch the myInit flags; fetchBid manages
     * those around this call.
     */
    @Override
    public void initSDK(Context context, final InitListener initListener) {
        CommonUtil.logE(TAG, "自己得sdkAPPID:" + CommonUtil.myAppId);
        MSAdConfig msAdConfig = new MSAdConfig.Builder()
                .appId(CommonUtil.myAppId)
                .appKey(CommonUtil.myAppKey)
                .appCode(getAppVersionCode(context))
                .appName(getAppVersionName(context))
                .packageName(context.getPackageName())
                .enableDebug(CommonUtil.isDebug)
                .build();
        CommonUtil.logE(TAG,"PACKAGENAME===" +context.getPackageName());
        // initListener must be non-null, because both SDK callbacks call it without a check.
        AdSdk.init(context, msAdConfig, new AdInitListener() {
            @Override
            public void success() {
                CommonUtil.logE(TAG, "初始化成功");
                initListener.onSuccess();
            }

            @Override
            public void fail(String msg) {
                CommonUtil.logE(TAG, "初始化失败：" + msg);
                initListener.onFail(msg);
            }
        });
    }

    /**
     * Has three paths, depending on the shared init flags. If another call has already started
     * init (myInitFirst is true), this call hands a retry of itself to CommonUtil.waitForInit and
     * returns. If the SDK is not yet initialised, this call becomes the one that starts init and
     * loads after success. Otherwise it loads at once.
     */
    @Override
    public void fetchBid(final String rid, final Context context, int width, int height, final AdBiddingListener adBiddingListener, final Map<String, Object> localExtras, final FrameLayout frameLayout) {
        // 等待其他请求触发的初始化结束
        boolean startInit = false;
        // The flags are static in CommonUtil and shared by every adapter instance. Reading and
        // setting them under one class-level lock means only one of several concurrent callers
        // sees myInit false with myInitFirst still false and gets startInit set to true.
        synchronized (AdMyAdapter.class) {
            if(CommonUtil.myInitFirst){
                // The lambda captures every argument, so the retried call is the same request as
                // this one, and it goes through the same gate again.
                CommonUtil.waitForInit(() -> fetchBid(rid, context, width, height, adBiddingListener, localExtras, frameLayout));
                return;
            }
            if (!CommonUtil.myInit) {
                // Set under the lock before initSDK so that concurrent callers wait
                // instead of starting a second init.
                CommonUtil.myInitFirst = true;
                startInit = true;
            }
        }
        mBiddingListener = adBiddingListener;
            // initSDK runs after the synchronized block has ended, so other callers are not held
            // on the lock while the SDK initialises. They are queued through waitForInit instead.
            if (startInit) {
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logE(TAG, "My：开始请求广告");
                    // myInit is set before loadAd, so any caller asking again takes
                    // the else branch and does not init again.
                    CommonUtil.myInit = true;
                    // myInitFirst is cleared only after myInit is set. A caller arriving between
                    // the two writes therefore still sees init in progress and waits. With the
                    // writes reversed, it could see both flags false and start a second init.
                    CommonUtil.myInitFirst = false;
                    loadAd(rid, context, width, height, adBiddingListener, localExtras);
                }

                @Override
                public void onFail(String msg) {
                    // On failure the bid is reported as failed, and both flags are reset so that
                    // the next fetchBid starts a fresh init rather than waiting.
                    adBiddingListener.onBiddingFailed(slotId, msg);
                    CommonUtil.myInit = false;
                    CommonUtil.myInitFirst = false;

                }
            });
            } else {
                CommonUtil.logE(TAG, "My：开始请求广告");
                loadAd(rid, context, width, height, adBiddingListener, localExtras);
            }

        }
    /**
     * This adapter has no bean to supply and returns null in every case.
     */
    @Override
    public AdMyBean getAdMyBean() {
        return null;
    }

    /**
     * Starts no request. After a 50 ms sleep it returns whatever the last successful load callback
     * stored for the current format. It returns null if nothing has loaded yet, or for a format
     * with no case. The context argument is not used.
     */
    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        Thread.sleep(50);
        switch (adFormat) {
            case FLOW:
                return iFeedAdData;
            case REWARD_VIDEO:
                return iRewardVideoAd;
            case INTERSTITIAL:
                return interstitialAd;
            case BANNER:
                return iBannerAd;
            case FLASH:
                return iSplashAd;

            default:
                break;
        }
        return null;
    }

    /**
     * 竞价banner
     * rid
     */
    private void biddingBanner(String rid, Context context, int width, int height, final String posId, final AdBiddingListener adBiddingListener) {
        // Banner is the only format whose slot carries the caller's width and height; it also uses
        // scene 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setRid(rid)
                .setScene(1)
                .setSlotId(posId)
                .setWith(width)
                .setHeight(height)
                .build();
        BannerAdEventLoader bannerAdEventLoader = new BannerAdEventLoader(context, adSlot, new BannerAdLoadListener() {
            //bannerListener
            @Override
            public void onLoadSuccess(IBannerAd bannerAd) {
                iBannerAd = bannerAd;
                CommonUtil.logI(TAG, "MY:广告加载成功:"+posId);
                // If the SDK passes a null banner, neither onBiddingSuccess nor onBiddingFailed is
                // called for this request.
                if (iBannerAd != null) {
                    String ecpm = iBannerAd.getEcpm();
                    CommonUtil.logI(TAG, "MY:广告价格:" + "biddingPrice:" + ecpm);
                    // The reported ecpm string is parsed as the bid. For example, an ecpm of "120"
                    // bids 120, while a null or empty ecpm falls back to sortPrice, such as 50.
                    int biddingPrice = sortPrice;
                    if (ecpm != null && !"".equals(ecpm)) {
                        biddingPrice = Integer.parseInt(ecpm);
                    }
                    adBiddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "MY:广告加载失败:广告位：" + posId + adError.getMessage());
                // The failure reason passed on is the SDK message alone, with no error code.
                adBiddingListener.onBiddingFailed(posId, adError.getMessage());
            }
        });
        bannerAdEventLoader.loadAd();
    }

    /**
     * 竞价开屏广告
     */
    private void biddingFlash(String rid, Context context, int width, int height, final String posId, final AdBiddingListener adBiddingListener) {

        // The splash slot carries only rid and slot id; the width and height arguments are not
        // passed to it.
        AdSlot adSlot = new AdSlot.Builder()
                .setRid(rid)
                .setSlotId(posId)
                .build();
        SplashAdEventLoader splashAdEventLoader = new SplashAdEventLoader(context, adSlot, new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(ISplashAd splashAd) {
                iSplashAd = splashAd;
                CommonUtil.logI(TAG, "my:" + "onAdLoadSuccess:开屏广告成功加载" + posId);
                String ecpm = iSplashAd.getEcpm();
                CommonUtil.logI(TAG, "my:广告价格:" + "biddingPrice:" + ecpm);
                int biddingPrice = sortPrice;
                // TextUtils.isEmpty covers both null and "", so either case leaves the bid at
                // sortPrice.
                if (!TextUtils.isEmpty(ecpm)) {
                    biddingPrice = Integer.parseInt(ecpm);
                }
                adBiddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logE(TAG, "my:" + "开屏" + "onLoadFail:失败" + adError.getCode() + adError.getMessage());
                // The reason combines a fixed prefix with the SDK error code and message.
                adBiddingListener.onBiddingFailed(posId, "广告数据返回失败" + adError.getCode() + adError.getMessage());
            }
        }, 5);
        splashAdEventLoader.loadAd();//开始加载广告
    }

    /**
     * 竞价插屏广告
     */
    private void biddingInterstitial(String rid, Context context, final String posId, final AdBiddingListener adBiddingListener) {

        // Requests the half-screen interstitial scene.
        AdSlot adSlot = new AdSlot.Builder()
                .setRid(rid).
                        setSlotId(posId)
                .setScene(AdInterstialFormat.HALFSCREEN.getFormat())//半屏
                .build();
        // The context is cast to Activity, so the caller must pass an Activity; any other Context
        // throws a ClassCastException here.
        InterstitialAdEventLoader interstitialAdEventLoader = new InterstitialAdEventLoader((Activity) context, adSlot, new InterstitialAdLoadListener() {
            @Override
            public void onLoadSuccess(IInterstitialAd interstitialAd) {

                // The callback parameter has the same name as the field, so AdMyAdapter.this is
                // needed to assign the field rather than the parameter.
                AdMyAdapter.this.interstitialAd = interstitialAd;
                CommonUtil.logI(TAG, "my:" + "onInterstitialAdLonAdLoadSuccessoadSuccess:" + "新插屏广告缓存加载成功,可以播放" + posId);

                String ecpm = AdMyAdapter.this.interstitialAd.getEcpm();
                CommonUtil.logI(TAG, "my:广告价格:" + "biddingPrice:" + ecpm);
                int biddingPrice = sortPrice;
                if (!TextUtils.isEmpty(ecpm)) {
                    biddingPrice = Integer.parseInt(ecpm);
                }
                adBiddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onLoadFail(AdError adError) {
                adBiddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败" + adError.getCode() + adError.getMessage());
                CommonUtil.logI(TAG, "my:" + "onError:" + "新插屏广告数据返回失败" + posId + adError.getCode() + adError.getMessage());
            }
        });
        interstitialAdEventLoader.loadAd();
    }

    /**
     * 竞价激励视频广告
     */
    private void biddingRewardVideo(String rid, Context context, final String posId, final AdBiddingListener adBiddingListener) {

        // Rewarded video uses a slot with only rid and slot id, like splash.
        AdSlot adSlot = new AdSlot.Builder()
                .setRid(rid)
                .setSlotId(posId)
                .build();

        RewardVideoEventLoader rewardVideoEventLoader = new RewardVideoEventLoader(context, adSlot, new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(IRewardVideoAd rewardVideoAd) {
                iRewardVideoAd = rewardVideoAd;
                CommonUtil.logI(TAG, "my:" + "onAdLoadSuccess:" + "激励视频广告加载成功,可以播放" + posId);
                String ecpm = iRewardVideoAd.getEcpm();
                CommonUtil.logI(TAG, "my:广告价格:" + "biddingPrice:" + ecpm);
                int biddingPrice = sortPrice;
                // The bid is derived the same way as for the other formats: the parsed ecpm when
                // present, otherwise sortPrice.
                if (!TextUtils.isEmpty(ecpm)) {
                    biddingPrice = Integer.parseInt(ecpm);
                }
                adBiddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "my:" + "onError:" + "激励视频广告数据返回失败:" + "placementId:" + posId + "code:" + adError.getCode() + adError.getMessage());
                adBiddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败" + adError.getCode() + adError.getMessage());
            }
        });
        rewardVideoEventLoader.loadAd();
    }

    /**
     * 竞价信息流
     */
    private void feedAd(String rid, Context context, final String posId, final AdBiddingListener adBiddingListener, Map<String, Object> localExtras) {
        // The feed slot width is the device screen width in pixels. The height is fixed at 400
        // pixels and the scene at 201, whatever the caller passes.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = metrics.widthPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(posId)//广告位ID
                .setRid(rid)//广告RID
                .setScene(201)//场景
                .setWith(px)//广告容器宽度（像素）
                .setHeight(400)//广告容器高度（像素）
                .build();
        FeedMixAdEventLoader mFeedMixAdEventLoader = new FeedMixAdEventLoader(context, adSlot, new FeedAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<IFeedAdData> feedAdDataList) {
                CommonUtil.logI(TAG, "my:"+ "加载成功:" + posId + feedAdDataList);
                // A null or empty list is reported as a bid failure with a no-ad message. In that
                // case feedList and iFeedAdData keep whatever an earlier load stored.
                if (feedAdDataList != null && feedAdDataList.size() > 0) {
                    // The whole list is kept for display, but only the first item's ecpm sets the
                    // bid. For example, with three items priced "30", "80" and "50", the bid is
                    // 30.
                    feedList = feedAdDataList;
                    iFeedAdData = feedAdDataList.get(0);

                    String ecpm = iFeedAdData.getEcpm();
                    CommonUtil.logI(TAG, "my:广告价格:" + "biddingPrice:" + ecpm);
                    int biddingPrice = sortPrice;
                    if (!TextUtils.isEmpty(ecpm)) {
                        biddingPrice = Integer.parseInt(ecpm);
                    }
                    adBiddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                } else {
                    adBiddingListener.onBiddingFailed(posId, "暂无广告");
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "my:"+"onAdError:" + posId + adError.getCode() + adError.getMessage());
                adBiddingListener.onBiddingFailed(posId, "广告加载错误" + adError.getCode() + adError.getMessage());
            }
        });
        //加载广告
        mFeedMixAdEventLoader.loadAd();
    }

    /**
     * Must be called after a successful bid for the same format. If the stored ad for the format
     * is still null, the show helper returns without adding a view or firing any callback. The rid
     * argument is used only in the log lines.
     */
    @Override
    public void showAd(String rid, Context context, FrameLayout frameLayout, Object provider, AdShowListener adShowListener, String placementId) {
        mListener = adShowListener;
        switch (adFormat) {
            case FLOW:
                // 信息流
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", rid, getNetworkName(), adFormat));
                // Feed is the only format that receives placementId as the id for events and also
                // builds its own views.
                showFeedVideo(placementId, context,frameLayout, adShowListener);

            CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", rid, getNetworkName(), adFormat));
                break;

            case REWARD_VIDEO:
                // 激励视频
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", rid, getNetworkName(), adFormat));
                showRewardVideo(placementId, context, frameLayout, adShowListener);
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", rid, getNetworkName(), adFormat));
                break;

            case INTERSTITIAL:
                // 插屏
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", rid, getNetworkName(), adFormat));
                showInterstitial(placementId, context, frameLayout, adShowListener);
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", rid, getNetworkName(), adFormat));
                break;

            case BANNER:
                // 横幅
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", rid, getNetworkName(), adFormat));
                showBanner(placementId, frameLayout,context, adShowListener);
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", rid, getNetworkName(), adFormat));
                break;

            case FLASH:
                // 开屏
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", rid, getNetworkName(), adFormat));
                showFlash(placementId, context, frameLayout, adShowListener);
                CommonUtil.logI(TAG, "my:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", rid, getNetworkName(), adFormat));
                break;

            default:
                return;
        }

    }

    /**
     * Forwards only click, exposure and close to adShowListener; the banner's video start,
     * complete, error and skip events are only logged. Banner close does not call hxClose, so
     * hxType never adds a reward for banners.
     */
    private void showBanner(String placementId, FrameLayout frameLayout,Context context, AdShowListener adShowListener) {
        if (iBannerAd != null) {
            iBannerAd.showAd(frameLayout);
            iBannerAd.setInteractionListener(new AdBannerListener() {
                @Override
                public void onVideoStart() {
                    Log.e(TAG, "my:" + "广告视频开始播放");
                }

                @Override
                public void onVideoCompleted() {
                    Log.e(TAG, "my:" + "广告视频播放完成");
                }

                @Override
                public void onVideoError(String errorMsg) {
                    Log.e(TAG, "my:" + "广告视频播放失败：" + errorMsg);
                }

                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "my:"+"点击广告回调");
                    if (adShowListener != null) {
                        adShowListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdExposure() {
                    CommonUtil.logI(TAG, "my:"+"曝光回调");
                    if (adShowListener != null) {
                        adShowListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "my:"+"关闭广告回调");
                    if (adShowListener != null) {
                        adShowListener.onAdClosed(placementId);
                    }
                }

                @Override
                public void onSkip() {
                    Log.e(TAG, "my:" + "广告跳过");
                }
            });
        }
    }

    /**
     * Unlike the other show helpers, this returns early when no splash has loaded. It shows the
     * splash in the given container and then attaches the listener. onTimeOver and its countdown
     * value are only logged.
     */
    private void showFlash(String placementId, Context context, FrameLayout frameLayout, AdShowListener adShowListener) {
        if (iSplashAd == null) {
            return;
        }
        iSplashAd.showAd(frameLayout);
        iSplashAd.setInteractionListener(new SplashInteractionListener() {

            @Override
            public void onTimeOver(long times) {
                CommonUtil.logE(TAG, "开屏" + "onTimeOver:倒计时时间：" + times);
            }

            @Override
            public void onAdClicked() {
                CommonUtil.logE(TAG, "开屏" + "onAdClicked:点击");
                if (adShowListener != null) {
                    adShowListener.onAdClicked(placementId);
                }
            }


            @Override
            public void onAdExposure() {
                //曝光
                CommonUtil.logE(TAG, "开屏" + "onAdExposure:曝光");
                if (adShowListener != null) {
                    adShowListener.onAdExposure(placementId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logE(TAG, "开屏" + "onAdClosed:关闭");
                if (adShowListener != null) {
                    // hxClose runs before onAdClosed, so with hxType 1 the listener receives the
                    // reward before the close.
                    hxClose(adShowListener,placementId);
                    adShowListener.onAdClosed(placementId);
                }
            }

            @Override
            public void onSkip() {
                CommonUtil.logE(TAG, "开屏" + "onAdClosed:跳过");
                if (adShowListener != null) {
                    // A skip is reported as onSkippedAd and is a separate event from the close
                    // above.
                    adShowListener.onSkippedAd(placementId);
                }
            }
        });
    }

    /**
     * The interstitial's showAd takes no container, so frameLayout and context are not used here.
     * The interstitial's video start and completion are reported through the rewarded-ad play
     * start and end callbacks.
     */
    private void showInterstitial(String placementId, Context context, FrameLayout frameLayout,  AdShowListener adShowListener) {
        if (interstitialAd != null) {

            interstitialAd.showAd();
            interstitialAd.setInteractionListener(new InteractionListener() {

                @Override
                public void onVideoStart() {
                    CommonUtil.logE(TAG, "my:"+"插屏开始播放");
                    if (adShowListener != null) {
                        adShowListener.onRewardAdPlayStart(placementId);
                    }

                }

                @Override
                public void onVideoCompleted() {
                    CommonUtil.logE(TAG, "my:"+"插屏播放完成");
                    if (adShowListener != null) {
                        adShowListener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoError(String errorMsg) {
                    CommonUtil.logE(TAG, "my:"+ "插屏播放错误" + errorMsg);

                    if (adShowListener != null) {
                        // The raw SDK error text is passed on with no prefix, unlike the
                        // rewarded-video error path.
                        adShowListener.onAdShowFailed(placementId, errorMsg);
                    }
                }

                @Override
                public void onAdClicked() {
                    //点击回调
                    CommonUtil.logE(TAG, "my:"+"插屏广告点击");
                    if (adShowListener != null) {
                        adShowListener.onAdClicked(placementId);
                    }
                }


                @Override
                public void onAdExposure() {
                    //曝光回调
                    CommonUtil.logE(TAG, "my:"+"插屏广告曝光");
                    if (adShowListener != null) {
                        adShowListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logE(TAG, "my:"+"插屏广告关闭");
                    if (adShowListener != null) {
                        // Same order as the splash close: the reward callback from hxClose, when
                        // hxType is 1, comes before onAdClosed.
                        hxClose(adShowListener,placementId);
                        adShowListener.onAdClosed(placementId);
                    }
                }

                @Override
                public void onSkip() {
                    CommonUtil.logE(TAG, "my:"+"插屏广告跳过");
                    if (adShowListener != null) {
                        adShowListener.onSkippedAd(placementId);
                    }
                }
            });
        }
    }

    /**
     * context is cast to Activity for showAd, so it must be an Activity. Here the reward comes
     * only from the SDK's onReward event; the close handler does not call hxClose, so hxType has
     * no effect on rewarded videos.
     */
    private void showRewardVideo(String placementId, Context context, FrameLayout frameLayout, AdShowListener adShowListener) {
        if (iRewardVideoAd != null) {

            iRewardVideoAd.showAd((Activity) context);
            iRewardVideoAd.setMediaListener(new RewardAdMediaListener() {
                @Override
                public void onVideoStart() {
                    CommonUtil.logE(TAG, "MY:"+"激励广告开始播放");
                    if (adShowListener != null) {
                        adShowListener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onVideoCompleted() {
                    CommonUtil.logE(TAG, "MY:"+"激励广告播放完成");
                    if (adShowListener != null) {
                        adShowListener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoError(String errorMsg) {
                    CommonUtil.logE(TAG, "MY:"+"激励广告播放错误" + errorMsg);

                    if (adShowListener != null) {
                        adShowListener.onAdShowFailed(placementId, "激励广告播放错误" + errorMsg);
                    }
                }

                @Override
                public void onReward(Map<String, Object> reward) {
                    // reward 激励发放回调
                    CommonUtil.logE(TAG, "MY:"+"激励广告播放奖励");
                    if (adShowListener != null) {
                        // The reward map from the SDK is not read; only the placement id is passed
                        // on.
                        adShowListener.onRewardAdRewarded(placementId);

                    }
                }

                @Override
                public void onAdClicked() {
                    CommonUtil.logE(TAG, "MY:"+"激励广告点击");
                    if (adShowListener != null) {
                        adShowListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdExposure() {
                    CommonUtil.logE(TAG, "MY:"+"激励广告曝光");
                    if (adShowListener != null) {
                        adShowListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logE(TAG, "MY:"+"激励广告关闭");
                    if (adShowListener != null) {
                        adShowListener.onAdClosed(placementId);
                    }
                }


                @Override
                public void onSkip() {
                    // 广告跳过回调

                    CommonUtil.logE(TAG, "MY:"+"激励广告跳过");
                    if (adShowListener != null) {
                        adShowListener.onSkippedAd(placementId);
                    }
                }
            });
        }
    }

    /**
     * Inflates the list layout with no parent and fills a vertical RecyclerView with every loaded
     * feed item through MyFeedAdapter, which receives the listener and placement id for item
     * events. If frameLayout is null, the view is built but never attached.
     */
    private void showFeedVideo(String placementId, Context context, FrameLayout frameLayout, AdShowListener adShowListener) {
        if (feedList != null && feedList.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_native_ad_unified_list, null);
            recyclerView = view.findViewById(R.id.recycler_view);
            adapter = new MyFeedAdapter(feedList, context, adShowListener,placementId);
            // 创建linerLayoutManager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false);
            // 设置布局管理器
            recyclerView.setLayoutManager(linearLayoutManager);
            // 设置适配器
            recyclerView.setAdapter(adapter);

            ImageView iv_back = view.findViewById(R.id.iv_back);
            // The back button is the only close path in this screen: it reports onAdClosed and
            // then removes all views from the container.
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adShowListener!=null){
                        adShowListener.onAdClosed(placementId);
                    }
                    if (frameLayout != null) {
                        frameLayout.removeAllViews(); //退出图文混排
                    }
                }
            });
            if (frameLayout != null) {
                // The container is emptied before the new view is added, so only this feed screen
                // stays in it, even after a repeated show.
                frameLayout.removeAllViews();

                frameLayout.addView(view);
            }
        }
    }

    /**
     * Reads the host app's own package info. It logs the version code and returns it, or returns
     * -1 if the package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            CommonUtil.logE(TAG, "CODE===" +packageInfo.versionCode);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the host app's version name, or an empty string if the package cannot be found.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            CommonUtil.logE(TAG, "BANE===" +packageInfo.versionName);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds a reward callback to a close when hxType is 1. With hxType 1 and a non-null listener,
     * onRewardAdRewarded fires here, and the calling close handler then sends onAdClosed. With any
     * other value, such as 0, nothing happens. Only the splash and interstitial close handlers
     * call it.
     */
    public void hxClose(AdShowListener adShowListener, String adPositionId) {
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (adShowListener != null) {
                adShowListener.onRewardAdRewarded(adPositionId);
            }
        }
    }
}
