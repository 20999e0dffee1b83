/*
 * Bridges one ad slot on the SDM SDK (network id "TAKU") into the app's AdNetworkAdapter contract.
 * configure stores the slot and bidding settings. fetchBid makes sure the SDK is started, using
 * two static flags in CommonUtil that every instance shares. loadAd then picks a loader by
 * AdFormat, which builds the SDK object, requests an ad and reports either its eCPM in cents or a
 * failure to the AdBiddingListener. loadAdBlocking later hands back the stored object, and showAd
 * saves the AdShowListener and shows or renders the ad. Load-time callbacks read the mListener
 * field when each event fires, so show events reach a listener only once showAd has set it.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.utils.SelfRenderViewUtil;
import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.SDMAdRequest;
import com.smartdigimkt.sdk.api.SDMInitConfig;
import com.smartdigimkt.sdk.api.SDMSDK;
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd;
import com.smartdigimkt.sdk.api.format.SDMInterstitialListener;
import com.smartdigimkt.sdk.api.format.SDMNative;
import com.smartdigimkt.sdk.api.format.SDMNativeAd;
import com.smartdigimkt.sdk.api.format.SDMNativeAdListener;
import com.smartdigimkt.sdk.api.format.SDMNativeAdMediaViewListener;
import com.smartdigimkt.sdk.api.format.SDMNativeLoadListener;
import com.smartdigimkt.sdk.api.format.SDMRewardVideoListener;
import com.smartdigimkt.sdk.api.format.SDMRewardedVideoAd;
import com.smartdigimkt.sdk.api.format.SDMSplashAd;
import com.smartdigimkt.sdk.api.format.SDMSplashAdExtraInfo;
import com.smartdigimkt.sdk.api.format.SDMSplashListener;

import java.util.List;
import java.util.Map;

/**
 * Keeps one SDK object field per format; loadAd fills only the field matching adFormat, and a new
 * load replaces whatever that field held before.
 */
public class AdTaKuAdapter implements AdNetworkAdapter {

    private static final String TAG = "AdNetworkAdapter";
    /**
     * Always "TAKU" after configure, whatever the arguments were.
     */
    private String adNetworkId;
    private String slotId;
    /**
     * Copied from configure. isBid is passed unchanged into every onBiddingSuccess. hxType decides
     * in hxClose whether a close also grants a reward. sortPrice, hxType and minPrice are returned
     * by their getters.
     */
    private int isBid, minPrice, hxType, sortPrice, adUnitReqTimeout;
    private AdFormat adFormat;
    /**
     * Set by showAd. Load-time listeners read this field when an event fires, so an event that
     * arrives while it is still null reaches no one.
     */
    private AdShowListener mListener;
    private AdBiddingListener mBiddingListener;

    private SDMSplashAd mSdmSplashAd;
    private SDMInterstitialAd interstitialAd;
    private SDMRewardedVideoAd rewardedVideoAd;
    private SDMNative mSDMNative;
    /**
     * The loaded native ad handed over by the load callback in feedAd; mSDMNative is only the
     * loader that produced it.
     */
    private SDMNativeAd mNativeAd;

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
    public AdMyBean getAdMyBean() {
        // This adapter supplies no AdMyBean; callers always get null.
        return null;
    }


    @Override
    public void configure(Context context, String appId, String adId, AdFormat adFormat, int sort_price, int isBid, int minPrice
            , int isCached, int hxType, int adUnitReqTimeout) {
        // The network id is fixed here rather than taken from the arguments; context, appId and
        // isCached are not stored.
        this.adNetworkId = "TAKU";
        this.slotId = adId;
        this.adFormat = adFormat;
        this.sortPrice = sort_price;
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
     * Starts the SDK with the app id and key held in CommonUtil. init registers the config, then
     * start runs and reports through InitCallBack, which maps one to one onto initListener. The
     * shared takuInit flags are left alone here; fetchBid manages them.
     */
    @Override
    public void initSDK(Context context, InitListener initListener) {
        //设置调试模式开关
        SDMSDK.getInstance().getSetting().setDebug(CommonUtil.isDebug);
        CommonUtil.logI(TAG, "takuAPPID:" + CommonUtil.taKuAppId + "takuAPPKEY:" + CommonUtil.taKuAppKey);
        SDMInitConfig instGdtConfig = new SDMInitConfig.Builder(CommonUtil.taKuAppId, CommonUtil.taKuAppKey).build();
        SDMSDK.getInstance().init(context, instGdtConfig);
        SDMSDK.getInstance().start(new SDMSDK.InitCallBack() {
            @Override
            public void success() {
                //初始化成功
                CommonUtil.logI(TAG, "taku初始化成功");
                initListener.onSuccess();
            }

            @Override
            public void fail(String errorMessage) {
                CommonUtil.logI(TAG, "taku初始化失败: " + " errorMessage = " + errorMessage);
                initListener.onFail(errorMessage);
            }
        });
    }

    /**
     * Gate before any ad request, with three states taken from CommonUtil's static flags. If
     * takuInitFirst is true, an init is under way, so waitForInit is handed a lambda that repeats
     * this call with the same arguments. If takuInit is true, loadAd runs at once. If both are
     * false, this call starts the init itself. Example: two adapters call back to back before
     * init; the first sets takuInitFirst and calls initSDK, and the second sees the flag and goes
     * to waitForInit.
     */
    @Override
    public void fetchBid(final String pid, final Context context, final int with, final int height, final AdBiddingListener biddingListener, final Map<String, Object> targeting, FrameLayout layout) {
        CommonUtil.logI(TAG, "广告位id:" + slotId);
        if (CommonUtil.takuInitFirst) {
            CommonUtil.waitForInit(() -> fetchBid(pid, context, with, height, biddingListener, targeting, layout));
            return;
        }
        mBiddingListener = biddingListener;
        if (CommonUtil.takuInit) {
            CommonUtil.logI(TAG, "taku：开始请求广告");
            loadAd(pid, context, with, height, biddingListener, targeting);
        } else {
            //优化多次初始化问题
            CommonUtil.takuInitFirst = true;
            // The flag is raised before initSDK so that any fetchBid arriving during init is sent
            // to waitForInit instead of starting a second init.
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "taku：开始请求广告");
                    // takuInit is set before takuInitFirst is cleared, so a check made between the
                    // two writes never sees both false and never starts another init.
                    CommonUtil.takuInit = true;
                    CommonUtil.takuInitFirst = false;
                    loadAd(pid, context, with, height, biddingListener, targeting);
                }

                @Override
                public void onFail(String errMsg) {
                    // After a failure both flags end false, so the next fetchBid tries initSDK
                    // again from scratch.
                    biddingListener.onBiddingFailed(slotId, errMsg);
                    CommonUtil.takuInit = false;
                    CommonUtil.takuInitFirst = false;
                }
            });
        }
    }

    /**
     * Sleeps 50 ms, then returns the SDK object that the matching loader stored: the interstitial,
     * the rewarded video or the splash ad, or for FLOW the SDMNative loader rather than the loaded
     * SDMNativeAd. Returns null for other formats, or when loadAd has not run for this format.
     */
    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        Thread.sleep(50);
        switch (adFormat) {
            case INTERSTITIAL:
                return interstitialAd;
            case REWARD_VIDEO:
                return rewardedVideoAd;
            case FLASH:
                return mSdmSplashAd;
            case FLOW:
                return mSDMNative;
            default:
                break;
        }
        return null;
    }


    /**
     * Creates a splash ad for posId, wires its listener and loads it with a default request; mWith
     * and mHeight do not reach the request.
     */
    private void biddingFlash(final String pid, final Context context, int mWith, int mHeight, final String posId, final AdBiddingListener biddingListener) {
        mSdmSplashAd = new SDMSplashAd(context, posId);
        mSdmSplashAd.setListener(new SDMSplashListener() {
            @Override
            public void onAdLoaded(boolean loadSuccess) {
                CommonUtil.logI(TAG, "taku:onAdLoadSuccess:开屏广告成功加载" + posId);
                // The eCPM is read in RMB cents and cast to int, which drops any fraction, so 12.7
                // becomes 12. That int is the bid sent to onBiddingSuccess, with isBid passed
                // through unchanged.
                int biddingPrice = (int) mSdmSplashAd.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
                CommonUtil.logI(TAG, "taku:广告价格:biddingPrice:" + biddingPrice);
                biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onAdLoadTimeout() {
                CommonUtil.logI(TAG, "taku:onError:开屏广告加载超时:" + posId);
                biddingListener.onBiddingFailed(posId, "开屏广告加载超时");
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "taku:onError:开屏广告加载失败:" + posId + "code=" + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(posId, "广告数据返回失败:" + adError.getCode() + adError.getMessage());
            }


            @Override
            public void onAdShow() {
                CommonUtil.logI(TAG, "taku:onAdExposure:开屏广告成功展示");
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "taku:onAdClicked:广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClose(SDMSplashAdExtraInfo sdmSplashAdExtraInfo) {
                CommonUtil.logI(TAG, "taku:onAdDismiss:广告关闭");
                if (mListener != null) {
                    // On a slot with hxType 1 the reward callback fires first, then the close.
                    // destroy runs whether or not a listener is set.
                    hxClose(mListener, posId);
                    mListener.onAdClosed(posId);
                }
                mSdmSplashAd.destroy();
            }

            @Override
            public void onDeeplinkCallback(boolean success) {
            }

            @Override
            public void onAdShowFail(AdError adError) {
                CommonUtil.logI(TAG, "taku:showError:开屏广告展示失败：" + adError.getCode() + adError.getMessage());
                if (mListener != null) {
                    mListener.onAdShowFailed(posId, "广告展示失败：" + adError.getCode() + adError.getMessage());
                }
            }
        });
        // Nothing is set on the builder, so the request uses its defaults.
        SDMAdRequest adRequest = new SDMAdRequest.Builder().build();
        mSdmSplashAd.load(adRequest);
    }


    /**
     * Same pattern as biddingFlash for an interstitial: load with no request object, report the
     * truncated eCPM or the failure to biddingListener, and forward show events to mListener.
     */
    private void biddingInterstitial(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        interstitialAd = new SDMInterstitialAd(context, posId);
        interstitialAd.setListener(new SDMInterstitialListener() {
            @Override
            public void onAdLoaded() {
                CommonUtil.logI(TAG, "taku:onInterstitialAdLonAdLoadSuccessoadSuccess:新插屏广告缓存加载成功,可以播放" + posId);
                int biddingPrice = (int) interstitialAd.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
                CommonUtil.logI(TAG, "taku:广告价格:biddingPrice:" + biddingPrice);
                biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onAdVideoStart() {
            }

            @Override
            public void onAdVideoEnd() {

            }

            @Override
            public void onAdLoadFail(AdError e) {
                biddingListener.onBiddingFailed(posId, "新插屏广告数据返回失败:" + e.getCode() + e.getMessage());
                CommonUtil.logI(TAG, "taku:onError:新插屏广告数据返回失败" + posId + e.getCode() + e.getMessage());

            }


            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "taku:onAdClicked:新插屏广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdShow() {
                CommonUtil.logI(TAG, "taku:onAdExposure:新插屏广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdClose() {
                CommonUtil.logI(TAG, "taku:onAdDismiss:新插屏广告关闭");
                if (mListener != null) {
                    // As with the splash ad, closing an interstitial on an hxType 1 slot grants a
                    // reward before onAdClosed.
                    hxClose(mListener, posId);
                    mListener.onAdClosed(posId);
                }
                interstitialAd.destroy();

            }

            @Override
            public void onDeeplinkCallback(boolean deeplinkSuccess) {
            }

            @Override
            public void onAdShowFail(AdError e) {
                CommonUtil.logI(TAG, "taku:showError:新插屏广告曝光失败：" + e.getCode() + e.getMessage());
                if (mListener != null) {
                    mListener.onAdShowFailed(posId, e.getCode() + e.getMessage());
                }
            }
        });
        interstitialAd.load();
    }

    /**
     * Rewarded video loader. Unlike splash and interstitial, its close does not pass through
     * hxClose; the reward comes only from onAdReward.
     */
    private void biddingRewardVideo(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        rewardedVideoAd = new SDMRewardedVideoAd(context, posId);
        rewardedVideoAd.setListener(new SDMRewardVideoListener() {
            @Override
            public void onAdLoaded() {
                CommonUtil.logI(TAG, "taku:onAdLoadSuccess:激励视频广告加载成功,可以播放" + posId);
                int biddingPrice = (int) rewardedVideoAd.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
                CommonUtil.logI(TAG, "taku:广告价格:biddingPrice:" + biddingPrice);
                biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
            }

            @Override
            public void onAdLoadFail(AdError e) {
                CommonUtil.logI(TAG, "taku:onError:激励视频广告数据返回失败:placementId:" + posId + "code:" + e.getCode() + e.getMessage());
                biddingListener.onBiddingFailed(posId, "激励视频广告数据返回失败" + e.getCode() + e.getMessage());
            }


            @Override
            public void onAdReward() {
                CommonUtil.logI(TAG, "taku:onRewardVerify:广告激励任务完成,获得奖励");
                if (mListener != null) {
                    mListener.onRewardAdRewarded(posId);
                }
            }

            @Override
            public void onAdPlayStart() {
                // One SDK event becomes two listener calls: exposure first, then play start.
                CommonUtil.logI(TAG, "taku:onAdShow:激励视频广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
                //广告开始播放
                CommonUtil.logI(TAG, "taku:onAdShow:激励视频广告开始播放");
                if (mListener != null) {
                    mListener.onRewardAdPlayStart(posId);
                }
            }

            @Override
            public void onAdPlayEnd() {
                CommonUtil.logI(TAG, "taku:onVideoPlayComplete:激励视频广告播放完成");
                if (mListener != null) {
                    mListener.onRewardAdPlayEnd(posId);
                }
            }

            @Override
            public void onAdPlayFailed(AdError e) {
                CommonUtil.logI(TAG, "taku:onVideoPlayError:广告播放错误:" + e.getCode() + e.getMessage());
                if (mListener != null) {
                    mListener.onAdShowFailed(posId, e.getCode() + e.getMessage());
                }
            }


            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "taku:onAdClicked:激励视频广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClose() {
                CommonUtil.logI(TAG, "taku:onAdClicked:激励视频广告关闭");
                if (mListener != null) {
                    mListener.onAdClosed(posId);
                }
                // Destroyed only after the close has been reported to the listener.
                rewardedVideoAd.destroy();
            }

            @Override
            public void onDeeplinkCallback(boolean deeplinkSuccess) {

            }
        });
        rewardedVideoAd.load();
    }

    /**
     * Native loader. It requests an ad sized from 375 by 318 passed through CommonUtil.dp2px, and
     * on load keeps the returned SDMNativeAd in mNativeAd for showFeedVideo. targeting is accepted
     * but not put into the request.
     */
    private void feedAd(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener, Map<String, Object> targeting) {

        mSDMNative = new SDMNative(context, posId);
        mSDMNative.setListener(new SDMNativeLoadListener() {
            @Override
            public void onAdLoaded(SDMNativeAd sdmNativeAd) {
                CommonUtil.logI(TAG, "taku:加载成功:" + posId);
                mIsLoading = false;
                // A load callback carrying a null ad counts as no fill and is reported as a
                // bidding failure, not as a success with price zero.
                if (sdmNativeAd != null) {
                    mNativeAd = sdmNativeAd;
                    int biddingPrice = (int) mNativeAd.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
                    CommonUtil.logI(TAG, "taku:广告价格:biddingPrice:" + biddingPrice);
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                } else {
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                    mIsLoading = false;
                }
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                CommonUtil.logI(TAG, "taku:onAdError:" + posId + adError.getCode() + adError.getMessage());
                biddingListener.onBiddingFailed(posId, "广告加载错误" + adError.getCode() + adError.getMessage());
                mIsLoading = false;
            }
        });
        SDMAdRequest request = new SDMAdRequest.Builder()
                .setAdWidth(CommonUtil.dp2px(context, 375))
                .setAdHeight(CommonUtil.dp2px(context, 318))
                .build();
        mSDMNative.load(request);
    }

    /**
     * 展示广告
     *
     * @param appId
     * @param context
     * @param container
     * @param ad
     * @param mListener
     * @param placementId
     */
    @Override
    public void showAd(String appId, Context context, final FrameLayout container, Object ad, AdShowListener mListener, String placementId) {
        this.mListener = mListener;
        switch (adFormat) {
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", appId, getNetworkName(), adFormat));
                showInterstitial(placementId, context, container, mListener);
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", appId, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", appId, getNetworkName(), adFormat));
                showRewardVideo(placementId, context, container, mListener);
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", appId, getNetworkName(), adFormat));
                break;
            case FLASH:
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", appId, getNetworkName(), adFormat));
                showFlash(placementId, context, container, mListener);
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", appId, getNetworkName(), adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", appId, getNetworkName(), adFormat));
                showFeedVideo(placementId, context, container, mListener);
                CommonUtil.logI(TAG, "taku:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", appId, getNetworkName(), adFormat));
                break;
            default:
                break;
        }
    }

    /**
     * Shows into the given container; if no splash was loaded, nothing happens and no listener is
     * told.
     */
    private void showFlash(String posId, Context context, FrameLayout container, AdShowListener mListener) {
        if (mSdmSplashAd != null) {
            mSdmSplashAd.show(container);
        }
    }

    /**
     * context must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    private void showInterstitial(String posId, Context context, FrameLayout container, AdShowListener mListener) {
        if (interstitialAd != null) {
            interstitialAd.show((Activity) context);
        }
    }

    /**
     * Needs an Activity context, the same as showInterstitial.
     */
    private void showRewardVideo(String posId, Context context, FrameLayout container, AdShowListener mListener) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.show((Activity) context);
        }
    }

    /**
     * Renders the native ad into container, either as a template ad's media view or as a
     * self-render layout. With mNativeAd null the call does nothing. A not-ready ad is reported as
     * a show failure and nothing is added. Otherwise a fresh SDMNativeAdListener replaces the
     * previous one, container is cleared, and the views are added and registered with the SDK.
     */
    private void showFeedVideo(final String posId, Context context, final FrameLayout container, AdShowListener listener) {
        if (mNativeAd != null) {
            boolean ready = mNativeAd.isAdReady();
            CommonUtil.logI(TAG, "taku:原生广告准备状态：" + ready);
            if (!ready) {
                if (mListener != null) {
                    mListener.onAdShowFailed(posId, "广告展示失败");
                }
                return;
            }
            CommonUtil.logI(TAG, "taku:原生广告类型：" + mNativeAd.isTemplateAd());
            mNativeAd.setListener(new SDMNativeAdListener() {

                @Override
                public void onAdShow() {
                    CommonUtil.logI(TAG, "taku:原生广告曝光");
                    if (mListener != null) {
                        mListener.onAdExposure(posId);
                    }
                }

                @Override
                public void onAdClosed() {
                    // A close tears everything down in order: the views are removed, the listener
                    // is told, the loader is unhooked and destroyed, and then the ad is destroyed.
                    if (container != null) {
                        container.removeAllViews();
                    }
                    CommonUtil.logI(TAG, "taku:原生广告关闭");
                    if (mListener != null) {
                        mListener.onAdClosed(posId);
                    }
                    if(mSDMNative != null){
                        mSDMNative.setListener(null);
                        mSDMNative.destroy();
                    }
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }
                }

                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "taku:原生广告点击");
                    if (mListener != null) {
                        mListener.onAdClicked(posId);
                    }
                }

                @Override
                public void onShowFailed(AdError adError) {
                    CommonUtil.logI(TAG, "taku:原生广告展示失败:" + adError.getCode() + adError.getMessage());
                    if (mListener != null) {
                        mListener.onAdShowFailed(posId, adError.getCode() + adError.getMessage());
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean deeplinkSuccess) {
                }

            });

            // Clearing first means a repeated show replaces the old ad view instead of stacking on
            // it; container must be non-null by this point.
            container.removeAllViews();
            // 渲染广告
            if (mNativeAd.isTemplateAd()) {//模板广告
                //模板广告返回 MediaView
                View mediaView = mNativeAd.getMediaView(context, new SDMNativeAdMediaViewListener() {
                    @Override
                    public void onVideoAdComplete() {
                        CommonUtil.logI(TAG, "taku:原生广告播放完成");
                        if (mListener != null) {
                            mListener.onRewardAdPlayEnd(posId);
                        }
                    }

                    @Override
                    public void onVideoError(String errorCode, String errorMessage) {
                        CommonUtil.logI(TAG, "taku:原生广告播放错误：" + errorCode + errorMessage);
                    }

                    @Override
                    public void onVideoAdStartPlay(long l) {
                        CommonUtil.logI(TAG, "taku:原生广告开始播放");
                        if (mListener != null) {
                            mListener.onRewardAdPlayStart(posId);
                        }
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {
                    }
                });

                if (mediaView != null) {
                    // An Android View can have only one parent, and addView throws
                    // IllegalStateException if the media view is still attached elsewhere, so it
                    // is detached first.
                    if (mediaView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Full width, height of its own content, centered in the container.
                    params.gravity = Gravity.CENTER;
                    container.addView(mediaView, params);
                    mNativeAd.onResume();
                    // Registration passes only the container; the click view list and the other
                    // three arguments are null.
                    mNativeAd.registerAdView(container, null, null, null, null);
                }
            } else {//自渲染广告
                // Self-render path: the SDK's own container goes into container and the inflated
                // layout goes inside it, giving the tree container, then customAdContainer, then
                // adLayout.
                ViewGroup customAdContainer = mNativeAd.getCustomAdContainer();
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                container.addView(customAdContainer, rootParams);

                // Inflated with a null root, so the view starts with no parent; the check below
                // matters only if one is set.
                View adLayout = LayoutInflater.from(context).inflate(R.layout.layout_native_self, null);
                if (adLayout.getParent() != null) {
                    ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                }
                customAdContainer.addView(adLayout);

                // bindSelfRenderView fills adLayout from mNativeAd and returns the views to treat
                // as clickable, which registerAdView receives along with container.
                List<View> clickViews = SelfRenderViewUtil.bindSelfRenderView(context, mNativeAd, adLayout);
                mNativeAd.registerAdView(container, clickViews, null, null, null);
            }

        }
    }

    /**
     * Picks the loader for adFormat and always uses slotId from configure as the placement, not
     * appId. For any other format nothing is requested and biddingListener never hears back.
     */
    public void loadAd(String appId, Context context, int mWith, int mHeight, AdBiddingListener biddingListener, Map<String, Object> targeting) {
        switch (adFormat) {
            case INTERSTITIAL:
                biddingInterstitial(appId, context, slotId, biddingListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(appId, context, slotId, biddingListener);
                break;
            case FLASH:
                biddingFlash(appId, context, mWith, mHeight, slotId, biddingListener);
                break;

            case FLOW:
                feedAd(appId, context, slotId, biddingListener, targeting);
                break;
            default:
                break;
        }
    }

    /**
     * Fires onRewardAdRewarded only when hxType is 1; any other value, including 0, does nothing.
     * The splash and interstitial close handlers call it before onAdClosed.
     */
    public void hxClose(AdShowListener mListener, String adId) {
        if (hxType == 1) {//激励
            CommonUtil.logI(TAG, "混插回调奖励");
            if (mListener != null) {
                mListener.onRewardAdRewarded(adId);
            }
        }
    }

}
