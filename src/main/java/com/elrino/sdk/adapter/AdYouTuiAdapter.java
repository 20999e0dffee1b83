/*
 * Adapts an ad SDK (the SAAllianceAdSdk classes) to the AdNetworkAdapter interface for six ad
 * formats: splash, interstitial, rewarded video, express feed, banner and draw. configure stores
 * the slot and pricing settings. fetchBid then initializes the SDK once for all instances, using
 * static flags in CommonUtil, and calls loadAd, which picks a load helper by format; the helper
 * stores the loaded ad in a field and reports a price through AdBiddingListener. loadAdBlocking
 * later hands back that stored ad, and showAd saves the AdShowListener in mListener and picks a
 * show helper by format. Splash, interstitial and reward attach their interaction callbacks at
 * load time and read mListener, while feed, banner and draw attach theirs at show time.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.YTAdInitSdkListener;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.draw.SADrawAd;
import com.alliance.ssp.ad.api.draw.SADrawAdInteractionListener;
import com.alliance.ssp.ad.api.draw.SADrawAdLoadListener;
import com.alliance.ssp.ad.api.draw.SADrawAdVideoListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.alliance.ssp.ad.bean.RewardInfo;

import java.util.List;
import java.util.Map;

/**
 * Each instance serves one slot and one format, both set by configure. loadAd and showAd switch on
 * adFormat, so only that format's fields below are ever filled or used.
 */
public class AdYouTuiAdapter implements AdNetworkAdapter {

    /**
     * Log tag used by every log call here; hxClose passes the same literal string directly.
     */
    private final static String TAG = "AdNetworkAdapter";

    /**
     * Settings copied in by configure. adNetworkId is fixed to a constant there and is not taken
     * from a parameter.
     */
    private String adNetworkId;
    private AdFormat adFormat;
    /**
     * sortPrice is the fallback bid price whenever the SDK returns a null or empty eCPM. isBid is
     * passed unchanged as the third argument of every onBiddingSuccess call.
     */
    private int sortPrice;
    private int isBid;
    /**
     * minPrice is only stored and returned. hxType is also read by hxClose to decide whether a
     * close reports a reward.
     */
    private int minPrice;
    private int hxType;
    private String slotId;
    /**
     * Load timeout in seconds. Only the splash load uses it, multiplied by 1000 into milliseconds.
     */
    private int adUnitReqTimeout;
    /**
     * Set only by showAd. Splash, interstitial and reward callbacks registered during loading read
     * this field when they fire, so any event before showAd is dropped by their null checks.
     */
    private AdShowListener mListener;
    private AdBiddingListener mBiddingListener;
    /**
     * The SAAllianceAd fields are the per-load objects whose show methods display splash,
     * interstitial, reward and banner ads. The mSa fields and saExpressFeedAd hold the loaded ad
     * objects used for pricing, listeners, render and destroy. Each new load overwrites its
     * format's fields.
     */
    private SAAllianceAd allianceAd;
    private SAInterstitialAd mSaInterstitialAd;
    private SAAllianceAd interstitialAd;
    private SASplashAd mSaSplashAd;
    private SARewardVideoAd mSaRewardVideoAd;
    private SAAllianceAd rewardAd;
    private SAExpressFeedAd saExpressFeedAd;
    private SAAllianceAd feedAd;
    private SAAllianceAd bannerAllianceAd;
    private SABannerAd mSaBannerAd;
    private SAAllianceAd drawAllianceAd;
    private SADrawAd mSaDrawAd;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    /**
     * Must run before fetchBid, loadAdBlocking and showAd, because all of them depend on adFormat
     * and loading uses slotId as the position id.
     */
    @Override
    public void configure(Context activity, String appId, String adunId, AdFormat adType, int sortPrice, int isBid, int minPrice, int hxSox, int hxType, int adUnitReqTimeout) {
        adNetworkId = "YouTui";
        slotId = adunId;
        adFormat = adType;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
        // A timeout of 0 counts as unset and becomes 5 seconds, so the splash load then waits 5000
        // ms. Negative or other non-zero values are kept as given.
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

    /**
     * Reads the app id from the static field CommonUtil.youTuiAppId and debug mode from
     * CommonUtil.isDebug. The SDK's boolean result maps true to onSuccess and false to onFail,
     * passing the SDK's message through unchanged.
     */
    @Override
    public void initSDK(Context activity, InitListener initListener) {
        CommonUtil.logI(TAG, "优推APPID:" + CommonUtil.youTuiAppId);
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder().setDebug(CommonUtil.isDebug).build();
        SAAllianceAdSdk.init(CommonUtil.youTuiAppId, activity, params, new YTAdInitSdkListener() {

            @Override
            public void initResult(boolean b, String s) {
                if (b) {
                    CommonUtil.logI(TAG, "优推初始化成功");
                    initListener.onSuccess();
                } else {
                    CommonUtil.logI(TAG, "优推初始化失败:  errorMsg = " + s);
                    initListener.onFail(s);
                }
            }
        });
    }

    /**
     * All results arrive later through biddingListener, never as a return value. The first call on
     * a process starts SDK initialization, and a successful init leads straight into loadAd with
     * the same arguments.
     */
    @Override
    public void fetchBid(String pid, final Context activity, int adWidth, int adHeight, final AdBiddingListener biddingListener, Map<String, Object> localExtras, FrameLayout frameLayout) {
        CommonUtil.logI(TAG, "广告位id:" + slotId);
        // Waits until another adapter's initialization clears the shared youtuiInitFirst flag, so
        // the SDK is initialized only once across all adapters. The flags are static in
        // CommonUtil, not per instance.
        if (CommonUtil.youtuiInitFirst){
            //等待正在进行的初始化结束，只初始化一次
            CommonUtil.waitForInit(() -> fetchBid(pid, activity, adWidth, adHeight, biddingListener, localExtras, frameLayout));
            // The lambda repeats this whole call with the same arguments. Returning here keeps
            // this call from loading before the ongoing initialization has a result.
            return;
        }
        mBiddingListener = biddingListener;
        // Once youtuiInit is true, later calls skip initialization and start loading at once in
        // the else branch.
        if (!CommonUtil.youtuiInit) {
            // Setting youtuiInitFirst before initSDK makes any concurrent fetchBid wait
            // above until this initialization reports a result.
            CommonUtil.youtuiInitFirst = true;
            initSDK(activity, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "优推：开始请求广告");
                    // youtuiInit is set before youtuiInitFirst is cleared. A caller released by
                    // the cleared flag therefore sees the SDK as ready and does not start a second
                    // initialization.
                    CommonUtil.youtuiInit = true;
                    CommonUtil.youtuiInitFirst = false;
                    loadAd(pid, activity, adWidth, adHeight, biddingListener, localExtras);
                }

                @Override
                public void onFail(String msg) {
                    //通知竞价失败
                    biddingListener.onBiddingFailed(slotId, msg);
                    // Both flags are reset after a failure, so the next fetchBid tries
                    // initialization again instead of waiting forever or loading on an
                    // uninitialized SDK.
                    CommonUtil.youtuiInit = false;
                    CommonUtil.youtuiInitFirst = false;
                }
            });
        } else {
            CommonUtil.logI(TAG, "优推：开始请求广告");
            loadAd(pid, activity, adWidth, adHeight, biddingListener, localExtras);
        }
    }

    /**
     * Loads nothing itself. After a 50 ms pause it returns the ad object that the matching bidding
     * callback stored for adFormat, or null if that load has not finished or has failed. Display
     * still goes through showAd.
     */
    @Override
    public Object loadAdBlocking(Context activity) throws Exception {
        Thread.sleep(50);
        Object nativeAd = null;
        switch (adFormat) {
            case FLASH:
                nativeAd = mSaSplashAd;
                break;
            case INTERSTITIAL:
                nativeAd = mSaInterstitialAd;
                break;
            case REWARD_VIDEO:
                nativeAd = mSaRewardVideoAd;
                break;
            case FLOW:
                nativeAd = saExpressFeedAd;
                break;
            case BANNER:
                nativeAd = mSaBannerAd;
                break;
            case DRAW:
                nativeAd = mSaDrawAd;
                break;
        }
        return nativeAd;
    }

    /**
     * The context must be an Activity, since it is cast for createSAAllianceAd. On success the
     * helper stores the splash, reports its price, and registers skip, click, show and countdown
     * callbacks that forward to mListener.
     */
    private void biddingFlash(String pid, final Context activity, int adWidth, int adHeight, final String posId, AdBiddingListener biddingListener) {
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
        SAAllianceAdParams splashEntity = new SAAllianceAdParams();   //开屏广告参数
        splashEntity.setPosId(posId);
        CommonUtil.logI(TAG, "优推:广告加载时间:" + adUnitReqTimeout);
        // The timeout is converted from seconds to milliseconds; with the default of 5 this passes
        // 5000.
        allianceAd.loadSASplashAd(splashEntity, null, adUnitReqTimeout * 1000, new SASplashAdLoadListener() {
            @Override
            public void onError(int code, String errorMsg) {
                CommonUtil.logI(TAG, "优推:onError:开屏广告加载失败:" + posId + "code=" + code + errorMsg);
                biddingListener.onBiddingFailed(posId, "广告数据返回失败:" + code + errorMsg);
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onSplashAdLoad(SASplashAd sasplashAd) {
                if (sasplashAd != null) {
                    mSaSplashAd = sasplashAd;
                    String biddingPrice = null;
                    CommonUtil.logI(TAG, "优推:onAdLoadSuccess:开屏广告成功加载" + posId);
                    // The price rule is repeated in every format. A null or empty eCPM falls back
                    // to sortPrice (sortPrice 300 gives 300). Any other string is parsed as a
                    // whole number ("450" gives 450), and a value such as "4.5" makes
                    // Integer.parseInt throw NumberFormatException inside this callback.
                    biddingPrice = mSaSplashAd.getECPM();
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                    int price;
                    if (biddingPrice == null || "".equals(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        price = Integer.parseInt(biddingPrice);
                    }
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + price);
                    biddingListener.onBiddingSuccess(posId, price, isBid, null);
                    // The interaction listener is attached after the bid is reported. It reads
                    // mListener only when an event fires, so it serves whichever AdShowListener
                    // showAd stores later.
                    mSaSplashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                        @Override
                        public void onAdSkip() {
                            CommonUtil.logI(TAG, "优推:onAdSkip:点击跳过");
                            if (mListener != null) {
                                hxClose(mListener,posId);
                                mListener.onAdClosed(posId);
                            }
                            mSaSplashAd.destroy();
                        }

                        @Override
                        public void onAdClick() {
                            CommonUtil.logI(TAG, "优推:onAdClicked:广告点击");
                            if (mListener != null) {
                                mListener.onAdClicked(posId);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            CommonUtil.logI(TAG, "优推:onAdExposure:开屏广告成功展示");
                            if (mListener != null) {
                                mListener.onAdExposure(posId);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            CommonUtil.logI(TAG, "优推:onAdTimeOver:广告倒计时结束");
                            if (mListener != null) {
                                hxClose(mListener,posId);
                                mListener.onAdClosed(posId);
                            }
                            mSaSplashAd.destroy();
                        }
                    });

                } else {
                    CommonUtil.logI(TAG, "优推:onError:开屏广告加载失败");
                    biddingListener.onBiddingFailed(posId, "广告数据返回失败");
                }
            }

            @Override
            public void onTimeOut() {
                CommonUtil.logI(TAG, "优推:onError:开屏广告加载超时:" + posId);
                biddingListener.onBiddingFailed(posId, "开屏广告加载超时");
            }
        });
    }

    /**
     * Unlike the splash load, no timeout value is passed here, so adUnitReqTimeout has no effect
     * on interstitials. The context must again be an Activity for the cast.
     */
    private void biddingInterstitial(String pid, final Context activity, final String posId, AdBiddingListener biddingListener) {
        interstitialAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
        SAAllianceAdParams interEntity = new SAAllianceAdParams();     //插屏广告参数
        interEntity.setPosId(posId);
        interstitialAd.loadSAInterstitialAd(interEntity, new SAInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String errorMsg) {
                biddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败:" + code + errorMsg);
                CommonUtil.logI(TAG, "优推:onError:新插屏广告数据返回失败" + posId + code + errorMsg);
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                if (saInterstitialAd != null) {
                    mSaInterstitialAd = saInterstitialAd;
                    CommonUtil.logI(TAG, "优推:onAdLoadSuccess:插屏广告成功加载" + posId);
                    String biddingPrice = null;
                    biddingPrice = mSaInterstitialAd.getECPM();
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                    int price;
                    if (biddingPrice == null || "".equals(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        price = Integer.parseInt(biddingPrice);
                    }
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + price);
                    biddingListener.onBiddingSuccess(posId, price, isBid, null);
                    mSaInterstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            CommonUtil.logI(TAG, "优推:onAdClicked:新插屏广告点击");
                            if (mListener != null) {
                                mListener.onAdClicked(posId);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            CommonUtil.logI(TAG, "优推:onAdExposure:新插屏广告曝光");
                            if (mListener != null) {
                                mListener.onAdExposure(posId);
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            CommonUtil.logI(TAG, "优推:onAdDismiss:新插屏广告关闭");
                            if (mListener != null) {
                                hxClose(mListener,posId);
                                mListener.onAdClosed(posId);
                            }
                            mSaInterstitialAd.destroy();
                        }

                        @Override
                        public void onSkippedVideo() {
                            CommonUtil.logI(TAG, "优推:onSkippedVideo:新插屏广告跳过");
                        }

                        @Override
                        public void onAdError(int code, String errorMsg) {
                            CommonUtil.logI(TAG, "优推:showError:新插屏广告曝光失败：" + code + errorMsg);
                            if (mListener != null) {
                                mListener.onAdShowFailed(posId, code + errorMsg);
                            }
                        }
                    });
                } else {
                    biddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败");
                    CommonUtil.logI(TAG, "优推:onError:新插屏广告数据返回失败" + posId);
                }
            }
        });
    }

    /**
     * Loads a rewarded video for posId. The loaded ad's callbacks map completion to
     * onRewardAdPlayEnd, reward verification to onRewardAdRewarded, and show to both exposure and
     * play start.
     */
    private void biddingRewardVideo(String pid, final Context activity, String posId, final AdBiddingListener biddingListener) {
        rewardAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
        SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();    //激励视频广告参数
        saAllianceAdParams.setPosId(posId);
        rewardAd.loadSARewardAd(saAllianceAdParams, new SARewardVideoAdLoadListener() {
            @Override
            public void onError(int code, String errorMsg) {
                CommonUtil.logI(TAG, "优推:onError:激励视频广告数据返回失败:" + "placementId:" + posId + "code:" + code + errorMsg);
                biddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败" + code + errorMsg);
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                if (saRewardVideoAd != null) {
                    mSaRewardVideoAd = saRewardVideoAd;
                    CommonUtil.logI(TAG, "优推:onAdLoadSuccess:广告成功加载" + posId);
                    String biddingPrice = null;
                    biddingPrice = mSaRewardVideoAd.getECPM();
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                    int price;
                    if (biddingPrice == null || "".equals(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        price = Integer.parseInt(biddingPrice);
                    }
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + price);
                    biddingListener.onBiddingSuccess(posId, price, isBid, null);
                    mSaRewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                        @Override
                        public void onVideoError() {
                            CommonUtil.logI(TAG, "优推:onVideoPlayError:广告播放错误");
                            if (mListener != null) {
                                mListener.onAdShowFailed(posId, "广告播放错误");
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            CommonUtil.logI(TAG, "优推:onVideoPlayComplete:激励视频广告播放完成");
                            if (mListener != null) {
                                mListener.onRewardAdPlayEnd(posId);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            CommonUtil.logI(TAG, "优推:onAdClicked:激励视频广告点击");
                            if (mListener != null) {
                                mListener.onAdClicked(posId);
                            }
                        }

                        @Override
                        public void onRewardVerify(RewardInfo rewardInfo) {
                            CommonUtil.logI(TAG, "优推:onRewardVerify:广告激励任务完成,获得奖励");
                            if (mListener != null) {
                                mListener.onRewardAdRewarded(posId);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            CommonUtil.logI(TAG, "优推:onAdClicked:激励视频广告关闭");
                            if (mListener != null) {
                                mListener.onAdClosed(posId);
                            }
                            mSaRewardVideoAd.destroy();
                        }

                        @Override
                        public void onAdShow() {
                            CommonUtil.logI(TAG, "优推:onAdShow:激励视频广告曝光");
                            if (mListener != null) {
                                mListener.onAdExposure(posId);
                            }
                            CommonUtil.logI(TAG, "优推:onAdShow:激励视频广告开始播放");
                            if (mListener != null) {
                                mListener.onRewardAdPlayStart(posId);
                            }
                        }
                    });
                } else {
                    CommonUtil.logI(TAG, "优推:onError:激励视频广告数据返回失败:" + "placementId:" + posId);
                    biddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败");
                }
            }
        });
    }

    /**
     * Requests express feed ads with the accepted width converted from pixels to dp by
     * CommonUtil.pxToDp; only a width is set on the params. The interaction listener is attached
     * later in showFeedVideo, not here.
     */
    private void feedAd(String pid, final Context activity, final String posId, int adWidth, int adHeight, final AdBiddingListener biddingListener, Map<String, Object> localExtras) {
        feedAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
        SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
        allianceAdParams.setPosId(posId);
        allianceAdParams.setExpressViewAcceptedWidth(CommonUtil.pxToDp(activity, adWidth));
        feedAd.loadSAExpressFeedAd(allianceAdParams, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                CommonUtil.logI(TAG, "优推:onAdError:" + posId + i + s);
                biddingListener.onBiddingFailed(posId, "广告加载错误" + i + s);
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                // A null or empty list is reported as a failure. Otherwise only the first ad is
                // kept and priced, and any further ads in the list are ignored.
                if (list != null && list.size() > 0) {
                    saExpressFeedAd = list.get(0);
                    if (saExpressFeedAd != null) {
                        String biddingPrice = null;
                        biddingPrice = saExpressFeedAd.getECPM();
                        CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                        int price;
                        if (biddingPrice == null || "".equals(biddingPrice)) {
                            price = sortPrice;
                        } else {
                            price = Integer.parseInt(biddingPrice);
                        }
                        biddingListener.onBiddingSuccess(posId, price, isBid, null);
                    }
                } else {
                    CommonUtil.logI(TAG, "优推:广告加载失败:暂未有广告");
                    biddingListener.onBiddingFailed(posId, "暂未有广告");
                }
            }
        });
    }

    /**
     * The View passed to onBannerAdLoad is not kept. showBanner later displays the banner through
     * bannerAllianceAd into the container given to showAd, and sets the interaction callbacks at
     * that point.
     */
    private void biddingBanner(String pid, final Context context, int adWidth, int adHeight, final String posId, final AdBiddingListener biddingListener) {
        SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
        allianceAdParams.setPosId(posId);
        bannerAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd( (Activity) context);
        bannerAllianceAd.loadSABannerAd(allianceAdParams, null, new SABannerAdLoadListener() {
            @Override
            public void onBannerAdLoad(SABannerAd saBannerAd, View view) {
                if (saBannerAd!=null) {
                    mSaBannerAd = saBannerAd;
                    String biddingPrice = null;
                    biddingPrice = mSaBannerAd.getECPM();
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                    int price;
                    if (biddingPrice == null || "".equals(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        price = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(posId,price,isBid,null);
                } else {
                    CommonUtil.logI(TAG, "优推:广告失败："+posId);
                    biddingListener.onBiddingFailed(posId, "广告失败" );
                }
            }

            @Override
            public void onError(int i, String s) {
                CommonUtil.logI(TAG, "优推:广告失败："+posId+"onError:"+i+s);
                // The failure message joins code and message with one space, so code 3 with
                // message "none" becomes "3 none".
                biddingListener.onBiddingFailed(posId, i + " " +s);
            }

            @Override
            public void onResourceLoad() {

            }
        });
    }

    /**
     * Width and height are both converted from pixels to dp before the request. Render and video
     * callbacks are attached in showDrawFeed, just before render is called.
     */
    private void biddingDrawFeed(String pid, final Context context, int adWidth, int adHeight, final String posId, final AdBiddingListener biddingListener) {
        SAAllianceAdParams entity = new SAAllianceAdParams();
        entity.setPosId(posId);//设置请求广告的代码位
        entity.setExpressViewAcceptedWidth(CommonUtil.pxToDp(context, adWidth));//视频渲染宽度
        entity.setExpressViewAcceptedHeight(CommonUtil.pxToDp(context, adHeight));//视频渲染高度
        drawAllianceAd=SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        drawAllianceAd.loadSADrawAd(entity, new SADrawAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                CommonUtil.logI(TAG, "优推:"+posId+"onError --> onError: 优推:" + i + ", " + s);
                biddingListener.onBiddingFailed(posId,"draw广告请求失败:code:"+i+", msg:"+s);
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onDrawAdLoad(SADrawAd saDrawAd) {
                if (saDrawAd != null) {
                    mSaDrawAd = saDrawAd;
                    String biddingPrice = null;
                    biddingPrice = mSaDrawAd.getECPM();
                    CommonUtil.logI(TAG, "优推:广告价格:biddingPrice:" + biddingPrice);
                    int price;
                    if (biddingPrice == null || "".equals(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        price = Integer.parseInt(biddingPrice);
                    }
                    biddingListener.onBiddingSuccess(posId,price,isBid,null);
                } else {
                    CommonUtil.logI(TAG, "优推广告请求失败:"+posId);
                    biddingListener.onBiddingFailed(posId,"draw广告请求失败");
                }
            }
        });
    }

    /**
     * mListener is assigned before the switch so that callbacks registered during loading can
     * forward events from now on. Show-time callbacks report the placementId given here, while
     * load-time callbacks report posId, which is slotId.
     */
    @Override
    public void showAd(String pid, Context activity, FrameLayout container, Object adObject, AdShowListener listener, String placementId) {
        mListener = listener;
        switch (adFormat) {
            case FLASH: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFlash(placementId, activity, container, listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
            case INTERSTITIAL: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showInterstitial(placementId, activity, container, listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
            case REWARD_VIDEO: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showRewardVideo(placementId, activity, container, listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
            case FLOW: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFeedVideo(placementId, activity, container, listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
            case BANNER: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showBanner(placementId,container,activity,listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
            case DRAW: {
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showDrawFeed(placementId,container, activity, listener);
                CommonUtil.logI(TAG, "优推:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            }
        }
    }

    /**
     * Shows through the SAAllianceAd that loaded the splash, into container. It does nothing when
     * no splash load was started.
     */
    private void showFlash(String placementId, Context context, FrameLayout container, AdShowListener listener) {
        if (allianceAd != null) {
            allianceAd.showSplash(container);
        }
    }

    /**
     * Interstitial and rewarded ads are shown on the Activity rather than in container, so context
     * must be an Activity here too.
     */
    private void showInterstitial(String placementId, Context context, FrameLayout container, AdShowListener listener) {
        if (interstitialAd != null) {
            interstitialAd.showInterstitial((Activity) context);
        }
    }

    private void showRewardVideo(String placementId, Context context, FrameLayout container, AdShowListener listener) {
        if (rewardAd != null) {
            rewardAd.showRewardAd((Activity) context);
        }
    }

    /**
     * Attaches the callbacks first and then calls render. The rendered view arrives in
     * onRenderSuccess, which replaces whatever the container held. If no feed ad was loaded, it
     * reports onAdShowFailed instead.
     */
    private void showFeedVideo(String placementId, Context context, FrameLayout container, AdShowListener listener) {
        if (saExpressFeedAd != null) {
            saExpressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onRenderSuccess(View view) {
                    CommonUtil.logI(TAG, "优推:广告渲染成功");
                    if (container != null && view != null) {
                        container.removeAllViews(); //清掉这个容器之前的别的view
                        container.addView(view);
                    }
                }

                @Override
                public void onRenderFail(int i, String s) {
                    CommonUtil.logI(TAG, "优推:原生广告展示失败:" + i + s);
                    if (mListener != null) {
                        mListener.onAdShowFailed(placementId, i + s);
                    }
                }

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "优推:原生广告曝光");
                    if (mListener != null) {
                        mListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "优推:原生广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdClose() {
                    // The order on close is: container emptied, listener notified, then the ad
                    // destroyed.
                    if (container != null) {
                        container.removeAllViews(); //清掉这个容器之前的别的view
                    }
                    CommonUtil.logI(TAG, "优推:原生广告关闭");
                    if (mListener != null) {
                        mListener.onAdClosed(placementId);
                    }
                    saExpressFeedAd.destroy();
                }
            });
            //渲染广告，需要调用此方法
            saExpressFeedAd.render();
        } else {
            CommonUtil.logI(TAG, "优推:原生广告展示失败");
            if (mListener != null) {
                mListener.onAdShowFailed(placementId, "原生广告展示失败");
            }
        }
    }

    /**
     * Uses the listener argument rather than mListener, although showAd makes them the same
     * object. container must be non-null here, because removeAllViews is called on it without a
     * check.
     */
    private void showBanner(String placementId, FrameLayout container, Context context, final AdShowListener listener) {
        if (mSaBannerAd!=null){
            mSaBannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "优推:onAdShow:广告展示 ");
                    if (listener != null) {
                        listener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "优推:onAdClicked:广告点击");
                    if (listener != null) {
                        listener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdClose() {
                    // Close order: listener first, then the container is emptied, then the banner
                    // is destroyed.
                    CommonUtil.logI(TAG, "优推:onAdClose:广告关闭 ");
                    if (listener != null) {
                        listener.onAdClosed(placementId);
                    }
                    if (container != null) {
                        container.removeAllViews(); //清掉这个容器之前的别的view
                    }
                    mSaBannerAd.destroy();
                }

                @Override
                public void onAdError(int i, String s) {
                    CommonUtil.logI(TAG, "优推:onAdError:广告显示错误 " + i + " error " + s);
                    if (listener != null) {
                        listener.onAdShowFailed(placementId, i + s);
                    }
                }
            });
            // Clearing first leaves the banner as the only content that showBanner places in the
            // container.
            container.removeAllViews();
            bannerAllianceAd.showBanner(container);
        }


    }
    /**
     * Reports onAdShowFailed and returns when no draw ad was loaded. Otherwise it registers render
     * and video callbacks and calls render; onRenderSuccess then swaps the view into container,
     * which must be non-null.
     */
    private void showDrawFeed(String placementId, final FrameLayout container, Context context, final AdShowListener listener) {
        if (mSaDrawAd==null){
            CommonUtil.logI(TAG, "优推:广告播放出错" );
            if (listener != null) {
                listener.onAdShowFailed(placementId,"广告播放出错");
            }
            return;
        }
        mSaDrawAd.setDrawAdInteractionListener(new SADrawAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view) {
                CommonUtil.logI(TAG, "优推:广告渲染成功");
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onRenderFail(int i, String s) {
                CommonUtil.logI(TAG, "优推:广告渲染失败" + i + s);
                if (listener != null) {
                    listener.onAdShowFailed(placementId,"广告渲染失败" + i + s);
                }
            }

            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "优推:onAdClicked:广告点击");
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            }

            @Override
            public void onAdShow() {
                CommonUtil.logI(TAG, "优推:广告曝光回调");
                if (listener != null) {
                    listener.onAdExposure(placementId);
                }
            }
        });
        // Video events go through the reward play callbacks: start maps to onRewardAdPlayStart and
        // completion to onRewardAdPlayEnd. Load and pause are only logged, and progress is
        // ignored.
        mSaDrawAd.setDrawAdVideoListener(new SADrawAdVideoListener() {
            @Override
            public void onVideoLoad() {
                CommonUtil.logI(TAG, "优推:视频加载成功onVideoLoad");
            }

            @Override
            public void onVideoError(int i, String s) {
                CommonUtil.logI(TAG, "优推:广告视频播放出错");
                if (listener != null) {
                    listener.onAdShowFailed(placementId,"广告视频播放出错"+i+s);
                }
            }

            @Override
            public void onVideoComplete() {
                CommonUtil.logI(TAG, "优推:广告视频播放结束");
                if (listener != null) {
                    listener.onRewardAdPlayEnd(placementId);
                }
            }

            @Override
            public void onVideoStartPlay() {
                CommonUtil.logI(TAG, "优推:广告视频开始播放");
                if (listener != null) {
                    listener.onRewardAdPlayStart(placementId);
                }
            }

            @Override
            public void onVideoPause() {
                CommonUtil.logI(TAG, "优推:视频暂停");
            }

            @Override
            public void onVideoProgressChange(long l, long l1) {

            }
        });
        mSaDrawAd.render();
    }


    /**
     * Picks the load helper for adFormat and always passes slotId from configure as the position
     * id. Calling it directly skips fetchBid's initialization, so the SDK must already be
     * initialized.
     */
    public void loadAd(String pid, final Context activity, int adWidth, int adHeight, final AdBiddingListener biddingListener, Map<String, Object> localExtras) {
        switch (adFormat) {
            case FLASH:
                biddingFlash(pid, activity, adWidth, adHeight, slotId, biddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, activity, slotId, biddingListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, activity, slotId, biddingListener);
                break;
            case FLOW:
                feedAd(pid,activity,slotId,adWidth,adHeight,biddingListener,localExtras);
                break;
            case BANNER:
                biddingBanner(pid,activity,adWidth,adHeight,slotId,biddingListener);
                break;
            case DRAW:
                biddingDrawFeed(pid,activity,adWidth,adHeight,slotId,biddingListener);
                break;
        }
    }

    @Override
    public AdMyBean getAdMyBean() {
        return null;
    }

    /**
     * Called just before onAdClosed on the splash and interstitial close paths. When hxType is 1
     * it first fires onRewardAdRewarded; for any other value it does nothing.
     */
    public void hxClose(AdShowListener listener, String placementId){
        if (hxType == 1) {
            CommonUtil.logI("AdNetworkAdapter","混插回调奖励");
            if (listener != null) {
                listener.onRewardAdRewarded(placementId);
            }
        }
    }
}
