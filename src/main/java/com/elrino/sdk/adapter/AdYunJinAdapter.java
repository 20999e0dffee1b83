/*
 * Connects the TurboAd SDK to the AdNetworkAdapter contract for one ad slot and one format.
 * configure stores the slot settings. fetchBid makes sure the SDK is started once, using static
 * flags in CommonUtil that all adapter instances share, and then loadAd creates the SDK ad object
 * for the configured format; that object's load callback reports its eCPM to the bidding listener.
 * Later, loadAdBlocking returns the same stored object, and showAd displays it and passes
 * exposure, click, close, play and reward events to the AdShowListener given at show time.
 * configure must run before fetchBid, loadAdBlocking or showAd, because all three switch on
 * adFormat.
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
import com.engine.turbo.sdk.TurboAd;
import com.engine.turbo.sdk.TurboLog;
import com.engine.turbo.sdk.tn.InitError;
import com.engine.turbo.sdk.tn.InterstitialAdListener;
import com.engine.turbo.sdk.tn.MKAdInfo;
import com.engine.turbo.sdk.tn.MKError;
import com.engine.turbo.sdk.tn.MKInterstitialAd;
import com.engine.turbo.sdk.tn.MKNativeAd;
import com.engine.turbo.sdk.tn.MKRewardAd;
import com.engine.turbo.sdk.tn.MKSplashAd;
import com.engine.turbo.sdk.tn.NativeAdListener;
import com.engine.turbo.sdk.tn.NativeAdLoadListener;
import com.engine.turbo.sdk.tn.RewardAdListener;
import com.engine.turbo.sdk.tn.SplashAdListener;
import com.engine.turbo.sdk.tn.TurboConstants;
import com.engine.turbo.sdk.tn.TurboInitCallBack;

import java.util.HashMap;
import java.util.Map;

public class AdYunJinAdapter implements AdNetworkAdapter {

    private static final String TAG = "AdNetworkAdapter";
    private AdBiddingListener mBiddingListener;
    /**
     * Only showAd assigns this field. Until then it is null, so every SDK callback below checks
     * for null and drops any show event that arrives before showAd has run.
     */
    private AdShowListener mListener;
    /**
     * configure always sets this to the fixed value "YunJin", and getNetworkName returns it.
     */
    private String adNetworkId;
    private String slotId;
    private AdFormat adFormat;
    private int sortPrice;
    /**
     * Passed unchanged as the third argument of every onBiddingSuccess call below.
     */
    private int isBid;

    /**
     * There is one field per ad format, and each load overwrites its field. loadAdBlocking, the
     * show methods and the SDK callbacks all read the field, not a captured local, so they always
     * see the most recent load of that format.
     */
    private MKRewardAd mkRewardAd;
    private MKNativeAd mkNative;
    private MKInterstitialAd mkInterstitialAd;
    private MKSplashAd mkSplashAd;
    /**
     * hxClose reads this. When it equals 1, closing a splash or interstitial ad also sends a
     * reward callback.
     */
    private int hxType;
    private int minPrice;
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
    public void configure(Context context, String name, String slotId, AdFormat adFormat, int sortPrice,
                          int isBid, int minPrice, int testDevice, int hxType, int adUnitReqTimeout) {
        // The network name is always this constant. The other arguments are copied into fields so
        // that later calls can branch on adFormat and report sortPrice, isBid, minPrice and
        // hxType.
        adNetworkId = "YunJin";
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

    @Override
    public void initSDK(Context context, InitListener initListener) {
        // The app id is read from a static field in CommonUtil, so the same id applies to every
        // adapter instance.
        CommonUtil.logI(TAG, "云金APPID:" + CommonUtil.yunjinAppId);
        TurboAd.startWithAppId(context, CommonUtil.yunjinAppId,
                new TurboInitCallBack() {

                    @Override
                    public void onSuccess() {
                        CommonUtil.logI(TAG, "云金:初始化成功");
                        initListener.onSuccess();
                    }

                    @Override
                    public void onFail(InitError error) {
                        CommonUtil.logI(TAG, "云金:初始化失败" + error.getCode() + error.getMessage());
                        // The failure text is the error code followed directly by the message,
                        // with no separator. For example, code 1001 with message "timeout" becomes
                        // "1001timeout". fetchBid forwards this text as the bidding failure
                        // reason.
                        initListener.onFail(error.getCode() + error.getMessage());
                    }
                });

    }

    @Override
    public AdMyBean getAdMyBean() {
        // Callers always get null from this adapter.
        return null;
    }

    /**
     * @param pid
     * @param context
     * @param show_width  广告横向像素
     * @param show_height 广告纵向像素
     * @param adListener  广告回调
     * @param map         自定义信息
     * @param container   展示容器
     */
    @Override
    public void fetchBid(String pid, Context context, int show_width, int show_height, AdBiddingListener adListener,
                         Map<String, Object> map, FrameLayout container) {
        CommonUtil.logI(TAG, "广告位id:" + slotId);
        // 等待其他请求触发的初始化结束
        if (CommonUtil.yunJinInitFirst) {
            // While another request is still starting the SDK, this whole call is passed to
            // CommonUtil.waitForInit with the same arguments, and this pass returns. When the
            // retry runs, it checks both flags again, so it either waits once more or goes
            // straight to loading.
            CommonUtil.waitForInit(() -> fetchBid(pid, context, show_width, show_height, adListener, map, container));
            return;
        }
        // The callbacks created in loadAd capture the adListener parameter itself rather than
        // reading this field.
        mBiddingListener = adListener;
        // After the first successful start, yunJinInit stays true. From then on, requests from any
        // adapter instance skip initSDK and go directly to loadAd.
        if (!CommonUtil.yunJinInit) {
            // Set before initSDK so that any other fetchBid entering meanwhile waits
            // above instead of starting the SDK twice. Both init callbacks clear it again, so
            // after a failed init the next request retries.
            CommonUtil.yunJinInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "云金：开始请求广告");
                    // yunJinInit is set before yunJinInitFirst is cleared. That order means the
                    // two flags are never both false after a successful start, which would
                    // otherwise send a later request into initSDK a second time.
                    CommonUtil.yunJinInit = true;
                    CommonUtil.yunJinInitFirst = false;
                    loadAd(pid, context, show_width, show_height, adListener, map);
                }

                @Override
                public void onFail(String error) {
                    // On a failed start, this request ends with a bidding failure and no ad is
                    // loaded. Both flags are reset to false, so the next fetchBid calls initSDK
                    // again.
                    adListener.onBiddingFailed(slotId, error);
                    CommonUtil.yunJinInit = false;
                    CommonUtil.yunJinInitFirst = false;
                }
            });
        } else {
            CommonUtil.logI(TAG, "云金：开始请求广告");
            loadAd(pid, context, show_width, show_height, adListener, map);
        }
    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        // Waits 50 ms, then returns whichever ad object the last load stored for the configured
        // format. It does not check isReady. BANNER, and any format without a case here, returns
        // null.
        Thread.sleep(50);
        switch (adFormat) {
            case BANNER:
                // 暂无
                break;
            case FLASH:
                // 开屏
                return mkSplashAd;
            case INTERSTITIAL:
                // 插屏
                return mkInterstitialAd;
            case REWARD_VIDEO:
                // 激励视频
                return mkRewardAd;
            case FLOW:
                // 信息流模板
                return mkNative;
        }
        return null;
    }

    /**
     * 开屏竞价
     *
     * @param pid
     * @param context
     * @param show_width
     * @param show_height
     * @param slotId      广告位
     * @param adListener  广告回调
     */
    private void biddingFlash(String pid, Context context, int show_width, int show_height, String slotId, AdBiddingListener adListener) {
        // The listener is built before the ad object exists. Its callbacks read mkSplashAd, which
        // is assigned just before loadAd is called, so by the time the load callback runs the
        // field already holds the ad.
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onSplashAdLoad(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdLoadSuccess:开屏广告成功加载" + slotId);
                // The eCPM is cast to int, which drops the fraction: an eCPM of 12.9 is reported
                // as a bid of 12.
                int biddingPrice = (int) mkSplashAd.getEcpm();
                CommonUtil.logI(TAG, "云金:广告价格:" + "biddingPrice:" + biddingPrice);
                // A bid is reported only when the ad is ready. If the SDK reports a load but
                // isReady is false, this branch only writes a log line and calls neither
                // onBiddingSuccess nor onBiddingFailed.
                if (mkSplashAd.isReady()) {
                    adListener.onBiddingSuccess(slotId, biddingPrice, isBid, null);
                } else {
                    CommonUtil.logI(TAG, "云金:广告无效：" + mkSplashAd.isReady());
                }
            }

            @Override
            public void onSplashAdShow(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdExposure:开屏广告成功展示");
                if (mListener != null) {
                    mListener.onAdExposure(slotId);
                }
            }

            @Override
            public void onSplashAdError(MKError error, String s) {
                CommonUtil.logI(TAG, "云金:onError:开屏广告加载失败:" + slotId + "code=" + error.getErrorCode() + error.getMessage());
                // A load error ends the bid as a failure. The reason is a fixed prefix followed by
                // the error code and message.
                adListener.onBiddingFailed(slotId, "广告数据返回失败" + error.getErrorCode() + error.getMessage());
            }

            @Override
            public void onSplashAdDismiss(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdDismiss:广告关闭");
                if (mListener != null) {
                    // hxClose runs before onAdClosed, so when hxType is 1 the show listener
                    // receives the reward and then the close. The splash object is destroyed even
                    // when showAd never set a listener.
                    hxClose(mListener, slotId);
                    mListener.onAdClosed(slotId);
                }
                if (null != mkSplashAd) {
                    mkSplashAd.destroy();
                }

            }

            @Override
            public void onSplashAdClick(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdClicked:广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

        };
        Map<String, Object> localExtra = new HashMap<>();
        // The width and height passed to fetchBid go to the SDK under its own size keys, in the
        // pixel units described in the fetchBid documentation.
        localExtra.put(TurboConstants.KEY.AD_WIDTH, show_width);
        localExtra.put(TurboConstants.KEY.AD_Height, show_height);
        // The Context is cast to Activity. A plain application Context throws a ClassCastException
        // here, before any load starts. The same cast happens in every load and show path below
        // that takes an Activity.
        mkSplashAd = TurboAd.createSplashAd((Activity) context, slotId, localExtra, splashAdListener);
        mkSplashAd.loadAd();
    }

    /**
     * 插屏竞价
     *
     * @param pid
     * @param context
     * @param slotId      广告位
     * @param adListener  广告回调
     */
    private void biddingInterstitial(String pid, Context context, String slotId, AdBiddingListener adListener) {
        mkInterstitialAd = TurboAd.createInterstitialAd((Activity) context, slotId, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:新插屏广告缓存加载成功" + slotId);
                // The price is truncated to int the same way as for the splash ad. The bid is
                // reported only when the ad object exists and is ready.
                int biddingPrice = (int) mkInterstitialAd.getEcpm();
                CommonUtil.logI(TAG, "云金:广告价格:" + "biddingPrice:" + biddingPrice);
                if (mkInterstitialAd != null && mkInterstitialAd.isReady()) {
                    adListener.onBiddingSuccess(slotId, biddingPrice, isBid, null);
                } else {
                    CommonUtil.logI(TAG, "云金:新插屏广告无效：" + mkInterstitialAd.isReady());
                }
            }

            @Override
            public void onInterstitialAdPlay(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告开始播放");
                if (mListener != null) {
                    // This interstitial reports playback through the reward-video play callbacks
                    // of AdShowListener. Play start goes here, and play end goes through
                    // onInterstitialAdEnd below.
                    mListener.onRewardAdPlayStart(slotId);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(MKError error, String s) {
                // A load failure ends the bid. A playback failure is different:
                // onInterstitialAdError reports it to the show listener as a show failure, and
                // that message also includes the extra string s.
                adListener.onBiddingFailed(slotId, "新插屏广告加载失败" + error.getErrorCode() + error.getMessage());
                CommonUtil.logI(TAG, "云金:onError:新插屏广告加载失败" + slotId + error.getErrorCode() + error.getMessage());
            }

            @Override
            public void onInterstitialAdShow(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdExposure:新插屏广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(slotId);
                }
            }

            @Override
            public void onInterstitialAdClick(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdClicked:新插屏广告点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

            @Override
            public void onInterstitialAdDismiss(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdDismiss:新插屏广告关闭");
                if (mListener != null) {
                    // As with the splash ad, the hxClose reward comes before onAdClosed, and the
                    // interstitial object is destroyed after the close is reported.
                    hxClose(mListener, slotId);
                    mListener.onAdClosed(slotId);
                }
                if (null != mkInterstitialAd) {
                    mkInterstitialAd.destroy();
                }
            }

            @Override
            public void onInterstitialAdEnd(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告播放结束");
                if (mListener != null) {
                    mListener.onRewardAdPlayEnd(slotId);
                }
            }

            @Override
            public void onInterstitialAdError(MKError error, String s) {
                CommonUtil.logI(TAG, "云金:新插屏广告播放错误：" + error.getErrorCode() + error.getMessage() + s);
                if (mListener != null) {
                    mListener.onAdShowFailed(slotId, "新插屏广告播放错误：" + error.getErrorCode() + error.getMessage() + s);
                }
            }

        });
        mkInterstitialAd.loadAd();
    }

    /**
     * 激励视频-竞价
     *
     * @param pid
     * @param context
     * @param slotId      广告位
     * @param adListener  广告回调
     */
    private void biddingRewardVideo(String pid, Context context, String slotId, AdBiddingListener adListener) {
        // Reward ads use the same pattern as the other formats: the field is assigned first and
        // loadAd is called afterwards, so the load callback reads the ad it belongs to.
        mkRewardAd = TurboAd.createRewardAd((Activity) context, slotId, new RewardAdListener() {
            @Override
            public void onRewardAdLoadSuccess(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:激励视频广告加载成功,可以播放" + slotId);
                int biddingPrice = (int) mkRewardAd.getEcpm();
                CommonUtil.logI(TAG, "云金:广告价格:" + "biddingPrice:" + biddingPrice);
                if (mkRewardAd != null && mkRewardAd.isReady()) {
                    // The bid is reported only when the ad object exists and isReady is true.
                    // Otherwise only a log line is written.
                    adListener.onBiddingSuccess(slotId, biddingPrice, isBid, null);
                } else {
                    CommonUtil.logI(TAG, "云金:激励视频广告无效" + mkRewardAd.isReady());
                }
            }

            @Override
            public void onRewardAdLoadError(MKError error, String s) {
                CommonUtil.logI(TAG, "云金:onError:激励视频广告数据返回失败:placementId:" + slotId + "code:" + error.getErrorCode() + error.getMessage());
                adListener.onBiddingFailed(slotId, "激励视频广告数据返回失败" + error.getErrorCode() + error.getMessage());
            }

            @Override
            public void onRewardAdPlayStart(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告开始播放");
                if (mListener != null) {
                    // This listener has no separate show callback, so play start reports both
                    // exposure and play start, in that order.
                    mListener.onAdExposure(slotId);
                    mListener.onRewardAdPlayStart(slotId);
                }
            }

            @Override
            public void onRewardAdPlayError(MKError error, String s) {
                CommonUtil.logI(TAG, "云金:广告播放出错");
                if (mListener != null) {
                    // The show failure text is the error code followed directly by the message,
                    // with no prefix.
                    mListener.onAdShowFailed(slotId, error.getErrorCode() + error.getMessage());
                }
            }

            @Override
            public void onRewardAdPlayEnd(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告播放完成");
                if (mListener != null) {
                    mListener.onRewardAdPlayEnd(slotId);
                }
            }

            @Override
            public void onRewardAdClosed(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onAdClicked:激励视频广告关闭");
                if (mListener != null) {
                    // Closing a reward ad does not call hxClose. Its reward comes only from
                    // onRewardSuccess, and the reward object is destroyed after the close is
                    // reported.
                    mListener.onAdClosed(slotId);
                }
                if (null != mkRewardAd) {
                    mkRewardAd.destroy();
                }
            }

            @Override
            public void onRewardAdClicked(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告被点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

            @Override
            public void onRewardSuccess(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:onRewardSuccess:广告激励任务完成");
                if (mListener != null) {
                    // onRewardAdRewarded is called only when the SDK reports that the reward task
                    // is complete.
                    mListener.onRewardAdRewarded(slotId);
                }
            }
        });
        mkRewardAd.loadAd();
    }

    /**
     * 信息流广告-
     *
     * @param pid
     * @param context
     * @param show_width  广告横向像素
     * @param show_height 广告纵向像素
     * @param slotId      广告位
     * @param adListener  广告回调
     * @param map
     */
    private void feedAd(String pid, Context context, int show_width, int show_height, String slotId, AdBiddingListener adListener, Map<String, Object> map) {
        // Unlike the other formats, a native load reports its truncated eCPM without checking
        // isReady. Readiness is checked later, in showFeedVideo.
        NativeAdLoadListener mkNativeAdListener = new NativeAdLoadListener() {

            @Override
            public void onNativeLoaded(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "广告加载成功" + slotId);
                int biddingPrice = (int) mkNative.getEcpm();
                CommonUtil.logI(TAG, "云金:广告价格:" + "biddingPrice:" + biddingPrice);
                adListener.onBiddingSuccess(slotId, biddingPrice, isBid, null);
            }

            @Override
            public void onNativeError(MKError error, String s) {
                CommonUtil.logI(TAG, "云金:onAdError:" + slotId + error.getErrorCode() + error.getMessage());
                adListener.onBiddingFailed(slotId, "广告加载错误" + error.getErrorCode() + error.getMessage());
            }
        };
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put(TurboConstants.KEY.AD_WIDTH, show_width);
        localExtra.put(TurboConstants.KEY.AD_Height, show_height);
        // Show-time events for native ads are not handled here. They are registered only when
        // showFeedVideo renders the ad.
        mkNative = TurboAd.createNativeAd((Activity) context, slotId, localExtra, mkNativeAdListener);
        mkNative.loadAd();
    }

    /**
     * @param pid
     * @param context
     * @param layout_container 广告渲染容器
     * @param o
     * @param adListener       广告回调监听
     * @param slotId           广告位
     */
    @Override
    public void showAd(String pid, Context context, FrameLayout layout_container, Object o, AdShowListener adListener, String slotId) {
        // The listener is stored before dispatch so that the callbacks registered at load time can
        // reach it once the ad starts showing. BANNER has no case here, so showing a banner does
        // nothing.
        this.mListener = adListener;
        switch (adFormat) {
            case FLASH:
                // Each format writes a log line before and after its show call, tagged with pid,
                // network name and format.
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showFlash(slotId, context, layout_container, adListener);
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showInterstitial(slotId, context, layout_container, adListener);
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showRewardVideo(slotId, context, layout_container, adListener);
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, start",
                        pid, getNetworkName(), adFormat));
                showFeedVideo(slotId, context, layout_container, adListener);
                CommonUtil.logI(TAG, String.format("云金:" + "pid: %s, network: %s, ad format: %s, show ad, end",
                        pid, getNetworkName(), adFormat));
                break;
        }
    }

    /**
     * @param pid
     * @param context
     * @param layout_container 广告显示容器
     * @param listener         广告回调监听
     */
    private void showBanner(String pid, FrameLayout layout_container, Context context, AdShowListener listener) {
    }

    /**
     * 开屏展示
     *
     * @param slotId
     * @param context
     * @param layout_container 广告显示容器（广告渲染在这里进行）
     * @param listener         广告回调监听
     */
    private void showFlash(String slotId, Context context, FrameLayout layout_container, AdShowListener listener) {
        // If the splash ad was never loaded, nothing is shown, and the listener receives no show
        // failure.
        if (mkSplashAd != null) {
            mkSplashAd.show(layout_container);
        }
    }

    /**
     * 插屏展示
     *
     * @param slotId
     * @param context
     * @param layout_container 广告显示容器
     * @param listener         广告回调监听
     */
    private void showInterstitial(String slotId, Context context, FrameLayout layout_container, AdShowListener listener) {
        if (mkInterstitialAd != null) {
            // Interstitials are shown on the Activity itself, so layout_container plays no part
            // here.
            mkInterstitialAd.show((Activity) context);
        }
    }

    /**
     * 视频展示
     *
     * @param slotId
     * @param context
     * @param layout_container 广告显示容器
     * @param listener         广告回调监听
     */
    private void showRewardVideo(String slotId, Context context, FrameLayout layout_container, AdShowListener listener) {
        if (mkRewardAd != null) {
            mkRewardAd.show((Activity) context);
        }
    }

    /**
     * 信息流展示
     *
     * @param slotId
     * @param context
     * @param layout_container 广告显示容器
     * @param listener         广告回调监听
     */
    private void showFeedVideo(String slotId, Context context, FrameLayout layout_container, AdShowListener listener) {
        // If there is no native object, or it is not ready, this method writes a log line and
        // returns without calling onAdShowFailed.
        if (mkNative == null) {
            CommonUtil.logI(TAG, "展示失败，对象为空");
            return;
        }
        if (!mkNative.isReady()) {
            CommonUtil.logI(TAG, "展示失败，广告无效");
            return;
        }
        // Exposure, click and close events for native ads come through this render listener, not
        // through the load listener in feedAd.
        mkNative.renderAd(layout_container, new NativeAdListener() {
            @Override
            public void onNativeADExposed(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告曝光");
                if (mListener != null) {
                    mListener.onAdExposure(slotId);
                }
            }

            @Override
            public void onNativeADClicked(MKAdInfo mkAdInfo) {
                CommonUtil.logI(TAG, "云金:广告被点击");
                if (mListener != null) {
                    mListener.onAdClicked(slotId);
                }
            }

            @Override
            public void onNativeADClose(View view) {
                TurboLog.d("onNativeADExposed 广告关闭---");
                CommonUtil.logI(TAG, "云金:广告关闭");
                if (mListener != null) {
                    mListener.onAdClosed(slotId);
                }
                // On close, the native object is destroyed and its view is removed from the
                // container, after onAdClosed has been reported.
                mkNative.destroy();
                layout_container.removeView(view);
            }

            @Override
            public void onNativeADRenderSuccess(View view, float v, float v1) {
                CommonUtil.logI(TAG, "云金:广告渲染成功");
                // The container is cleared first, so after a successful render it holds only this
                // ad's view.
                layout_container.removeAllViews();
                layout_container.addView(view);
            }

            @Override
            public void onNativeADRenderFail(MKError error) {
                CommonUtil.logI(TAG, "云金:广告渲染失败" + error.getErrorCode() + error.getMessage());
                if (mListener != null) {
                    mListener.onAdShowFailed(slotId, "广告渲染失败" + error.getErrorCode() + error.getMessage());
                }
            }
        });
    }

    /**
     * 按广告类型加载广告
     *
     * @param pid
     * @param context
     * @param show_width  广告横向像素
     * @param show_height 广告纵向像素
     * @param adListener  广告回调
     * @param map
     */
    public void loadAd(String pid, Context context, int show_width, int show_height, AdBiddingListener adListener, Map<String, Object> map) {

        // fetchBid calls this method directly once the SDK has started. The sizes are used only by
        // the splash and native loads, and each case stores its ad object in that format's field.
        switch (adFormat) {
            case BANNER:
                // 暂无
                biddingBanner(pid, context, show_width, show_height, slotId, adListener);
                break;
            case FLASH:
                // 开屏
                biddingFlash(pid, context, show_width, show_height, slotId, adListener);
                break;
            case INTERSTITIAL:
                // 插屏
                biddingInterstitial(pid, context, slotId, adListener);
                break;
            case REWARD_VIDEO:
                // 激励视频
                biddingRewardVideo(pid, context, slotId, adListener);
                break;
            case FLOW:
                // 信息流模板
                feedAd(pid, context, show_width, show_height, slotId, adListener, map);
                break;
        }
    }

    /**
     * 混插类型关闭时回调激励
     */
    public void hxClose(AdShowListener listener, String slotId) {
        // The reward is sent only when hxType is exactly 1 and the listener is not null. The
        // splash and interstitial dismiss callbacks call this just before onAdClosed.
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null) {
                listener.onRewardAdRewarded(slotId);
            }
        }
    }

    /**
     * 横幅竞价（暂无）
     *
     * @param pid
     * @param context
     * @param show_width  广告横向像素
     * @param show_height 广告纵向像素
     * @param slotId      广告位
     * @param adListener  广告回调
     */
    private void biddingBanner(String pid, Context context, int show_width, int show_height, String slotId, AdBiddingListener adListener) {

    }

}
