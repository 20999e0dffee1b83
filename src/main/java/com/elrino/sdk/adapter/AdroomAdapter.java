/*
 * Wraps one ad network's SDK behind the AdNetworkAdapter interface so the bidding layer can load,
 * price and show splash, interstitial, reward video, feed and icon ads through the same calls.
 * Control runs configure, then fetchBid (which initialises the SDK once per process through static
 * flags in CommonUtil and then calls loadAd), then loadAdBlocking to hand back the cached SDK
 * object, and finally showAd. loadAd creates one SDK ad object per format and keeps it in a field;
 * its load callback reports the eCPM to the bidding listener. Later show-time SDK events are
 * forwarded to whichever AdShowListener showAd stored last, so events before showAd go nowhere.
 */
package com.elrino.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.hxad.sdk.HXSDK;
import com.hxad.sdk.ad.icon.HXIconAd;
import com.hxad.sdk.ad.icon.inner.HXIconListener;
import com.hxad.sdk.ad.interstitial.HXInterstitialAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.ad.nativead.HXNativeAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdListener;
import com.hxad.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.ad.splash.HXSplashAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.List;
import java.util.Map;

/**
 * One instance holds at most one live ad per format: each load replaces the matching field, and
 * the SDK callbacks read the field rather than a local copy.
 */
public class AdroomAdapter implements AdNetworkAdapter {

    private static final String TAG = "AdNetworkAdapter";
    /**
     * Always the fixed name set in configure, never the caller's network id; it stays null until
     * configure runs.
     */
    private String adNetworkId; 
    private String slotId;      
    private AdFormat adFormat;   
    /**
     * Stored by configure and only handed back through getSortPrice; nothing in this adapter reads
     * it to decide anything.
     */
    private int sortPrice;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call.
     */
    private int isBid;
    private int minPrice;
    /**
     * Besides getHxType, only hxClose reads this: a value of 1 makes splash and interstitial
     * closes also report a reward.
     */
    private int hxType;
    /**
     * Held in seconds; every request builder multiplies it by 1000 to get milliseconds.
     */
    private int adUnitReqTimeout = 0;
    /**
     * Set by showAd and shared by every SDK callback of every format; each callback checks it for
     * null, so show events that fire before showAd are dropped silently.
     */
    private AdShowListener showListener;
    private HXSplashAd mHXSplashAd;
    private HXInterstitialAd mHXInterstitialAd;
    private HXNativeAd mHXNativeAd;
    private HXRewardVideoAd mHXRewardVideoAd;
    /**
     * First item of the most recent feed load; showFeedVideo renders only this one.
     */
    private HXNativeAdData hxNativeAdData;
    /**
     * Remembered by showIcon so that the icon close callback can empty the view it was shown in.
     */
    private FrameLayout iconContainer;
    private HXIconAd mHXIconAd;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    @Override
    public void configure(
            Context context, String adNetworkId, String adUnitId, AdFormat adFormat,
            int sortPrice, int isBid, int minPrice, int isAdBus, int hxType, int adUnitReqTimeout) {
        // The adNetworkId argument is ignored, so getNetworkName reports the same name whatever
        // the caller configured.
        this.adNetworkId = "Adroom";
        this.slotId = adUnitId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
        // 未配置超时时间时默认 5 秒
        if (this.adUnitReqTimeout == 0) {
            this.adUnitReqTimeout = 5;
        }
    }

    @Override
    public int getSortPrice() {
        return this.sortPrice;
    }

    @Override
    public int getHxType() {
        return this.hxType;
    }

    @Override
    public int getMinPrice() {
        return this.minPrice;
    }

    @Override
    public AdFormat getAdFormat() {
        return this.adFormat;
    }

    @Override
    public void initSDK(Context context, final InitListener initListener) {
        // The app id and the debug switch come from static state in CommonUtil, so they must be
        // filled before the first fetchBid on any adapter instance.
        CommonUtil.logE(TAG, "彗星APPID:" + CommonUtil.adRoomAppId);
        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(CommonUtil.adRoomAppId);
        //设置是否打开日志 true 开 false 关
        builder.openDebug(CommonUtil.isDebug);
        HXSDK.init(context, builder.build());
        //注意！！！！这个初始化组件不同，调用成功则直接回调
        initListener.onSuccess();
    }

    @Override
    public void fetchBid(final String pid, final Context context, final int width, int height, final AdBiddingListener biddingListener,
                         final Map<String, Object> hashMap, FrameLayout frameLayout) {
        final boolean needInit;
        // Locking on the class rather than the instance makes every adapter instance share one
        // init check, matching the static flags in CommonUtil.
        synchronized (AdroomAdapter.class) {
            // While another caller has claimed the init, this thread spins while still holding the
            // class lock and only moves on once adRoomInitFirst is cleared.
            while (CommonUtil.adRoomInitFirst) {
                //等待正在进行的初始化结束
            }
            // The first caller to find the SDK uninitialised claims the init by raising
            // adRoomInitFirst inside the lock, so later callers skip init and go straight to
            // loadAd.
            needInit = !CommonUtil.adRoomInit;
            if (needInit) {
                CommonUtil.adRoomInitFirst = true;
            }
        }
        if (needInit) {
            // Because initSDK calls onSuccess synchronously, the flags are updated and the ad
            // request has started before fetchBid returns.
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logE(TAG, "彗星：开始请求广告");
                    // adRoomInit is raised before adRoomInitFirst is dropped, so a waiting thread
                    // that leaves the spin loop sees the SDK as ready and takes the else branch.
                    CommonUtil.adRoomInit = true;
                    CommonUtil.adRoomInitFirst = false;
                    loadAd(pid, context, width, height, biddingListener, hashMap);
                }

                @Override
                public void onFail(String error) {
                    biddingListener.onBiddingFailed(slotId, error);
                    // Both flags are cleared on failure, so the next fetchBid tries init again.
                    CommonUtil.adRoomInit = false;
                    CommonUtil.adRoomInitFirst = false;
                }
            });
        } else {
            CommonUtil.logE(TAG, "彗星：开始请求广告");
            loadAd(pid, context, width, height, biddingListener, hashMap);
        }
    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        // A short fixed pause before the cached object is read; the method does not wait for the
        // load callback, so the result can still be null or an ad that has not finished loading.
        Thread.sleep(50);
        Object adForReturn;
        // Returns the field that loadAd filled for the configured format; for FLOW it is the
        // loader object, not the cached hxNativeAdData that is actually rendered.
        switch (adFormat) {
            case FLASH:
                adForReturn = mHXSplashAd;
                break;
            case INTERSTITIAL:
                adForReturn = mHXInterstitialAd;
                break;
            case REWARD_VIDEO:
                adForReturn = mHXRewardVideoAd;
                break;
            case FLOW:
                adForReturn = mHXNativeAd;
                break;
            case ICON:
                adForReturn = mHXIconAd;
                break;
            default:
                adForReturn = null;
                break;
        }
        return adForReturn;
    }

    @Override
    public void showAd(
            String pid, Context context, FrameLayout container,
            Object ad, AdShowListener adShowListener, String realId) {
        // Stored before dispatching because every SDK callback registered at load time reads this
        // field when its event fires; calling showAd again sends later events to the new listener.
        this.showListener = adShowListener; // 赋值全局引用，用于回调
        switch (adFormat) {
            case FLASH:
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                // realId reaches the show methods as their first parameter; only showFeedVideo
                // uses it, as the id in its callbacks, while the other formats report with the
                // slotId they were loaded with.
                showFlash(realId, context, container, adShowListener);
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showInterstitial(realId, context, container, adShowListener);
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showRewardVideo(realId, context, container, adShowListener);
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showFeedVideo(realId, context, container, adShowListener);
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case ICON:
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showIcon(realId, context, container, adShowListener);
                CommonUtil.logI(TAG, "彗星:" + String.format(
                        "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
        }
    }

    /**
     * 开屏广告
     */
    private void biddingFlash(
            final String pid, Context context, final int width, final int height,
            final String posId, final AdBiddingListener innerListener) {
        CommonUtil.logI(TAG, "彗星:广告加载时间:" + adUnitReqTimeout);
        HXRequestConfig.Builder mHXRequestConfig = new HXRequestConfig.Builder();
        mHXRequestConfig.setSpaceId(posId); //广告位ID
        // Example: a configured timeout of 3 seconds is sent as 3000 ms; only the splash and icon
        // paths receive width and height, and only splash passes them to the request.
        mHXRequestConfig.setTimeout(adUnitReqTimeout * 1000); //最长请求广告时间
        mHXRequestConfig.setWidth(width);
        mHXRequestConfig.setHeight(height);
        // The listener is created with the ad, so load, exposure, click, close and skip events all
        // come through it, and the load result is reported to innerListener from inside the
        // callback.
        mHXSplashAd = new HXSplashAd(context, mHXRequestConfig.build(), new HXSplashListener() {
            @Override
            public void onAdLoadSucceed() {
                CommonUtil.logI(TAG, "彗星:广告加载成功:" + posId);
                // The price is read from the field, not from the object this listener was created
                // with; if the field is null at this point, neither success nor failure is
                // reported.
                if (mHXSplashAd != null) {
                    int biddingPrice = mHXSplashAd.getEcpm();
                    CommonUtil.logI(TAG, "彗星:广告价格:biddingPrice:" + biddingPrice);
                    // The price is forwarded as given by getEcpm, together with the configured
                    // isBid flag and a null last argument.
                    innerListener.onBiddingSuccess(posId, biddingPrice, isBid, null);// 加载成功
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:广告加载失败:" + "广告位：" + posId + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                // Load errors join code and message with a space, while show failures below join
                // them with no separator.
                innerListener.onBiddingFailed(posId, hxErrorInfo.getCode() + " " + hxErrorInfo.getMessage());//加载失败
            }

            @Override
            public void onAdExposed() {
                CommonUtil.logI(TAG, "彗星:曝光回调");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:曝光失败回调：" + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                if (showListener != null) {
                    showListener.onAdShowFailed(posId, hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                }
            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI(TAG, "彗星:点击回调");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "彗星:关闭回调");
                if (showListener != null) {
                    // For a close, hxClose runs first, so with hxType 1 the listener gets the
                    // reward before the close event.
                    hxClose(showListener, posId);
                    showListener.onAdClosed(posId);
                }
                if (mHXSplashAd != null) {
                    // The splash object is destroyed on close but the field keeps pointing at it
                    // until the next load replaces it.
                    mHXSplashAd.destroy();
                }
            }

            @Override
            public void onAdSkipped() {
                CommonUtil.logI(TAG, "彗星:跳过回调");
                if (showListener != null) {
                    showListener.onSkippedAd(posId);
                }
            }
        });
        mHXSplashAd.loadAd();
    }

    private void showFlash(String pid, Context context, FrameLayout container, AdShowListener adShowListener) {
        //展示时把缓存的对象拿出来展示
        if (mHXSplashAd != null) {
            // Splash and icon ads are shown inside the given container, while interstitial and
            // reward video use the context; if no load has run, nothing is shown and no callback
            // fires.
            mHXSplashAd.showAd(container);
        }
    }

    /**
     * 插屏
     */
    private void biddingInterstitial(
            final String pid, Context context, final String posId, final AdBiddingListener innerListener) {
        HXRequestConfig.Builder mHXRequestConfig = new HXRequestConfig.Builder();
        mHXRequestConfig.setSpaceId(posId); //广告位ID
        // Interstitial and reward video requests set only the slot and the timeout, so the width
        // and height passed to loadAd are not used here.
        mHXRequestConfig.setTimeout(adUnitReqTimeout * 1000);
        CommonUtil.logI(TAG, "彗星:广告加载时间:" + adUnitReqTimeout);
        mHXInterstitialAd = new HXInterstitialAd(context, mHXRequestConfig.build(), new HXInterstitialListener() {
            @Override
            public void onAdLoadSucceed() {
                CommonUtil.logI(TAG, "彗星:广告加载成功:" + posId);
                if (mHXInterstitialAd != null) {
                    int biddingPrice = mHXInterstitialAd.getEcpm();
                    CommonUtil.logI(TAG, "彗星:广告价格:biddingPrice:" + biddingPrice);
                    innerListener.onBiddingSuccess(posId, biddingPrice, isBid, null);// 加载成功
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:广告加载失败:" + "广告位" + posId + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                innerListener.onBiddingFailed(posId, hxErrorInfo.getCode() + " " + hxErrorInfo.getMessage());//加载失败
            }

            @Override
            public void onAdExposed() {
                CommonUtil.logI(TAG, "彗星:曝光回调");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:曝光失败回调:" + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                if (showListener != null) {
                    showListener.onAdShowFailed(posId, hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                }

            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI(TAG, "彗星:" + "点击回调");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "彗星:" + "关闭回调");
                if (showListener != null) {
                    // Same order as the splash close: the hxClose reward check comes before
                    // onAdClosed, then the ad is destroyed.
                    hxClose(showListener, posId);
                    showListener.onAdClosed(posId);
                }
                if (mHXInterstitialAd != null) {
                    mHXInterstitialAd.destroy();
                }
            }
        });
        mHXInterstitialAd.loadAd();
    }

    private void showInterstitial(String pid, Context context, FrameLayout container, AdShowListener adShowListener) {
        //展示时把缓存的对象拿出来展示
        if (mHXInterstitialAd != null) {
            mHXInterstitialAd.showAd(context);
        }
    }

    /**
     * 激励
     */
    private void biddingRewardVideo(
            final String pid, Context context, final String posId, final AdBiddingListener innerListener) {
        HXRequestConfig.Builder mHXRequestConfig = new HXRequestConfig.Builder();
        mHXRequestConfig.setSpaceId(posId); //广告位ID
        mHXRequestConfig.setTimeout(adUnitReqTimeout * 1000);
        CommonUtil.logI(TAG, "彗星:广告加载时间:" + adUnitReqTimeout);
        mHXRewardVideoAd = new HXRewardVideoAd(context, mHXRequestConfig.build(), new HXRewardVideoListener() {
            @Override
            public void onReward(boolean isReward, int rewardAmount, Map<String, Object> map) {
                CommonUtil.logI(TAG, "彗星:获得奖励回调：" + posId);
                if (showListener != null) {
                    showListener.onRewardAdRewarded(posId);
                }
            }

            @Override
            public void onVideoComplete() {
                CommonUtil.logI(TAG, "彗星:视频播放完成：" + posId);
                if (showListener != null) {
                    showListener.onRewardAdPlayEnd(posId);
                }
            }

            @Override
            public void onVideoError() {
                CommonUtil.logI(TAG, "彗星:视频播放错误：" + posId);
                if (showListener != null) {
                    // Playback errors are reported as a show failure with a fixed message and no
                    // SDK error code.
                    showListener.onAdShowFailed(posId, "视频播放错误");
                }
            }

            @Override
            public void onAdLoadSucceed() {
                CommonUtil.logI(TAG, "彗星:广告加载成功：" + posId);
                if (mHXRewardVideoAd != null) {
                    int biddingPrice = mHXRewardVideoAd.getEcpm();
                    CommonUtil.logI(TAG, "彗星:广告价格:biddingPrice:" + biddingPrice);
                    innerListener.onBiddingSuccess(posId, biddingPrice, isBid, null);// 加载成功
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:广告加载失败:广告位：" + posId + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                innerListener.onBiddingFailed(posId, hxErrorInfo.getCode() + " " + hxErrorInfo.getMessage());//加载失败
            }

            @Override
            public void onAdExposed() {
                CommonUtil.logI(TAG, "彗星:曝光回调：" + posId);
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:曝光失败回调：" + posId + "  " + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                if (showListener != null) {
                    showListener.onAdShowFailed(posId, hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                }
            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI(TAG, "彗星:点击回调：");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "彗星:关闭回调：");
                if (showListener != null) {
                    // Unlike splash and interstitial, the reward video close does not call
                    // hxClose, since this format reports rewards itself through onReward.
                    showListener.onAdClosed(posId);
                }
                if (mHXRewardVideoAd != null) {
                    mHXRewardVideoAd.destroy();
                }
            }
        });
        mHXRewardVideoAd.loadAd();
    }

    private void showRewardVideo(String pid, Context context, FrameLayout container, AdShowListener adShowListener) {
        //展示时把缓存的对象拿出来展示
        if (mHXRewardVideoAd != null) {
            mHXRewardVideoAd.showAd(context);
        }
    }

    /**
     * 信息流：加载后缓存第一条 hxNativeAdData，展示时再渲染
     */
    private void feedAd(final String pid, Context context, final int width, int height, final String posId,
                        final AdBiddingListener innerListener, final Map<String, Object> hashMap) {
        HXRequestConfig.Builder mHXRequestConfig = new HXRequestConfig.Builder();
        mHXRequestConfig.setSpaceId(posId); //广告位ID
        mHXRequestConfig.setTimeout(adUnitReqTimeout * 1000);
        CommonUtil.logI(TAG, "彗星:广告加载时间:" + adUnitReqTimeout);
        mHXNativeAd = new HXNativeAd(context, mHXRequestConfig.build(), new HXNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<HXNativeAdData> list) {
                CommonUtil.logI(TAG, "彗星:广告加载成功：" + posId);
                // Only the first item is kept, and a null or empty list is reported as a bidding
                // failure with a fixed message instead of a success.
                if (list != null && list.size() > 0) {
                    hxNativeAdData = list.get(0);
                    if (mHXNativeAd != null) {
                        // The price comes from the loader object rather than from the kept data
                        // item, and success is only reported when the loader field is still set.
                        int biddingPrice = mHXNativeAd.getEcpm();
                        CommonUtil.logI(TAG, "彗星:广告价格:biddingPrice:" + biddingPrice);
                        innerListener.onBiddingSuccess(posId, biddingPrice, isBid, null);// 加载成功
                    }
                } else {
                    CommonUtil.logI(TAG, "彗星:广告加载失败:暂未有广告");
                    innerListener.onBiddingFailed(posId, "暂未有广告");
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:广告加载失败:" + posId + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                innerListener.onBiddingFailed(posId, hxErrorInfo.getCode() + " " + hxErrorInfo.getMessage());//加载失败
            }
        });
        mHXNativeAd.loadAd();
    }

    /**
     * Feed ads are rendered at show time rather than shown from a cached view; with no loaded item
     * this does nothing and no listener is called.
     */
    private void showFeedVideo(final String placementId, Context context, final FrameLayout container, AdShowListener adShowListener) {
        if (hxNativeAdData != null) {
            // The interaction listener is attached before render so the render result and the
            // later exposure and click events all reach this adapter.
            hxNativeAdData.setInteractionListener(new HXNativeAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    CommonUtil.logI(TAG, "彗星:" + "点击回调");
                    if (showListener != null) {
                        showListener.onAdClicked(placementId);
                    }
                }

                @Override
                public void onAdExposed() {
                    CommonUtil.logI(TAG, "彗星:" + "曝光回调");
                    if (showListener != null) {
                        showListener.onAdExposure(placementId);
                    }
                }

                @Override
                public void onAdExposedFailed() {
                    CommonUtil.logI(TAG, "彗星:" + "曝光失败回调");
                    if (showListener != null) {
                        showListener.onAdShowFailed(placementId, "曝光失败");
                    }
                }

                @Override
                public void onAdClosed() {
                    CommonUtil.logI(TAG, "彗星:" + "关闭回调");
                    if (showListener != null) {
                        showListener.onAdClosed(placementId);
                    }
                    // Closing destroys the loader and empties the container, so the same feed ad
                    // cannot be shown again without a new load.
                    if (mHXNativeAd != null) {
                        mHXNativeAd.destroy();
                    }
                    if (container != null) {
                        container.removeAllViews();
                    }
                }

                @Override
                public void onRenderFail(final HXErrorInfo hxErrorInfo) {
                    // Render failures are passed to the show listener; the container is left as it
                    // was.
                    CommonUtil.logI(TAG, "彗星:" + "\u2f34告渲染失败回调" + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                    if (showListener != null) {
                        showListener.onAdShowFailed(placementId, hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                    }
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    CommonUtil.logI(TAG, "彗星:" + "\u2f34告渲染成功回调");
                    // The rendered view replaces whatever the container held; the size arguments
                    // of this callback are not used.
                    if (container != null) {
                        container.removeAllViews();
                        container.addView(view);
                    }
                }
            });
            // Rendering the same item again replaces its interaction listener with a new one for
            // the new container.
            hxNativeAdData.render();
        }
    }

    private void biddingIcon(
            final String pid, Context context, final int width, final int height,
            final String posId, final AdBiddingListener innerListener) {
        HXRequestConfig.Builder mHXRequestConfig = new HXRequestConfig.Builder();
        mHXRequestConfig.setSpaceId(posId); //广告位ID
        mHXRequestConfig.setTimeout(adUnitReqTimeout * 1000);
        CommonUtil.logI(TAG, "彗星:ICON广告加载时间:" + adUnitReqTimeout);
        CommonUtil.logI(TAG, "彗星:ICON广告位id:" + posId);
        // Apart from the load result, icon events follow the splash pattern, except that closing
        // also empties the container remembered by showIcon and hxClose is not called.
        mHXIconAd = new HXIconAd(context, mHXRequestConfig.build(), new HXIconListener() {
            @Override
            public void onAdLoadSucceed() {
                CommonUtil.logI(TAG, "彗星:广告加载成功:" + posId);
                if (mHXIconAd != null) {
                    int biddingPrice = mHXIconAd.getEcpm();
                    CommonUtil.logI(TAG, "彗星:广告价格:biddingPrice:" + biddingPrice);
                    innerListener.onBiddingSuccess(posId, biddingPrice, isBid, null);// 加载成功
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:广告加载失败:广告位：" + posId + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                innerListener.onBiddingFailed(posId, hxErrorInfo.getCode() + " " + hxErrorInfo.getMessage());//加载失败

            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI(TAG, "彗星:点击回调");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdExposed() {
                CommonUtil.logI(TAG, "彗星:曝光回调");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                CommonUtil.logI(TAG, "彗星:曝光失败回调：" + hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                if (showListener != null) {
                    showListener.onAdShowFailed(posId, hxErrorInfo.getCode() + hxErrorInfo.getMessage());
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "彗星:关闭回调");
                if (showListener != null) {
                    showListener.onAdClosed(posId);
                }
                if (mHXIconAd != null) {
                    mHXIconAd.destroy();
                }
                // iconContainer is only set once showIcon has run, so a close before any show
                // skips this step.
                if (iconContainer != null) {
                    iconContainer.removeAllViews();
                }
            }
        });
        mHXIconAd.loadAd();
    }

    private void showIcon(String pid, Context context, FrameLayout container, AdShowListener adShowListener) {
        // The container is kept even when no icon ad was loaded, so a later close still knows
        // which view to empty.
        this.iconContainer = container;
        if (mHXIconAd != null) {
            mHXIconAd.showAd(container);
        }
    }

    /**
     * Called by fetchBid after init; it can also be called directly, but then the SDK init check
     * is skipped. Each call starts a new request for the configured format and replaces that
     * format's field.
     */
    public void loadAd(final String pid, final Context context, final int width, final int height,
                       final AdBiddingListener innerListener, final Map<String, Object> hashMap) {
        switch (adFormat) {
            case FLASH:
                biddingFlash(pid, context, width, height, slotId, innerListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, innerListener);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, innerListener);
                break;
            case FLOW:
                feedAd(pid, context, width, height, slotId, innerListener, hashMap);
                break;
            case ICON:
                biddingIcon(pid, context, width, height, slotId, innerListener);
                break;
            // A format with no branch here starts no request, so the bidding listener is never
            // called.
            default:
                break;
        }

    }

    /**
     * Only splash and interstitial closes call this; with hxType 1 they also report a reward, any
     * other value does nothing.
     */
    public void hxClose(AdShowListener showListener, String posId) {
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (showListener != null) {
                showListener.onRewardAdRewarded(posId);
            }
        }
    }

    @Override
    public AdMyBean getAdMyBean() {
        // This adapter supplies no AdMyBean; callers get null.
        return null;
    }

}
