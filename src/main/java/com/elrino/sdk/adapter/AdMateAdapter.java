/*
 * Wraps the imported ad SDK behind the AdNetworkAdapter contract, so a caller can configure one
 * slot, run a bid on it, and later display the ad that loaded, in one of five formats. configure
 * stores the slot id, format and pricing values. fetchBid initialises the SDK through flags shared
 * in CommonUtil and then calls loadAd, which picks a per-format bidding method by adFormat. Each
 * bidding method builds an MsAdSlot, keeps the SDK loader and the loaded ad in fields, and reports
 * a price or a failure to the AdBiddingListener. showAd reads those same fields, so it shows only
 * what a successful load on this instance has stored; the close handlers destroy the loader and,
 * for splash and interstitial, may emit a reward first.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.elrino.sdk.feed.AdMateFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventLoader;
import com.meishu.sdk.core.ad.banner.BannerAdLoadListener;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdEventLoader;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告商初始化,请求广告操作
 */
public class AdMateAdapter implements AdNetworkAdapter {

    /**
     * Tag passed to every CommonUtil log call in this class.
     */
    private static final String TAG = "AdNetworkAdapter";
    /**
     * Set to a fixed network name in configure and returned by getNetworkName; it stays null until
     * configure runs.
     */
    private String adNetworkId;
    private AdFormat adFormat;
    private AdBiddingListener mBiddingListener;
    private String slotId;
    /**
     * Fallback price that onBiddingSuccess reports when the SDK's ecpm string is null or empty;
     * getSortPrice also returns it.
     */
    private int sortPrice;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call in this class.
     */
    private int isBid;
    private int minPrice;
    /**
     * When this equals 1, hxClose emits a reward callback as splash and interstitial ads close.
     */
    private int hxType;
    private int adUnitReqTimeout;

    /**
     * Each bidding method replaces its loader field on every call, and that loader's success
     * callback fills the paired ad field; showAd, loadAdBlocking and the close handlers read these
     * pairs.
     */
    private InterstitialAdEventLoader mInterstitialAdLoader;
    private InterstitialAd mInterstitialAd;
    private SplashAdEventLoader splashAdLoader;
    private ISplashAd mISplashAd;
    private BannerAdEventLoader bannerLoader;
    private IBannerAd mBannerAd;
    private RewardVideoEventLoader mRewardVideoLoader;
    private RewardVideoAd mRewardVideoAD;
    /**
     * First item of the last non-empty feed result; its ecpm sets the feed bid price.
     */
    private RecyclerAdData recyclerAdData;
    private RecyclerMixAdEventLoader recyclerAdLoader;
    /**
     * Holds every item of the last non-empty feed result by reference to the list the SDK passed
     * in. The feed adapter shows these items, and the back button destroys each of them.
     */
    private List<RecyclerAdData> loadedAdDatas=new ArrayList<>();


    private boolean mIsLoading=false;
    /**
     * Number of ads requested per feed load. It starts at 1 and keeps the last value read from a
     * map's "feedNumber" entry, so a later call whose map lacks that key reuses the earlier count.
     */
    private int feedNumber=1;
    /**
     * Rebuilt on each showFeedVideo call over the current loadedAdDatas.
     */
    private AdMateFeedAdapter adMateFeedAdapter;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }


    /**
     * Stores the slot settings that every later call reads; context, skipX and hxOpen are not
     * kept. It must run before fetchBid or showAd, because loadAd and showAd switch on adFormat,
     * and a switch on a null enum throws NullPointerException.
     */
    @Override
    public void configure(Context context, String skipX, String slotId, AdFormat adFormat, int sortPrice, int isBid, int minPrice,
                          int hxOpen, int hxType, int adUnitReqTimeout) {

        this.adNetworkId = "AdMate";
        this.slotId = slotId;
        this.adFormat = adFormat;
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

    /**
     * Always returns null for this network.
     */
    @Override
    public AdMyBean getAdMyBean() {
        return null;
    }

    /**
     * Builds the SDK config from the app id and debug flag held in CommonUtil, initialises the
     * SDK, and then calls listener.onSuccess synchronously on the calling thread. The onFail path
     * is therefore never taken from this method.
     */
    @Override
    public void initSDK(Context context, InitListener listener) {
        CommonUtil.logE(TAG, "美数APPID:" + CommonUtil.admatemAppId);
        AdSdk.init(context, new MSAdConfig.Builder().appId(CommonUtil.admatemAppId).enableDebug(CommonUtil.isDebug).build());
        listener.onSuccess();
    }


    /**
     * Bid entry point. The process-wide flags admatemInit and admatemInitFirst in CommonUtil let
     * the SDK be initialised by the first caller: that caller raises admatemInitFirst, runs
     * initSDK, and in onSuccess marks the SDK ready before loading. Callers that arrive after
     * admatemInit is true go straight to loadAd. The bid result comes later through
     * biddingListener; flAdsContainer is not used while bidding.
     */
    @Override
    public void fetchBid(final String idTag, final Context context, final int width, final int height,
                         final AdBiddingListener biddingListener, final Map<String, Object> map, final FrameLayout flAdsContainer) {

        //等待其他请求触发的初始化完成
        while (CommonUtil.admatemInitFirst){

        }

        mBiddingListener = biddingListener;

        if (!CommonUtil.admatemInit) {
            // Raised before initSDK so that other callers entering fetchBid wait until this
            // initialisation clears it.
            CommonUtil.admatemInitFirst=true;
            AdMateAdapter.this.initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logE(TAG, "AdMate：开始请求广告");
                    // Marks the SDK ready and clears the wait flag before loading, so waiting
                    // callers continue into the else branch instead of initialising again.
                    CommonUtil.admatemInit=true;
                    CommonUtil.admatemInitFirst=false;
                    loadAd(idTag, context, width, height, biddingListener, map);
                }

                @Override
                public void onFail(String errMsg) {
                    // Reports the failure for this slot and clears both flags, so a later fetchBid
                    // tries initialisation again.
                    biddingListener.onBiddingFailed(slotId, errMsg);
                    CommonUtil.admatemInit=false;
                    CommonUtil.admatemInitFirst=false;

                }
            });
        } else {
            CommonUtil.logE(TAG, "AdMate：开始请求广告");
            loadAd(idTag, context, width, height, biddingListener, map);
        }


    }

    /**
     * Sleeps 50 ms on the calling thread and then returns whatever the load callback has stored
     * for the configured format so far. It does not wait for the load to finish, so it returns
     * null if no success callback has arrived yet. For FLOW it returns the
     * RecyclerMixAdEventLoader rather than the loaded ad items, and any other format returns null.
     */
    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        Thread.sleep(50);
        switch (adFormat) {
            case FLASH:
                return mISplashAd;

            case INTERSTITIAL:
                return mInterstitialAd;

            case BANNER:
                return mBannerAd;

            case REWARD_VIDEO:
                return mRewardVideoAD;

            case FLOW:
                return recyclerAdLoader;

            default:
                return null;
        }
    }


    /**
     * Ignores loadedAd and shows from this instance's stored fields, choosing the show method by
     * adFormat. The beacon is passed into every listener callback so the caller can match events
     * to this placement. The end log is written as soon as the show call returns, not when the ad
     * closes, and formats outside the five cases do nothing.
     */
    @Override
    public void showAd(final String idTag, final Context context, final FrameLayout flAdsContainer, Object loadedAd, final AdShowListener listener,
                       final String beacon) {

        switch (adFormat) {
            case FLASH:
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", idTag, getNetworkName(), adFormat));
                showFlash(beacon, context, flAdsContainer, listener);
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", idTag, getNetworkName(), adFormat));
                break;

            case INTERSTITIAL:
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", idTag, getNetworkName(), adFormat));
                showInterstitial(beacon, context, flAdsContainer, listener);
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", idTag, getNetworkName(), adFormat));
                break;

            case BANNER:
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", idTag, getNetworkName(), adFormat));
                showBanner(beacon, flAdsContainer, context, listener);
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", idTag, getNetworkName(), adFormat));
                break;

            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", idTag, getNetworkName(), adFormat));
                showRewardVideo(beacon, context, flAdsContainer, listener);
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", idTag, getNetworkName(), adFormat));
                break;

            case FLOW:
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", idTag, getNetworkName(), adFormat));
                showFeedVideo(beacon, context, flAdsContainer, listener);
                CommonUtil.logI(TAG, "ADMATE:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", idTag, getNetworkName(), adFormat));
                break;
        }


    }

    /**
     * Requests one splash ad sized width by height with the skip button shown. On load success the
     * ad is kept in mISplashAd and priced from its ecpm string: for example an ecpm of "350" is
     * reported as 350, while null or "" falls back to sortPrice. Load failure and render failure
     * both end in onBiddingFailed with the SDK code and message.
     */
    private void biddingFlash(final String idTag, final Context context, int width, int height, final String splashAdScenesId, final AdBiddingListener biddingListener) {

        MsAdSlot mMsAdSlot = new MsAdSlot.Builder()
                .setPid(splashAdScenesId)
                .setFetchCount(1)
                .setWidth(width)
                .setHeight(height)
                .setIsHideSkipBtn(false)
                .build();


        splashAdLoader = new SplashAdEventLoader(context, mMsAdSlot, new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(ISplashAd ad) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载成功:" + splashAdScenesId);

                // Stored before the null check, so showFlash and loadAdBlocking always see the
                // latest callback result.
                mISplashAd = ad;

                if (mISplashAd != null) {
                    String biddingPrice = mISplashAd.getData().getEcpm();
                    int mSortPrice = sortPrice;
                    CommonUtil.logI(TAG, "ADMATE:" + "广告价格:biddingPrice:" + biddingPrice);
                    if (biddingPrice != null && !"".equals(biddingPrice)) {
                        mSortPrice = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(splashAdScenesId, mSortPrice, isBid, null);//竞价回调
                }

            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + "广告位：" + splashAdScenesId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(splashAdScenesId, adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onRenderSuccess(ISplashAd ad) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染成功:" + splashAdScenesId);
            }

            @Override
            public void onAdFail(ISplashAd ad, AdError adError, int stage) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染失败:" + "广告位：" + splashAdScenesId + adError.getCode() + adError.getMessage());

                // Unlike load failure, this message carries a render-failure label in front of the
                // code and message.
                biddingListener.onBiddingFailed(splashAdScenesId, "广告渲染失败" + adError.getCode() + " " + adError.getMessage());
            }
        }, 5 * 1000); //渲染超时时长，单位ms

        //加载广告
        splashAdLoader.loadAd();

    }

    /**
     * Does nothing when no splash ad has loaded. Otherwise it renders the ad into the container
     * and then attaches the interaction listener, which turns SDK events into AdShowListener calls
     * tagged with the beacon. Countdown ticks and the end of the countdown are only logged.
     */
    private void showFlash(final String beacon, Context context, FrameLayout container, final AdShowListener listener) {
        if (mISplashAd != null) {


            //开屏广告加载成功，展示广告
            mISplashAd.showAd(container);
            //开屏广告相关交互回调处理
            mISplashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onSkip() {
                    //用户点击了开屏广告的跳过按钮
                    CommonUtil.logI(TAG, "ADMATE:" + "跳过回调");
                    if (listener != null) {
                        listener.onSkippedAd(beacon);
                    }
                }

                @Override
                public void onTimeOver() {
                    CommonUtil.logI(TAG, "ADMATE:" + "倒计时结束");
                }

                @Override
                public void onTick(long l) {
                    //回调剩余时间，单位ms
                    // l->剩余时间
                    CommonUtil.logI(TAG, "ADMATE:" + "剩余时间，单位ms" + l);
                }

                @Override
                public void onAdClicked() {
                    //点击开屏广告回调
                    CommonUtil.logI(TAG, "ADMATE:" + "点击回调");
                    if (listener != null) {
                        listener.onAdClicked(beacon);
                    }
                }

                @Override
                public void onAdExposure() {
                    //开屏广告曝光回调
                    CommonUtil.logI(TAG, "ADMATE:" + "曝光回调");
                    if (listener != null) {
                        listener.onAdExposure(beacon);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "ADMATE:" + "关闭回调");
                    // The loader is destroyed before the listener is told; hxClose runs before
                    // onAdClosed, so a mixed-insert reward reaches the caller ahead of the close
                    // event.
                    if (splashAdLoader != null) {
                        splashAdLoader.destroy();
                    }
                    if (listener != null) {
                        hxClose(listener,beacon);
                        listener.onAdClosed(beacon);
                    }
                }
            });

        }
    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException. The slot is set to
     * close the ad when it is clicked, and pricing follows the same ecpm-or-sortPrice rule as the
     * splash bid.
     */
    private void biddingInterstitial(final String idTag, final Context context, final String interstitialAdScenesId, final AdBiddingListener biddingListener) {
        MsAdSlot mMsAdSlot = new MsAdSlot.Builder()
                .setPid(interstitialAdScenesId)
                .setIsClickToClose(true)
                .build();

        mInterstitialAdLoader = new InterstitialAdEventLoader((Activity) context, mMsAdSlot, new InterstitialAdLoadListener() {
            @Override
            public void onLoadSuccess(InterstitialAd ad) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载成功:" + interstitialAdScenesId);
                mInterstitialAd = ad;
                if (mInterstitialAd != null) {
                    String biddingPrice = mInterstitialAd.getData().getEcpm();
                    int mSortPrice = sortPrice;
                    CommonUtil.logI(TAG, "ADMATE:" + "广告价格:biddingPrice:" + biddingPrice);
                    if (biddingPrice != null && !"".equals(biddingPrice)) {
                        mSortPrice = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(interstitialAdScenesId, mSortPrice, isBid, null);//竞价回调
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + "广告位" + interstitialAdScenesId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(interstitialAdScenesId, adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onRenderSuccess(InterstitialAd interstitialAd) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染成功:" + interstitialAdScenesId);
            }

            @Override
            public void onAdFail(InterstitialAd interstitialAd, AdError adError, int stage) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染失败:" + "广告位：" + interstitialAdScenesId + adError.getCode() + adError.getMessage());
                // A render failure is reported in the same format as a load failure, so the bidder
                // cannot tell the two apart from the message.
                biddingListener.onBiddingFailed(interstitialAdScenesId, adError.getCode() + " " + adError.getMessage());
            }
        });

        mInterstitialAdLoader.loadAd();

    }

    /**
     * The context must be an Activity, because the cast and the SDK show call both need one. The
     * interaction listener is attached after showAd; on close it destroys the loader, calls
     * hxClose and then onAdClosed, in that order.
     */
    private void showInterstitial(final String beacon, Context context, FrameLayout container, final AdShowListener listener) {
        if (mInterstitialAd != null) {
            //插屏广告加载成功，展示广告
            mInterstitialAd.showAd((Activity) context);
            //插屏广告相关交互回调处理
            mInterstitialAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "ADMATE:" + "点击回调");
                    if (listener != null) {
                        listener.onAdClicked(beacon);
                    }
                }

                @Override
                public void onAdExposure() {
                    CommonUtil.logI(TAG, "ADMATE:" + "曝光回调");
                    if (listener != null) {
                        listener.onAdExposure(beacon);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "ADMATE:" + "关闭回调");
                    if (mInterstitialAdLoader != null) {
                        mInterstitialAdLoader.destroy();
                    }
                    if (listener != null) {
                        hxClose(listener,beacon);
                        listener.onAdClosed(beacon);
                    }
                }
            });

        }
    }

    /**
     * Requests an auto-rendered banner with its close button hidden; the context must be an
     * Activity for the loader cast. A load or render failure reports the SDK code and message, and
     * a success is priced from ecpm with sortPrice as the fallback.
     */
    private void biddingBanner(final String idTag, final Context context, int width, int height, final String bannerAdScenesId, final AdBiddingListener biddingListener) {

        MsAdSlot mstSdkSlot = new MsAdSlot.Builder()
                .setPid(bannerAdScenesId)
                .setAutoRender(true)
                .setCloseButtonVisible(false)
                .setWidth(width)//单位px
                .setHeight(height)//单位px
                .build();

        bannerLoader = new BannerAdEventLoader((Activity) context, mstSdkSlot, new BannerAdLoadListener() {
            @Override
            public void onLoadSuccess(IBannerAd ad) {
                mBannerAd = ad;
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载成功:" + bannerAdScenesId);
                if (mBannerAd != null) {
                    String biddingPrice = mBannerAd.getData().getEcpm();
                    int mSortPrice = sortPrice;
                    CommonUtil.logI(TAG, "ADMATE:" + "广告价格:biddingPrice:" + biddingPrice);
                    if (biddingPrice != null && !"".equals(biddingPrice)) {
                        mSortPrice = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(bannerAdScenesId, mSortPrice, isBid, null);//竞价回调
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + "广告位：" + bannerAdScenesId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(bannerAdScenesId, adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onRenderSuccess(IBannerAd ad) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染成功：" + bannerAdScenesId);
            }

            @Override
            public void onAdFail(IBannerAd ad, AdError adError, int stage) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染失败：" + bannerAdScenesId);
                biddingListener.onBiddingFailed(bannerAdScenesId, adError.getCode() + " " + adError.getMessage());

            }
        });
        //加载广告，调用广告数据加载接口
        bannerLoader.loadAd();

    }

    /**
     * Attaches the interaction listener before rendering into the container. On close it destroys
     * the loader and reports onAdClosed without calling hxClose, so hxType has no effect on
     * banners. Nothing happens when no banner has loaded.
     */
    private void showBanner(String beacon, FrameLayout container, Context context, final AdShowListener listener) {
        if (mBannerAd != null) {
            mBannerAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "ADMATE:" + "点击广告回调");
                    if (listener != null) {
                        listener.onAdClicked(beacon);
                    }

                }

                @Override
                public void onAdExposure() {
                    CommonUtil.logI(TAG, "ADMATE:" + "曝光回调");
                    if (listener != null) {
                        listener.onAdExposure(beacon);
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "ADMATE:" + "关闭广告回调");
                    if (bannerLoader != null) {
                        bannerLoader.destroy();
                    }
                    if (listener != null) {
                        listener.onAdClosed(beacon);
                    }
                }
            });
            //渲染广告
            mBannerAd.showAd(container);


        }
    }


    /**
     * Builds a slot for the reward video and keeps the loader in mRewardVideoLoader so the close
     * handler can destroy it. A success is priced from ecpm the same way as the other formats, and
     * a load or render failure goes to onBiddingFailed.
     */
    private void biddingRewardVideo(final String idTag, final Context context, final String rewardVideoAdScenesId, final AdBiddingListener biddingListener) {

        final MsAdSlot mAdSlot = new MsAdSlot.Builder()
                .setPid(rewardVideoAdScenesId)
                //视频播放不静音
                .setVideoMute(false)
                .build();
        //初始化该广告loader
        mRewardVideoLoader = new RewardVideoEventLoader(context, mAdSlot, new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(RewardVideoAd ad) {
                mRewardVideoAD = ad;
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载成功：" + rewardVideoAdScenesId);
                if (mRewardVideoAD != null) {
                    String biddingPrice = mRewardVideoAD.getData().getEcpm();
                    int mSortPrice = sortPrice;
                    CommonUtil.logI(TAG, "ADMATE:" + "广告价格:biddingPrice:" + biddingPrice);
                    if (biddingPrice != null && !"".equals(biddingPrice)) {
                        mSortPrice = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(rewardVideoAdScenesId, mSortPrice, isBid, null);//竞价回调
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + "广告位：" + rewardVideoAdScenesId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(rewardVideoAdScenesId, adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染成功：" + rewardVideoAdScenesId);
            }

            @Override
            public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int stage) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告渲染失败：" + "广告位：" + rewardVideoAdScenesId);
                biddingListener.onBiddingFailed(rewardVideoAdScenesId, adError.getCode() + " " + adError.getMessage());
            }
        });
        //加载广告
        mRewardVideoLoader.loadAd();
    }

    /**
     * The context must be an Activity. Two listeners forward events, both tagged with the beacon:
     * the interaction listener handles reward, click, exposure and close, and the media listener
     * handles playback. Close does not call hxClose, because rewards for this format come from
     * onReward.
     */
    private void showRewardVideo(final String beacon, Context context, final FrameLayout container, final AdShowListener listener) {
        if (mRewardVideoAD != null) {
            //激励视频广告加载成功，展示广告
            mRewardVideoAD.showAd((Activity) context);

            mRewardVideoAD.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    CommonUtil.logI(TAG, "ADMATE:" + "奖励回调");
                    if (listener != null) {
                        listener.onRewardAdRewarded(beacon);
                    }
                }

                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "ADMATE:" + "广告点击");
                    if (listener != null) {
                        listener.onAdClicked(beacon);
                    }

                }

                @Override
                public void onAdExposure() {
                    CommonUtil.logI(TAG, "ADMATE:" + "曝光回调");
                    if (listener != null) {
                        listener.onAdExposure(beacon);
                    }

                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "ADMATE:" + "广告关闭");
                    if (mRewardVideoLoader != null) {
                        mRewardVideoLoader.destroy();
                    }
                    if (listener != null) {
                        listener.onAdClosed(beacon);
                    }
                }
            });

            // Only start, completion, error and skip reach the caller; loaded, pause and resume
            // are only logged. A playback error becomes onAdShowFailed.
            mRewardVideoAD.setMediaListener(new RewardAdMediaListener() {
                @Override
                public void onVideoLoaded() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoLoaded");
                }

                @Override
                public void onVideoStart() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoStart");
                    if (listener != null) {
                        listener.onRewardAdPlayStart(beacon);
                    }

                }

                @Override
                public void onVideoPause() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoCompleted");
                    if (listener != null) {
                        listener.onRewardAdPlayEnd(beacon);
                    }
                }

                @Override
                public void onVideoError() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onVideoError");
                    if (listener != null) {
                        listener.onAdShowFailed(beacon, "播放错误");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    CommonUtil.logI(TAG, "ADMATE:" + "onSkippedVideo");
                    if (listener != null) {
                        listener.onSkippedAd(beacon);
                    }
                }
            });
        }
    }

    /**
     * Reads the ad count from the map's "feedNumber" entry, which must hold an Integer or the cast
     * throws ClassCastException; for example {"feedNumber": 3} requests three ads. A non-empty
     * result is kept whole, and its first item prices the bid. A null or empty list is reported as
     * a bid failure with a "no ad yet" message.
     */
    private void feedAd(final String idTag, final Context context, int width, int height, final String feedAdScenesId, final AdBiddingListener biddingListener, Map<String, Object> map) {

        if (map != null) {
            Object number = map.get("feedNumber");
            if (number != null) {
                feedNumber = (Integer) number;
            }
        }
        MsAdSlot mMsAdSlot = new MsAdSlot.Builder()
                .setPid(feedAdScenesId)
                //需请求的广告条数
                .setFetchCount(feedNumber)
                //视频自动播放
                .setIsVideoAutoPlay(true)
                .build();

        recyclerAdLoader = new RecyclerMixAdEventLoader(context, mMsAdSlot, new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> list) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载成功：" + feedAdScenesId);
                if (list != null && list.size() > 0) {
                    // The whole list is kept for display, but only the first item prices the bid.
                    loadedAdDatas=list;
                    recyclerAdData = list.get(0);
                    if (recyclerAdData != null) {
                        String biddingPrice = recyclerAdData.getData().getEcpm();
                        int mSortPrice = sortPrice;
                        CommonUtil.logI(TAG, "ADMATE:" + "广告价格:biddingPrice:" + biddingPrice);
                        if (biddingPrice != null && !"".equals(biddingPrice)) {
                            mSortPrice = Integer.parseInt(biddingPrice);
                        }
                        biddingListener.onBiddingSuccess(feedAdScenesId, mSortPrice, isBid, null);//竞价回调
                    }
                } else {
                    CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + "暂未有广告");
                    biddingListener.onBiddingFailed(feedAdScenesId, "暂未有广告");
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "ADMATE:" + "广告加载失败:" + feedAdScenesId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(feedAdScenesId, adError.getCode() + " " + adError.getMessage());
            }
        });
        //加载广告，调用广告数据加载接口
        recyclerAdLoader.loadAd();


    }

    /**
     * Inflates the feed layout, backs its RecyclerView with a vertical LinearLayoutManager and an
     * AdMateFeedAdapter over loadedAdDatas, and puts that view into the container. It does not
     * check whether ads loaded, so an empty list shows an empty feed. The back button reports
     * onAdClosed first, then destroys every loaded item, then clears the container.
     */
    private void showFeedVideo(final String beacon, final Context context, FrameLayout container, final AdShowListener showListener) {

        // With a null parent the layout root's layout_* attributes are not applied; addView later
        // gives it the container's default layout params.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.admate_feed_list, null);
        RecyclerView activityMixRecyclerview = contentView.findViewById(R.id.activity_mix_recyclerview);

        ImageView backIv = contentView.findViewById(R.id.iv_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //回调
                if (showListener != null) {
                    showListener.onAdClosed(beacon);
                }
                //销毁广告
                if(loadedAdDatas!=null&& loadedAdDatas.size()>0){
                    for (int size=0;size<loadedAdDatas.size();size++){
                        loadedAdDatas.get(size).destroy();
                    }
                }
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityMixRecyclerview.setLayoutManager(layoutManager);

        //传参回调
        adMateFeedAdapter = new AdMateFeedAdapter(context, loadedAdDatas, showListener,beacon,container);
        activityMixRecyclerview.setAdapter(adMateFeedAdapter);

        if (container != null) {
            // Existing children are removed first, so showing again replaces the feed rather than
            // stacking a second one.
            container.removeAllViews();
            container.addView(contentView);
        }

    }


    /**
     * Sends the request for the configured format, using slotId as the pid. Width and height are
     * passed only for splash and banner, and the map only for the feed. A format outside the five
     * cases starts no request, so the bidding listener is never called.
     */
    public void loadAd(final String idTag, final Context context, int width, int height, final AdBiddingListener biddingListener, Map<String, Object> map) {

        switch (adFormat) {
            case FLASH:
                biddingFlash(idTag, context, width, height, slotId, biddingListener);
                break;

            case INTERSTITIAL:
                biddingInterstitial(idTag, context, slotId, biddingListener);
                break;

            case BANNER:
                biddingBanner(idTag, context, width, height, slotId, biddingListener);
                break;

            case REWARD_VIDEO:
                biddingRewardVideo(idTag, context, slotId, biddingListener);
                break;

            case FLOW:
                feedAd(idTag, context, width, height, slotId, biddingListener, map);
                break;
        }

    }

    /**
     * Callers pass the show beacon as placementId. When hxType is 1 and listener is non-null, this
     * emits one reward callback; for any other hxType it does nothing.
     */
    public void hxClose(AdShowListener listener,String placementId) {
        //如果是混插则回调一个奖励
        if (hxType == 1) {

            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null) {
                listener.onRewardAdRewarded(placementId);
            }

        }
    }


}
