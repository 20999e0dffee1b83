/*
 * Connects one ad network, reported as "QCWX", to this SDK's bid-then-show flow, using the FL ad
 * classes for splash, interstitial, banner, rewarded video and native ads. configure stores the
 * slot settings. fetchBid makes sure the SDK is initialized, using static flags in CommonUtil that
 * all instances share, then loadAd picks a per-format request method that reports the ad's eCPM to
 * the AdBiddingListener. Loaded ad objects stay in fields until showAd, which stores the
 * AdShowListener in mListener and renders the cached ad. Callbacks registered at bid time then
 * forward exposure, click, close and reward events to mListener, so showAd must follow a
 * successful bid for the same format on the same instance.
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
import com.fl.saas.adx.api.AdParams;
import com.fl.saas.adx.api.FLBanner;
import com.fl.saas.adx.api.FLConfig;
import com.fl.saas.adx.api.FLInterstitial;
import com.fl.saas.adx.api.FLSDK;
import com.fl.saas.adx.api.FLSpread;
import com.fl.saas.adx.api.FLVideo;
import com.fl.saas.adx.api.mixNative.NativeAd;
import com.fl.saas.adx.api.mixNative.NativeAdView;
import com.fl.saas.adx.api.mixNative.NativeEventListener;
import com.fl.saas.adx.api.mixNative.NativeLoadListener;
import com.fl.saas.adx.api.mixNative.NativePrepareInfo;
import com.fl.saas.adx.base.exception.FLError;
import com.fl.saas.adx.base.interfaces.AdViewBannerListener;
import com.fl.saas.adx.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.adx.base.interfaces.AdViewSpreadListener;
import com.fl.saas.adx.base.interfaces.AdViewVideoListener;
import com.fl.saas.adx.base.interfaces.SpreadLoadListener;

import java.util.Map;

/**
 * Each instance serves the single slot and format given to configure, and each new bid overwrites
 * the ad field for that format, so an instance holds at most one pending ad per format.
 */
public class AdQcwxAdapter implements AdNetworkAdapter {

    private static final String TAG = "AdNetworkAdapter";
    /**
     * Set to a fixed value in configure rather than to the name argument, and returned by
     * getNetworkName.
     */
    private String adNetworkId;
    private String slotId;
    /**
     * Stored from configure and only read back by getSortPrice; the prices this adapter reports
     * come from the SDK's eCPM instead.
     */
    private int sortPrice;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call in this class.
     */
    private int isBid;//是否竞价
    private int minPrice;//保底价格
    /**
     * When this equals 1, hxClose grants a reward as a splash or interstitial closes.
     */
    private int hxType;//混插类型
    private AdFormat adFormat;
    /**
     * Built by biddingBanner; its eCPM is the bid price, and its received view is kept separately
     * in bannerView for display.
     */
    private FLBanner ydBanner;
    private FLSpread flSpread;
    private FLVideo ydVideo;
    /**
     * View delivered by the banner's onReceived callback; showBanner inserts it into the caller's
     * container.
     */
    private View bannerView;
    /**
     * Set by feedAd's load callback, and may be set to null there; showFeedVideo renders it.
     */
    private NativeAd mNativeAd;
    private FLInterstitial ydInterstitial;
    /**
     * Loaded splash delivered by the spread load listener; showFlash displays it and
     * loadAdBlocking returns it for the FLASH format.
     */
    private SpreadLoadListener.SpreadAd mSpreadAd;
    private int adUnitReqTimeout;
    private AdBiddingListener mBiddingListener;
    /**
     * Null until showAd runs, so every SDK callback checks it first; callbacks that fire between
     * bidding and showing are dropped rather than forwarded.
     */
    private AdShowListener mListener;
    private boolean mIsLoading = true;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    @Override
    public void configure(Context context, String name, String slotId, AdFormat adFormat, int sortPrice,
                          int isBid, int minPrice, int forceBiddingStatte, int hxType, int timeout) {
        // Fixed id, so getNetworkName returns "QCWX" for every instance whatever name the caller
        // passes.
        this.adNetworkId = "QCWX";
        this.slotId = slotId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = timeout;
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
    public void initSDK(Context context, InitListener listener) {
        CommonUtil.logI(TAG, "前程无限APPID:" + CommonUtil.qcwxAppId);
        // Initializes the SDK with the app id and debug flag that CommonUtil holds globally.
        FLConfig.getInstance().init(context, CommonUtil.qcwxAppId, "", CommonUtil.isDebug);
        CommonUtil.logI(TAG, "前程无限初始化成功");
        // Success is reported right after init returns, on the calling thread, and this method
        // never calls onFail, so the success branch in fetchBid runs inside the same call.
        listener.onSuccess();
    }

    @Override
    public void fetchBid(String pid, Context context, int adWidth, int adHeight, AdBiddingListener biddingListener, Map<String, Object> localExtras, FrameLayout rootlay) {
        // Starts an asynchronous bid: initializes the SDK on first use, then hands off to loadAd,
        // whose callbacks later report success or failure to biddingListener.
        CommonUtil.logI(TAG, "广告位id:" + slotId);
        // wait until another adapter instance has finished initializing the SDK
        while (CommonUtil.qcwxInitFirst) {

        }
        mBiddingListener = biddingListener;
        // qcwxInit and qcwxInitFirst are static and shared by all instances; the first caller sets
        // qcwxInitFirst so that other callers wait in the loop above until this initialization
        // ends.
        if (!CommonUtil.qcwxInit) {
            CommonUtil.qcwxInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "前程无限：开始请求广告");
                    // qcwxInit is set before qcwxInitFirst is cleared, so a caller released from
                    // the wait loop sees the SDK as initialized and goes to the else branch
                    // instead of initializing a second time.
                    CommonUtil.qcwxInit = true;
                    CommonUtil.qcwxInitFirst = false;
                    loadAd(pid, context, adWidth, adHeight, biddingListener, localExtras);
                }

                @Override
                public void onFail(String e) {
                    // Both flags are cleared after a failure, so the next fetchBid tries
                    // initialization again instead of waiting forever or skipping it.
                    biddingListener.onBiddingFailed(slotId, e);
                    CommonUtil.qcwxInit = false;
                    CommonUtil.qcwxInitFirst = false;
                }
            });
        } else {
            CommonUtil.logI(TAG, "前程无限：开始请求广告");
            loadAd(pid, context, adWidth, adHeight, biddingListener, localExtras);
        }
    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        // Waits 50 ms, then returns whatever the field for adFormat holds at that moment: the
        // FLBanner for banners, not its view, the SpreadAd for splash, or null when nothing has
        // loaded or the format is not handled.
        Thread.sleep(50);
        switch (adFormat) {
            case BANNER:
                return ydBanner;
            case FLASH:
                return mSpreadAd;
            case INTERSTITIAL:
                return ydInterstitial;
            case REWARD_VIDEO:
                return ydVideo;
            case FLOW:
                return mNativeAd;
            default:
                return null;
        }
    }

    /**
     * Builds an FLSpread whose load listener decides the bid and whose display listener forwards
     * show events, then starts the asynchronous request.
     */
    private void biddingFlash(final String pid, Context context, int adWidth, int adHeight, final String slotId, final AdBiddingListener biddingListener) {
        // One-element array so that both anonymous listeners, which can only capture effectively
        // final locals, share a flag that can change; it is set once a bid succeeds.
        final boolean[] bidWon = new boolean[1];
        flSpread = new FLSpread.Builder(context)
                .setKey(slotId)
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(SpreadAd spreadAd) {
                        // A bid counts as won only when the delivered ad is non-null and reports
                        // isAdReady; for example, getEcpm returning 350 leads to
                        // onBiddingSuccess(slotId, 350, isBid, null).
                        if (spreadAd != null) {
                            mSpreadAd = spreadAd;
                            if (mSpreadAd.isAdReady()) {
                                CommonUtil.logI(TAG, "前程无限:onAdLoadSuccess:开屏广告成功加载" + slotId);
                                int bidingPrice = mSpreadAd.getEcpm();
                                CommonUtil.logI(TAG, "前程无限:广告价格:" + "biddingPrice:" + bidingPrice);
                                // The flag is set before success is reported, so an onAdFailed
                                // that arrives during or after the success callback is treated as
                                // a show failure.
                                bidWon[0] = true;
                                biddingListener.onBiddingSuccess(slotId, bidingPrice, isBid, null);
                            } else {
                                CommonUtil.logI(TAG, "前程无限:onError:开屏广告加载失败" + slotId);
                                biddingListener.onBiddingFailed(slotId, "广告数据返回失败");
                            }
                        } else {
                            CommonUtil.logI(TAG, "前程无限:onError:开屏广告加载失败" + slotId);
                            biddingListener.onBiddingFailed(slotId, "广告数据返回失败");
                        }
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        CommonUtil.logI(TAG, "前程无限:onAdExposure:开屏广告成功展示");
                        if (mListener != null) {
                            mListener.onAdExposure(slotId);
                        }
                    }

                    @Override
                    public void onAdFailed(FLError flError) {
                        CommonUtil.logI(TAG, "前程无限:onError:开屏广告加载失败:" + slotId + "code=" + flError.getCode() + flError.getMsg());
                        // Failures after a successful bid go to the show listener; earlier ones go
                        // to the bidding listener.
                        if (bidWon[0]) {
                            if (mListener != null) {
                                mListener.onAdShowFailed(slotId, flError.getCode() + flError.getMsg());
                            }
                        } else {
                            biddingListener.onBiddingFailed(slotId, "广告数据返回失败:" + flError.getCode() + flError.getMsg());
                        }
                    }

                    @Override
                    public void onAdClose() {
                        CommonUtil.logI(TAG, "前程无限:onAdDismiss:广告关闭");
                        if (mListener != null) {
                            // For hxType 1, the reward callback is sent before onAdClosed, so the
                            // listener learns of the reward before the close.
                            hxClose(mListener, slotId);
                            mListener.onAdClosed(slotId);
                        }
                        // Runs whether or not a show listener was set, so the FLSpread is released
                        // on every close.
                        flSpread.destroy();
                    }

                    @Override
                    public void onAdClick(String s) {
                        CommonUtil.logI(TAG, "前程无限:onAdClicked:广告点击");
                        if (mListener != null) {
                            mListener.onAdClicked(slotId);
                        }
                    }
                }).build();
        flSpread.requestSpread();
    }

    /**
     * Builds and requests an interstitial; readiness, not the load call, decides the bid, and
     * display events are forwarded to mListener only after showAd has set it.
     */
    private void biddingInterstitial(final String pid, Context context, final String slotId, final AdBiddingListener biddingListener) {
        ydInterstitial = new FLInterstitial.Builder(context).setKey(slotId).setInterstitialListener(new AdViewInterstitialListener() {

            @Override
            public void onAdReady() {
                // Checks isReady again inside onAdReady, and reports failure when the ad is not
                // actually playable.
                if (ydInterstitial != null && ydInterstitial.isReady()) {
                    CommonUtil.logI(TAG, "前程无限:新插屏广告缓存加载成功,可以播放" + slotId);
                    int bidingPrice = ydInterstitial.getEcpm();
                    CommonUtil.logI(TAG, "前程无限:广告价格:" + "biddingPrice:" + bidingPrice);
                    biddingListener.onBiddingSuccess(slotId, bidingPrice, isBid, null);
                } else {
                    biddingListener.onBiddingFailed(slotId, "新插屏广告数据返回失败");
                    CommonUtil.logI(TAG, "前程无限:onError:新插屏广告数据返回失败");
                }
            }

            @Override
            public void onAdDisplay() {
                CommonUtil.logI(TAG, "前程无限:onAdExposure:新插屏广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(slotId);
                }
            }

            @Override
            public void onAdClick(String s) {
                CommonUtil.logI(TAG, "前程无限:onAdClicked:新插屏广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "前程无限:onAdDismiss:新插屏广告关闭");
                if (mListener != null) {
                    hxClose(mListener, slotId);
                    mListener.onAdClosed(slotId);
                }
                // The interstitial is destroyed after every close, so it cannot be shown a second
                // time without a new bid.
                ydInterstitial.destroy();
            }

            @Override
            public void onAdFailed(FLError flError) {
                // Unlike the splash path, failures here are reported only to the bidding listener,
                // with no bid-won flag to send them to the show listener.
                biddingListener.onBiddingFailed(slotId, "新插屏广告数据返回失败:" + flError.getCode() + flError.getMsg());
                CommonUtil.logI(TAG, "前程无限:onError:新插屏广告数据返回失败" + slotId + flError.getCode() + flError.getMsg());
            }
        }).build();
        ydInterstitial.requestInterstitial();
    }

    /**
     * Requests a banner sized by converting the caller's pixel width and height to dp with
     * CommonUtil.pxToDp.
     */
    private void biddingBanner(final String pid, Context context, int adWidth, int adHeight, final String slotId, final AdBiddingListener biddingListener) {
        ydBanner = new FLBanner.Builder(context)
                .setKey(slotId)
                .setExpressWidth(CommonUtil.pxToDp(context, adWidth))
                .setExpressHeight(CommonUtil.pxToDp(context, adHeight))
                .setBannerListener(new AdViewBannerListener() {
                    @Override
                    public void onReceived(View view) {
                        // Success needs both the builder object, for its eCPM, and a non-null
                        // view, which is kept for showBanner.
                        if (ydBanner != null && view != null) {
                            bannerView = view;
                            CommonUtil.logI(TAG, "前程无限:banner广告缓存加载成功,可以播放" + slotId);
                            int bidingPrice = ydBanner.getEcpm();
                            CommonUtil.logI(TAG, "前程无限:广告价格:" + "biddingPrice:" + bidingPrice);
                            biddingListener.onBiddingSuccess(slotId, bidingPrice, isBid, null);
                        } else {
                            biddingListener.onBiddingFailed(slotId, "banner广告数据返回失败");
                            CommonUtil.logI(TAG, "前程无限:onError:banner广告数据返回失败");
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        CommonUtil.logI(TAG, "前程无限:onAdExposure:广告曝光");
                        if (mListener != null) {
                            mListener.onAdExposure(slotId);
                        }
                    }

                    @Override
                    public void onAdClick(String s) {
                        CommonUtil.logI(TAG, "前程无限:onAdClicked:广告点击");
                        if (mListener != null) {
                            mListener.onAdClicked(slotId);
                        }
                    }

                    @Override
                    public void onClosed() {
                        CommonUtil.logI(TAG, "前程无限:onAdDismiss:广告关闭");
                        if (mListener != null) {
                            // Banner close does not go through hxClose, so hxType never grants a
                            // reward for banners.
                            mListener.onAdClosed(slotId);
                        }
                        // Releases the banner after close; bannerView still refers to the old view
                        // until the next bid replaces it.
                        ydBanner.destroy();
                    }

                    @Override
                    public void onAdFailed(FLError flError) {
                        biddingListener.onBiddingFailed(slotId, "banner广告数据返回失败:" + flError.getCode() + flError.getMsg());
                        CommonUtil.logI(TAG, "前程无限:onError:banner广告数据返回失败" + slotId + flError.getCode() + flError.getMsg());
                    }
                }).build();
        ydBanner.requestBanner();
    }

    /**
     * Requests a rewarded video; onVideoPrepared decides the bid, and playback and reward
     * callbacks are forwarded to mListener once showAd has set it.
     */
    private void biddingRewardVideo(final String pid, Context context, final String slotId, final AdBiddingListener biddingListener) {

        ydVideo = new FLVideo.Builder(context).setKey(slotId).setVideoListener(new AdViewVideoListener() {

            @Override
            public void onAdShow() {
                // A single SDK show event produces two listener events, exposure first and then
                // play start.
                CommonUtil.logI(TAG, "前程无限:onAdShow:激励视频广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(slotId);
                }
                CommonUtil.logI(TAG, "前程无限:onAdShow:激励视频广告开始播放");
                if (mListener != null) {
                    mListener.onRewardAdPlayStart(slotId);
                }
            }

            @Override
            public void onAdClose() {
                CommonUtil.logI(TAG, "前程无限:onAdClicked:激励视频广告关闭");
                if (mListener != null) {
                    mListener.onAdClosed(slotId);
                }
                ydVideo.destroy();
            }

            @Override
            public void onVideoPrepared() {
                CommonUtil.logI(TAG, "前程无限:onAdLoadSuccess:激励视频广告加载成功,可以播放" + slotId);
                // Unlike the interstitial path, there is no isReady check here; that check is made
                // later in showRewardVideo.
                int bidingPrice = ydVideo.getEcpm();
                CommonUtil.logI(TAG, "前程无限:广告价格:" + "biddingPrice:" + bidingPrice);
                biddingListener.onBiddingSuccess(slotId, bidingPrice, isBid, null);
            }

            @Override
            public void onVideoReward(double v) {
                // The reward amount v is not forwarded; the listener only learns that a reward was
                // earned.
                CommonUtil.logI(TAG, "前程无限:onRewardVerify:广告激励任务完成,获得奖励");
                if (mListener != null) {
                    mListener.onRewardAdRewarded(slotId);
                }
            }

            @Override
            public void onVideoCompleted() {
                CommonUtil.logI(TAG, "前程无限:onVideoPlayComplete:激励视频广告播放完成");
                if (mListener != null) {
                    mListener.onRewardAdPlayEnd(slotId);
                }
            }

            @Override
            public void onSkipVideo() {

            }

            @Override
            public void onAdClick(String s) {
                CommonUtil.logI(TAG, "前程无限:onAdClicked:激励视频广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

            @Override
            public void onAdFailed(FLError flError) {
                CommonUtil.logI(TAG, "前程无限:onError:激励视频广告数据返回失败:placementId:" + slotId + "code:" + flError.getCode() + flError.getMsg());
                // Load and play failures all go to the bidding listener; mListener is not told of
                // a failure in this format.
                biddingListener.onBiddingFailed(slotId, "激励视频广告数据返回失败" + flError.getCode() + flError.getMsg());
            }
        }).build();
        ydVideo.requestRewardVideo();
    }

    /**
     * Loads a mixed native ad sized in dp from the pixel width and height; the loaded ad is only
     * kept here, and rendering waits for showFeedVideo.
     */
    private void feedAd(final String pid, Context context, final String slotId, int adWidth, int adHeight, final AdBiddingListener biddingListener, Map<String, Object> localExtras) {
        FLSDK.loadMixNative(context,
                new AdParams.Builder(slotId) //广告位id
                        .setExpressHeight(CommonUtil.pxToDp(context, adHeight))
                        .setExpressWidth(CommonUtil.pxToDp(context, adWidth)).build(),
                new NativeLoadListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Stored before the null check, so a null delivery also clears any earlier
                        // native ad held by this instance.
                        mNativeAd = ad;
                        if (mNativeAd != null) {
                            // Native ads report price through getECPM rather than the getEcpm used
                            // by the other formats.
                            int ecpm = mNativeAd.getECPM();
                            CommonUtil.logI(TAG, "前程无限:广告价格:" + "biddingPrice:" + ecpm);
                            biddingListener.onBiddingSuccess(slotId, ecpm, isBid, null);
                        } else {
                            CommonUtil.logI(TAG, "前程无限:暂无广告");
                            biddingListener.onBiddingFailed(slotId, "暂无广告");
                        }
                    }

                    @Override
                    public void onAdFailed(FLError adError) {
                        CommonUtil.logI(TAG, "前程无限:onAdError:" + slotId + adError.getCode() + adError.getMsg());
                        biddingListener.onBiddingFailed(slotId, "广告加载错误" + adError.getCode() + adError.getMsg());
                    }
                });
    }

    @Override
    public void showAd(String pid, Context context, FrameLayout rootlay, Object object, AdShowListener listener, String biduuid) {
        // Set first so that callbacks registered at bid time, which read mListener, start
        // forwarding events from this show onward.
        mListener = listener;
        switch (adFormat) {
            case BANNER:
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showBanner(biduuid, rootlay, context, listener);
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case FLASH:
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFlash(biduuid, context, rootlay, listener);
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showInterstitial(biduuid, context, rootlay, listener);
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;

            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showRewardVideo(biduuid, context, rootlay, listener);
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;

            case FLOW:
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFeedVideo(biduuid, context, rootlay, listener);
                CommonUtil.logI(TAG, "前程无限:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
        }
    }

    /**
     * Shows the splash inside rootlay when one has loaded; otherwise it does nothing and the
     * listener gets no callback.
     */
    private void showFlash(String pid, Context context, FrameLayout rootlay, AdShowListener listener) {
        if (mSpreadAd != null) {
            mSpreadAd.show(rootlay);
        }
    }

    private void showInterstitial(String pid, Context context, FrameLayout rootlay, AdShowListener listener) {
        if (ydInterstitial != null) {
            // No readiness check is repeated here; readiness was checked when the bid was decided
            // in onAdReady.
            ydInterstitial.show();
        }
    }

    private void showBanner(String pid, FrameLayout rootlay, Context context, AdShowListener listener) {
        if (bannerView != null) {
            // The container is emptied first, so the banner becomes its only child.
            rootlay.removeAllViews();
            rootlay.addView(bannerView);
        }
    }

    private void showRewardVideo(String pid, Context context, FrameLayout rootlay, AdShowListener listener) {
        // Shows the video only when the SDK reports it ready, so a prepared video that is no
        // longer playable is skipped without a callback.
        if (ydVideo != null && ydVideo.isReady()) {
            ydVideo.show();
        }
    }

    /**
     * Renders the cached native ad into container, reporting events under placementId, which
     * showAd fills with biduuid rather than slotId.
     */
    private void showFeedVideo(final String placementId, Context context, final FrameLayout container, final AdShowListener listener) {
        if (mNativeAd != null) {
            // The event listener is attached before rendering and prepare, so an impression that
            // fires during rendering still reaches mListener.
            mNativeAd.setNativeEventListener(new NativeEventListener() {
                @Override
                public void onAdImpressed(NativeAdView nativeAdView) {
                    CommonUtil.logI(TAG, "前程无限:原生广告曝光");
                    if (mListener != null) {
                        mListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdClicked(NativeAdView nativeAdView) {
                    CommonUtil.logI(TAG, "前程无限:原生广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdClose(NativeAdView nativeAdView) {
                    // The container is emptied before the close is reported and the ad is
                    // destroyed, so no rendered view remains on screen afterward.
                    if (container != null) {
                        container.removeAllViews();
                    }
                    CommonUtil.logI(TAG, "前程无限:原生广告关闭");
                    if (mListener != null) {
                        mListener.onAdClosed(placementId);
                    }
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }
                }

                @Override
                public void onAdVideoStart(NativeAdView nativeAdView) {
                    CommonUtil.logI(TAG, "前程无限:原生广告开始播放");
                    if (mListener != null) {
                        mListener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onAdVideoEnd(NativeAdView nativeAdView) {
                    CommonUtil.logI(TAG, "前程无限:原生广告播放完成");
                    if (mListener != null) {
                        mListener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onAdVideoProgress(NativeAdView nativeAdView, long l) {

                }

                @Override
                public void onAdFailed(NativeAdView nativeAdView, FLError adError) {
                    CommonUtil.logI(TAG, "前程无限:原生广告展示失败:" + adError.getCode() + adError.getMsg());
                    if (mListener != null) {
                        mListener.onAdShowFailed(placementId, adError.getCode() + adError.getMsg());
                    }
                }
            });
            // The media view is wrapped in a new NativeAdView, which is added to the cleared
            // container; renderAdContainer and prepare then bind the ad to that view.
            container.removeAllViews();
            NativeAdView mNativeView = new NativeAdView(context);
            container.addView(mNativeView);
            mNativeView.addView(mNativeAd.getAdMaterial().getAdMediaView());
            mNativeAd.renderAdContainer(mNativeView, null);
            NativePrepareInfo prepareInfo = new NativePrepareInfo();
            // Requires context to be an Activity; any other Context type makes this cast throw
            // ClassCastException.
            prepareInfo.setActivity((Activity) context);
            mNativeAd.prepare(prepareInfo);
        }

    }

    /**
     * Sends the bid request to the method for adFormat; the per-format methods report back only
     * through biddingListener, and formats outside these five start no request and produce no
     * callback.
     */
    public void loadAd(String pid, Context context, int adWidth, int adHeight, AdBiddingListener biddingListener, Map<String, Object> localExtras) {
        switch (adFormat) {
            case BANNER:
                biddingBanner(pid, context, adWidth, adHeight, slotId, biddingListener);
                break;
            case FLASH:
                biddingFlash(pid, context, adWidth, adHeight, slotId, biddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;

            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;

            case FLOW:
                feedAd(pid, context, slotId, adWidth, adHeight, biddingListener, localExtras);
                break;
        }
    }

    /**
     * Grants a reward on close when hxType is 1: for example, an interstitial with hxType 1 sends
     * onRewardAdRewarded(slotId) and then onAdClosed, while hxType 0 sends only the close.
     */
    public void hxClose(AdShowListener listener, String biduuid) {
        if (this.hxType == 1) {//混插激励
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null) {
                listener.onRewardAdRewarded(biduuid);
            }
        }
    }

    @Override
    public AdMyBean getAdMyBean() {
        // Returns null, so callers get no bean from this adapter.
        return null;
    }
}
