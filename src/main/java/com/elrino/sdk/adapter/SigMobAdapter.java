/*
 * Connects the Sigmob ad SDK to the mediation layer's AdNetworkAdapter interface for four formats:
 * splash, interstitial, rewarded video and native feed. configure stores the slot id and pricing
 * settings. fetchBid makes sure the SDK has been started once, using flags shared through
 * CommonUtil, and then loadAd requests the ad that matches adFormat. Each load callback turns the
 * SDK's eCPM text into an integer price, keeps it in myPrice and reports it to the
 * AdBiddingListener. windReward later sends a win or loss notice against the highest bid, and
 * showAd displays the loaded object while SDK events are relayed to the AdShowListener kept in
 * mListener.
 */
package com.elrino.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrino.sdk.AdBiddingListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.R;
import com.elrino.sdk.constant.AdFormat;
import com.elrino.sdk.feed.SigMobFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.view.LoadMoreView;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigMobAdapter implements AdNetworkAdapter {
    private static final String TAG = "AdNetworkAdapter";

    /**
     * Chooses the branch taken in loadAd, loadAdBlocking, showAd and windReward, so it must be set
     * by configure before any of them is called.
     */
    private AdFormat adFormat;
    private String adNetworkId;
    private String slotId;
    private int sortPrice;
    private int isBid;
    private int minPrice;
    private int hxType;
    /**
     * Passed to the splash request as its fetch delay; configure turns 0 into 5.
     */
    private int adUnitReqTimeout;
    private WindSplashAD mWindSplashAD;
    /**
     * Holds the price from the most recent successful load callback of any format; windReward
     * compares it with the highest auction bid.
     */
    private int myPrice;
    // 新插屏广告实例
    private WindNewInterstitialAd windInterstitialAd;

    private WindNativeUnifiedAd windNativeAd;
    private WindRewardVideoAd windRewardedVideoAd;

    private Map<String, Object> options = new HashMap<>();
    /**
     * Starts true and is set to false by both feed load callbacks; no other code here reads it.
     */
    private boolean mIsLoading = true; //是否在加载广告
    /**
     * Filled only by a non-empty feed load result; showFeedVideo builds its list from it and the
     * back button destroys each entry.
     */
    private List<WindNativeAdData> nativeAdDataList;

    private SigMobFeedAdapter sigMobFeedAdapter;
    private ListView mListView;
    private LoadMoreView mLoadMoreView;
    /**
     * Number of native ads asked for in the feed request; stays 1 unless fetchBid's map carries a
     * "feedNumber" value.
     */
    private int feedNumber = 1;
    /**
     * Set by each show method before it calls show. The SDK listeners are registered at load time
     * and read this field when events fire, so every event forwarding is null-checked for events
     * that arrive before any show.
     */
    private AdShowListener mListener;

    /**
     * Keeps the listener from the latest fetchBid call; the load paths themselves use the listener
     * passed as a parameter.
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
    public void configure(Context mContext, String networkKey, String adId, AdFormat format, int sortPrice, int isBid, int minPrice, int updateTime, int hxType, int adUnitReqTimeout) {
        this.adNetworkId = "SIGMOB";
        this.slotId = adId;
        this.adFormat = format;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;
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
    public void initSDK(Context context, InitListener listener) {
        // The app key is masked as "***" in the log and only shown to be present or empty.
        CommonUtil.logI(TAG, "sigmobAPPID:" + CommonUtil.sigmobAppId + "appkey:" + (TextUtils.isEmpty(CommonUtil.sigmobAppKey) ? "" : "***"));
        WindAds ads = WindAds.sharedAds();
        WindAdOptions mOptions = new WindAdOptions(CommonUtil.sigmobAppId, CommonUtil.sigmobAppKey);
        // loadOaidCertPem returns the asset's text, or an empty string when the asset cannot be
        // read, and that value is handed to the SDK as is.
        String certPem = loadOaidCertPem(context);
        WindAds.setOAIDCertPem(certPem);
        // 用户年龄设为18岁
        ads.setUserAge(18);
        // 设置为成年用户
        ads.setAdult(true);
        // 开启个性化广告
        ads.setPersonalizedAdvertisingOn(true);
        // 开启传感器
        ads.setSensorStatus(true);
        // 设置用户年龄权限
        ads.setIsAgeRestrictedUser(2);

        ads.setUserGDPRConsentStatus(1);

        // Read once at init and captured by the controller below. It is null when the device has
        // no TelephonyManager, otherwise a two-element array of operator code and operator name.
        final String[] opArray = getNetworkOperator(context);
        // Lets the SDK use location, OAID, Android ID, installed apps and SIM operator. For
        // location, OAID and Android ID this controller returns null, and for the app list an
        // empty list; only the two SIM operator values come from real data.
        WindCustomController customController = new WindCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            @Override
            public String getDevOaid() {
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public String getAndroidId() {
                return null;
            }

            @Override
            public boolean isCanUseAppList() {
                return true;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                return new ArrayList<>();
            }

            @Override
            public boolean isCanUseSimOperator() {
                return true;
            }

            @Override
            public String getDevSimOperatorCode() {
                // Index 0 is the MCC+MNC code picked by getNetworkOperator, for example "46000".
                if (opArray == null || opArray.length == 0) {
                    return null;
                }
                return opArray[0];
            }

            @Override
            public String getDevSimOperatorName() {
                if (opArray == null || opArray.length == 0) {
                    return null;
                }
                // Index 1 is the registered network's operator name. A non-null array from
                // getNetworkOperator always has exactly two entries, so once the length is
                // non-zero this index exists.
                return opArray[1];
            }
        };
        // 设置自定义控制器
        mOptions.setCustomController(customController);

        // 初始化，校验初始化状态
        ads.init(context, mOptions, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                CommonUtil.logI(TAG, "sigmob:初始化成功");
            }

            @Override
            public void onInitializationFail(String error) {
                CommonUtil.logI(TAG, "sigmob:初始化失败：" + error);
            }
        });

        // 启动
        ads.start(new OnStartListener() {
            @Override
            public void onStartSuccess() {
                CommonUtil.logI(TAG, "sigmob:启动成功");
                listener.onSuccess();
            }

            @Override
            public void onStartFail(String error) {
                CommonUtil.logI(TAG, "sigmob:启动失败:" + error);
                listener.onFail(error);
            }
        });
        ads.setDebugEnable(CommonUtil.isDebug);
    }

    @Override
    public void fetchBid(String pid, Context context, int width, int height, AdBiddingListener biddingListener, Map<String, Object> map, FrameLayout frameLayout) {
        // While another call is starting the SDK, this whole call is handed to
        // CommonUtil.waitForInit to run again and then returns, so it does not begin a second
        // init.
        if (CommonUtil.sigmobInitFirst) {
            CommonUtil.waitForInit(() -> fetchBid(pid, context, width, height, biddingListener, map, frameLayout));
            return;
        }
        mBiddingListener = biddingListener;
        // The first caller sets sigmobInitFirst before initSDK so that later callers wait. On
        // success both flags are updated before loadAd runs. On failure both flags go back to
        // false, so the next fetchBid tries init again, and the bid fails with the SDK's error
        // text.
        if (!CommonUtil.sigmobInit) {
            CommonUtil.sigmobInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "SIGMOB：开始请求广告");
                    CommonUtil.sigmobInit = true;
                    CommonUtil.sigmobInitFirst = false;
                    loadAd(pid, context, width, height, biddingListener, map);
                }

                @Override
                public void onFail(String s) {
                    CommonUtil.sigmobInit = false;
                    CommonUtil.sigmobInitFirst = false;
                    biddingListener.onBiddingFailed(SigMobAdapter.this.slotId, s);
                }
            });
        } else {
            CommonUtil.logI(TAG, "SIGMOB：开始请求广告");
            loadAd(pid, context, width, height, biddingListener, map);
        }
    }

    @Override
    public Object loadAdBlocking(Context mContext) throws Exception {
        Thread.sleep(50);
        switch (adFormat) {

            case FLASH:
                return mWindSplashAD;
            case INTERSTITIAL: // 插屏广告
                return windInterstitialAd;
            case FLOW:
                return this.windNativeAd;
            case REWARD_VIDEO:
                return windRewardedVideoAd;
            default:
                return null;
        }
    }


    /**
     * Creates a new splash ad for each call and stores it in mWindSplashAD. Load results go to
     * biddingListener; click, show, skip and close events go to mListener. Auto-hide is turned off
     * in the request, and the fetch delay comes from adUnitReqTimeout.
     */
    private void biddingFlash(String pid, Context context, int width, int height, final String slotId, final AdBiddingListener biddingListener) {
        WindSplashAdRequest request = new WindSplashAdRequest(slotId, null, null);
        request.setDisableAutoHideAd(true);
        //载点开屏超时设置
        request.setFetchDelay(adUnitReqTimeout);
        CommonUtil.logI(TAG, "sigmob:开屏广告请求时间" + adUnitReqTimeout);

        mWindSplashAD = new WindSplashAD(request, new WindSplashADListener() {

            @Override
            public void onSplashAdClick(String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdClick:开屏广告点击");
                if (mListener != null) mListener.onAdClicked(slotId);
            }

            @Override
            public void onSplashAdClose(String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdClose:开屏广告关闭");
                // The splash instance is destroyed as soon as it closes, so a later show needs a
                // fresh fetchBid.
                if (mWindSplashAD != null) {
                    mWindSplashAD.destroy();//销毁
                }
                if (mListener != null) {
                    // hxClose runs before onAdClosed, so when hxType is 1 the reward callback
                    // reaches the listener before the close.
                    hxClose(mListener, slotId);
                    mListener.onAdClosed(slotId);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdLoadFail:开屏广告加载失败" + slotId);
                biddingListener.onBiddingFailed(slotId, "广告数据返回失败" + windAdError.getErrorCode() + windAdError.getMessage());
            }

            @Override
            public void onSplashAdLoadSuccess(String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdLoadSuccess:开屏广告成功加载" + slotId);
                // The price is worked out as follows. Empty text or "nil" falls back to sortPrice;
                // any other text goes through Integer.parseInt, so it must be a plain whole
                // number. For example, "320" gives 320, and "nil" with sortPrice 150 gives 150.
                String biddingPrice = mWindSplashAD.getEcpm();
                CommonUtil.logI(TAG, "sigmob:广告价格:biddingPrice:" + biddingPrice);
                int price = 0;
                if (TextUtils.isEmpty(biddingPrice)) {
                    price = sortPrice;
                } else {
                    if (!"nil".equals(biddingPrice)) {
                        price = Integer.parseInt(biddingPrice);
                    } else {
                        price = sortPrice;
                    }
                }
                // myPrice is kept so windReward can compare it with the highest bid later.
                myPrice = price;
                biddingListener.onBiddingSuccess(slotId, price, isBid, null);
            }

            @Override
            public void onSplashAdShow(String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdShow:开屏广告成功展示");
                if (mListener != null)
                    mListener.onAdExposure(slotId);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                CommonUtil.logI(TAG, "sigmob:onSplashAdShowError:开屏广告展示失败" + slotId);
                if (mListener != null)
                    mListener.onAdShowFailed(slotId, "开屏广告展示失败" + windAdError.getErrorCode() + windAdError.getMessage());
            }

            @Override
            public void onSplashAdSkip(String s) {
                if (mListener != null)
                    mListener.onSkippedAd(slotId);
            }
        });
        mWindSplashAD.loadAd();

    }


    /**
     * Builds a new interstitial with empty request options. Only a finished cache load counts as a
     * bid: pre-load success is only logged, while pre-load failure and load error both fail the
     * bid.
     */
    private void biddingInterstitial(String pid, Context context, final String slotId, final AdBiddingListener biddingListener) {
        Map<String, Object> options = new HashMap<String, Object>();
        // 代码位ID,用户ID,参数设置
        final WindNewInterstitialAd wmInterstitialAd = new WindNewInterstitialAd(new WindNewInterstitialAdRequest(slotId, null, options));

        // 设置监听回调
        wmInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {

            /**
             * 新插屏广告数据请求成功回调
             */
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdPreLoadSuccess:新插屏广告数据返回成功");
            }

            /**
             * 新插屏广告数据请求失败回调
             */
            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                biddingListener.onBiddingFailed(slotId, "新插屏广告数据返回失败");
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdPreLoadFail:新插屏广告数据返回失败");
            }

            /**
             * 新插屏视频缓存加载完成回调接口方法
             */
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdLoadSuccess:新插屏广告缓存加载成功,可以播放" + slotId);
                // The price is read through the field, which is set before loadAd, so it holds
                // this instance.
                String biddingPrice = windInterstitialAd.getEcpm();
                CommonUtil.logI(TAG, "sigmob:广告价格:biddingPrice:" + biddingPrice);
                int price = 0;
                if (TextUtils.isEmpty(biddingPrice)) {
                    // Uses the same fallback as the splash path: empty or "nil" eCPM text gives
                    // sortPrice, otherwise the parsed integer is used.
                    price = sortPrice;
                } else {
                    if (!"nil".equals(biddingPrice)) {
                        price = Integer.parseInt(biddingPrice);
                    } else {
                        price = sortPrice;
                    }
                }
                myPrice = price;
                biddingListener.onBiddingSuccess(slotId, price, isBid, null);
            }

            /**
             * 新插屏视频播放开始回调
             */
            @Override
            public void onInterstitialAdShow(String placementId) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdShow:新插屏广告播放开始");
                if (mListener != null)
                    mListener.onAdExposure(slotId);
            }

            /**
             * 新插屏视频广告点击回调
             */
            @Override
            public void onInterstitialAdClicked(String placementId) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdShow:新插屏广告点击事件监听");
                if (mListener != null)
                    mListener.onAdClicked(slotId);
            }

            /**
             * 新插屏视频关闭回调
             */

            @Override
            public void onInterstitialAdClosed(String placementId) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdClosed:新插屏广告关闭");
                if (mListener != null) {
                    // Same order as the splash close: the reward from hxClose, when hxType is 1,
                    // comes before onAdClosed.
                    hxClose(mListener, slotId);
                    mListener.onAdClosed(slotId);
                }
            }
            /**
             * 视频缓存失败回调接口
             */
            @Override
            public void onInterstitialAdLoadError(WindAdError error, String s) {
                biddingListener.onBiddingFailed(slotId, "新插屏广告加载错误:" + error.getErrorCode() + error.getMessage());
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdLoadError:新插屏广告加载错误" + slotId);
            }

            /**
             * 视频播放失败回调接口
             */
            @Override
            public void onInterstitialAdShowError(WindAdError error,String s) {
                CommonUtil.logI(TAG, "sigmob:onInterstitialAdShowError:新插屏广告播放错误" + slotId);
                if (mListener != null)
                    mListener.onAdShowFailed(slotId, error.getErrorCode() + error.getMessage());
            }

        });

        // Replaces any earlier interstitial, so show and windReward act on the newest instance.
        windInterstitialAd = wmInterstitialAd;

        if (windInterstitialAd != null) {
            windInterstitialAd.loadAd();
        }

    }

    /**
     * Creates a new rewarded video ad on each call and stores it in windRewardedVideoAd before
     * loading, because the load-success callback reads the price through that field. As with the
     * interstitial, only the cache load success reports a bid.
     */
    private void biddingRewardVideo(String pid, Context context, final String slotId, final AdBiddingListener biddingListener) {
        // 创建激励视频广告请求 广告位,userId,options
        WindRewardAdRequest request = new WindRewardAdRequest(slotId, null, null);
        // 创建广告实例
        windRewardedVideoAd = new WindRewardVideoAd(request);
        windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdPreLoadSuccess:激励视频广告数据返回成功" + slotId);
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdPreLoadFail:激励视频广告数据返回失败:placementId:" + slotId);
                biddingListener.onBiddingFailed(slotId, "激励视频广告数据返回失败");
            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdLoadSuccess:激励视频广告缓存加载成功,可以播放" + slotId);
                // Same price rule as the other formats: empty or "nil" gives sortPrice, otherwise
                // the parsed integer.
                String biddingPrice = windRewardedVideoAd.getEcpm();
                CommonUtil.logI(TAG, "sigmob:广告价格:biddingPrice:" + biddingPrice);
                int price = 0;
                if (TextUtils.isEmpty(biddingPrice)) {
                    price = sortPrice;
                } else {
                    if (!"nil".equals(biddingPrice)) {
                        price = Integer.parseInt(biddingPrice);
                    } else {
                        price = sortPrice;
                    }
                }
                myPrice = price;
                biddingListener.onBiddingSuccess(slotId, price, isBid, null);
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdPlayStart:激励视频广告播放开始");
                if (mListener != null)
                    mListener.onRewardAdPlayStart(slotId);
            }

            @Override
            public void onRewardAdPlayEnd(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdPlayEnd:激励视频广告播放结束");
                if (mListener != null)
                    mListener.onRewardAdPlayEnd(slotId);
            }

            @Override
            public void onRewardAdClosed(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdClosed:激激励视频广告关闭");

                // The ad is destroyed on close, before onAdClosed is forwarded; hxClose is not
                // called on this path.
                if (windRewardedVideoAd != null) {
                    windRewardedVideoAd.destroy();//销毁
                }
                if (mListener != null)
                    mListener.onAdClosed(slotId);
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdLoadError:激励视频广告加载错误 placementId:" + slotId);
                biddingListener.onBiddingFailed(slotId, "激励视频广告加载错误");
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdPlayError:激励视频广告播放错误 placementId:" + s);
                if (mListener != null)
                    mListener.onAdShowFailed(slotId, windAdError.getErrorCode() + windAdError.getMessage());
            }

            @Override
            public void onRewardAdClicked(String s) {
                CommonUtil.logI(TAG, "sigmob:onRewardAdClicked:激励视频广告CTA点击事件监听");
                if (mListener != null)
                    mListener.onAdClicked(slotId);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                // The reward is forwarded only when the SDK marks it as earned; if not, the
                // callback only returns.
                if (windRewardInfo.isReward()) {
                    CommonUtil.logI(TAG, "sigmob:onRewardAdRewarded:激励视频广告完整播放，给予奖励");
                    if (mListener != null)
                        mListener.onRewardAdRewarded(slotId);
                }
            }
        });

        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.loadAd();
        }
    }

    /**
     * Requests native feed ads. The unified ad object is created only on the first call, so its
     * slot id and feedNumber stay as first requested; later calls only replace the load listener
     * and load again. The map's "feedNumber" value, when the map is given, must be an Integer.
     */
    private void feedAd(String pid, Context context, final String slotId, final AdBiddingListener biddingListener, Map<String, Object> map) {
        if (map != null) {
            // The value is cast straight to Integer and unboxed into the int field.
            feedNumber = (Integer) map.get("feedNumber");
        }
        Map<String, Object> options = new HashMap<String, Object>();
        if (windNativeAd == null){
            windNativeAd = new WindNativeUnifiedAd(new WindNativeAdRequest(slotId, null, feedNumber, options));

        }
        windNativeAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError error, String s) {
                CommonUtil.logI(TAG, "sigmob:onAdError:" + slotId + error.toString() + ":" + s);
                biddingListener.onBiddingFailed(slotId, "广告加载错误" + error.getErrorCode() + error.getMessage());

                mIsLoading = false;
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String s) {
                CommonUtil.logI(TAG, "sigmob:onAdLoad:" + s + slotId);
                mIsLoading = false;
                // A null or empty list fails the bid with "暂无广告" and leaves any earlier
                // nativeAdDataList in place; a non-empty list replaces it.
                if (list != null && list.size() > 0) {
                    nativeAdDataList = list;
                    // The price is read from the unified ad object, so one price covers the whole
                    // list however many ads it holds.
                    String biddingPrice = windNativeAd.getEcpm();
                    CommonUtil.logI(TAG, "sigmob:广告价格:biddingPrice:" + biddingPrice);
                    int price = 0;
                    if (TextUtils.isEmpty(biddingPrice)) {
                        price = sortPrice;
                    } else {
                        if (!"nil".equals(biddingPrice)) {
                            price = Integer.parseInt(biddingPrice);
                        } else {
                            price = sortPrice;
                        }
                    }
                    myPrice = price;
                    biddingListener.onBiddingSuccess(slotId, price, isBid, null);
                } else {
                    biddingListener.onBiddingFailed(slotId, "暂无广告");
                    mIsLoading = false;
                }

            }
        });
        windNativeAd.loadAd();
    }


    @Override
    public void showAd(String pid, Context context, FrameLayout mLayout, Object mObject, AdShowListener listener, String placementId) {
        switch (adFormat) {

            case FLASH: // 开屏广告
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFlash(placementId, context, mLayout, listener);
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case INTERSTITIAL: // 插屏广告
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showInterstitial(placementId, context, mLayout, listener);
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case REWARD_VIDEO: // 激励广告
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showRewardVideo(placementId, context, mLayout, listener);
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            case FLOW: // 信息流广告
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showFeedVideo(placementId, context, mLayout, listener);
                CommonUtil.logI(TAG, "sigmob:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
            default:
                break;
        }
    }

    /**
     * The listener is stored before show so that callbacks fired during display reach it. If the
     * splash is missing or not ready, nothing is shown and no callback is made.
     */
    private void showFlash(String pid, Context context, FrameLayout mLayout, AdShowListener listener) {
        mListener = listener;
        if (mWindSplashAD != null && mWindSplashAD.isReady()) {
            this.mWindSplashAD.show(mLayout);
        }
    }

    /**
     * Any exception from the ready check or show is caught and printed, so a failed show reaches
     * the listener only if the SDK itself calls onInterstitialAdShowError.
     */
    private void showInterstitial(String pid, Context context, FrameLayout mLayout, AdShowListener listener) {
        mListener = listener;
        try {
            if (windInterstitialAd != null && windInterstitialAd.isReady()) {// 此方法可以判断广告数据是否成功返回
                // 准备就绪，展示广告
                HashMap<String, String> showOptions = new HashMap<String, String>();
                windInterstitialAd.show(showOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the ad is missing or not ready, the call only logs and the listener gets no callback.
     */
    private void showRewardVideo(String pid, Context context, FrameLayout mLayout, AdShowListener listener) {
        mListener = listener;
        HashMap<String, String> showOptions = new HashMap<String, String>();
        if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
            // 在广告数据返回成功的时候，展示广告，播放视频。
            windRewardedVideoAd.show(showOptions);
        } else {
            CommonUtil.logI(TAG, "------Ad is not Ready------");
        }
    }

    /**
     * Inflates a list layout, fills its ListView with the loaded native ads through
     * SigMobFeedAdapter, and swaps it into mLayout in place of whatever was there. Nothing is
     * shown when nativeAdDataList is null or empty. The context is cast to Activity, so a
     * non-Activity context throws a ClassCastException here.
     */
    private void showFeedVideo(String pid, final Context context, FrameLayout mLayout, final AdShowListener listener) {
        mLoadMoreView = new LoadMoreView(context);
        if (nativeAdDataList != null && !nativeAdDataList.isEmpty()) {
            CommonUtil.logI(TAG, "sigmob------Ad is show start1------");
            View contentView = LayoutInflater.from(context).inflate(R.layout.sigmob_native_ad_unified_list, null);
            mListView = contentView.findViewById(R.id.unified_native_ad_list);
            ImageView iv_back = contentView.findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button closes the feed: it reports onAdClosed with pid, destroys
                    // each loaded native ad, and empties mLayout.
                    if (listener != null)
                        listener.onAdClosed(pid);
                    if (null != nativeAdDataList && nativeAdDataList.size() > 0) {
                        for (int i = 0; i < nativeAdDataList.size(); i++) {
                            nativeAdDataList.get(i).destroy();  //销毁信息流广告
                        }
                    }
                    if (mLayout != null) {
                        mLayout.removeAllViews();
                    }
                }
            });
            sigMobFeedAdapter = new SigMobFeedAdapter((Activity) context, nativeAdDataList, listener, pid, mLayout);
            mListView.setAdapter(sigMobFeedAdapter);

            if (mLayout != null) {
                mLayout.removeAllViews();
                mLayout.addView(contentView);
            }
        }
    }

    /**
     * Returns the operator code and the registered network's operator name as a two-element array,
     * or null when no TelephonyManager is available. The code comes from the SIM only on a CDMA
     * phone with a ready SIM; otherwise it comes from the registered network.
     */
    public String[] getNetworkOperator(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String operator;

        final int phoneType = tm.getPhoneType();
        final int simState = tm.getSimState();

        CommonUtil.logI(TAG, "sigmob:getNetworkOperator: phoneType = " + phoneType + ", simState = " + simState);
        // CDMA 且 SIM 卡就绪时取 SIM 运营商，否则取注册网络运营商
        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA && simState == TelephonyManager.SIM_STATE_READY) {
            operator = tm.getSimOperator();
            CommonUtil.logI(TAG, "sigmob:getNetworkOperator: simOperator = " + operator);
        } else {
            operator = tm.getNetworkOperator();
            CommonUtil.logI(TAG, "sigmob:getNetworkOperator: networkOperator = " + operator);
        }

        return new String[]{operator, tm.getNetworkOperatorName()};
    }

    /**
     * Reads the asset named after the package with ".cert.pem" added. Each line is appended
     * followed by '\n', so the result always ends with a newline when the file has any lines. Any
     * Throwable, such as a missing asset, is logged and an empty string is returned.
     */
    private String loadOaidCertPem(Context context) {
        try {
            String pemName = context.getPackageName() + ".cert.pem";
            InputStream inputStream = context.getAssets().open(pemName);
            BufferedReader bfr = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bfr.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (Throwable e) {
            CommonUtil.logI(TAG, "sigmob:loadOaidCertPem: error = " + e.getMessage());
        }
        return "";
    }


    /**
     * Starts the load for the configured format; only the feed branch uses the map. Formats other
     * than the four handled do nothing, so the bidding listener is never called for them.
     */
    public void loadAd(String pid, Context context, int width, int height, AdBiddingListener biddingListener, Map<String, Object> map) {
        switch (adFormat) {

            case FLASH: // 开屏广告
                biddingFlash(pid, context, width, height, slotId, biddingListener);
                break;
            case INTERSTITIAL: // 插屏广告
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;
            case REWARD_VIDEO: // 激励广告
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;
            case FLOW: // 信息流广告
                feedAd(pid, context, slotId, biddingListener, map);
                break;

            default:
                break;
        }
    }

    /**
     * Sends the auction result to the SDK object that matches adFormat; nothing is sent when that
     * object is null. All four branches use the same rule and keys, and any exception while
     * sending is caught and logged so it does not reach the caller.
     */
    public void windReward(int highestBiddingECPM){
        try {
            switch (adFormat) {

                case FLASH:
                    if (mWindSplashAD != null) {
                        Map<String, Object> winInfo = new HashMap<>();
                        // A tie counts as a win. With myPrice 300 and highest 250, a win is sent
                        // with AUCTION_PRICE 300. With myPrice 200 and highest 250, a loss is sent
                        // with AUCTION_PRICE 250 and the low-price reason.
                        if (myPrice >= highestBiddingECPM) {
                            winInfo.put("AUCTION_PRICE", myPrice); // 当前最高出价
                            winInfo.put("CURRENCY", "CNY");
                            mWindSplashAD.sendWinNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知获胜");
                        } else {
                            // On a loss, the highest bid is sent as AUCTION_PRICE together with
                            // the low-price reason and the fixed ADN_ID value.
                            winInfo.put("AUCTION_PRICE", highestBiddingECPM);
                            winInfo.put("CURRENCY", "CNY");
                            winInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                            winInfo.put("ADN_ID", "10001");
                            mWindSplashAD.sendLossNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知失败");
                        }
                    }
                    break;
                case INTERSTITIAL: // 插屏广告
                    if (windInterstitialAd != null) {
                        Map<String, Object> winInfo = new HashMap<>();
                        // Same comparison as the splash branch; a tie sends a win notice at
                        // myPrice.
                        if (myPrice >= highestBiddingECPM) {
                            winInfo.put("AUCTION_PRICE", myPrice); // 当前最高出价
                            winInfo.put("CURRENCY", "CNY");
                            windInterstitialAd.sendWinNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知获胜");
                        } else {
                            winInfo.put("AUCTION_PRICE", highestBiddingECPM);
                            winInfo.put("CURRENCY", "CNY");
                            winInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                            winInfo.put("ADN_ID", "10001");
                            windInterstitialAd.sendLossNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知失败");
                        }
                    }
                    break;
                case FLOW: // 信息流广告
                    if (windNativeAd != null) {
                        Map<String, Object> winInfo = new HashMap<>();
                        // For the feed, the notice goes to the unified ad object rather than to
                        // the individual ads in nativeAdDataList.
                        if (myPrice >= highestBiddingECPM) {
                            winInfo.put("AUCTION_PRICE", myPrice); // 当前最高出价
                            winInfo.put("CURRENCY", "CNY");
                            windNativeAd.sendWinNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知获胜");
                        } else {
                            winInfo.put("AUCTION_PRICE", highestBiddingECPM);
                            winInfo.put("CURRENCY", "CNY");
                            winInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                            winInfo.put("ADN_ID", "10001");
                            windNativeAd.sendLossNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知失败");
                        }
                    }
                    break;

                case REWARD_VIDEO: // 激励广告
                    if (windRewardedVideoAd != null) {
                        Map<String, Object> winInfo = new HashMap<>();
                        // Same rule again; the notice goes to the rewarded video instance created
                        // by the latest load.
                        if (myPrice >= highestBiddingECPM) {
                            winInfo.put("AUCTION_PRICE", myPrice); // 当前最高出价
                            winInfo.put("CURRENCY", "CNY");
                            windRewardedVideoAd.sendWinNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知获胜");
                        } else {
                            winInfo.put("AUCTION_PRICE", highestBiddingECPM);
                            winInfo.put("CURRENCY", "CNY");
                            winInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                            winInfo.put("ADN_ID", "10001");
                            windRewardedVideoAd.sendLossNotificationWithInfo(winInfo);
                            CommonUtil.logI(TAG, "sigmob:通知失败");
                        }
                    }
                    break;


                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.logI(TAG, "sigmob:通知异常：" + e);
        }

    }

    /**
     * When hxType is 1, a close is also reported to the listener as a reward. Called from the
     * splash and interstitial close callbacks before onAdClosed.
     */
    public void hxClose(AdShowListener listener, String slotId){
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null)
                listener.onRewardAdRewarded(slotId);
        }
    }

    @Override
    public AdMyBean getAdMyBean() {
        return null;
    }
}
