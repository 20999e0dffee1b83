/*
 * Adapts one ad slot on the com.beizi.fusion ad SDK to the AdNetworkAdapter contract, covering
 * reward video, feed, interstitial and splash formats. configure stores the slot settings, and
 * fetchBid initialises the SDK once per process through static flags in CommonUtil and then calls
 * loadAd, which builds the SDK object for the configured format and reports its price or failure
 * to the AdBiddingListener. showAd later stores the AdShowListener and container and displays the
 * cached object. The SDK callbacks created during loading read those two fields, so exposure,
 * click, reward and close events reach the caller only after showAd has run. Feed ads build up in
 * two parallel lists that showFeed hands to a RecyclerView adapter.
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
import com.elrino.sdk.feed.CalreTraFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.AdUtils;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.utils.ScopeAdBean;
import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.beizi.fusion.SplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one slot and one format: the SDK objects, adMyBean and the feed lists
 * belong to the instance, while the initialisation flags live as statics in CommonUtil and are
 * shared by all instances.
 */
public class CalreTraAdapter implements AdNetworkAdapter {
    private static final String TAG = "AdNetworkAdapter";

    private String adNetworkId;
    private String slotId;
    private AdFormat adFormat;
    /**
     * Fallback bid price, used whenever the SDK reports an eCPM of 0.
     */
    private int sortPrice;
    /**
     * Passed unchanged to onBiddingSuccess with every bid.
     */
    private int isBid;
    private int minPrice;
    /**
     * When it equals 1, hxClose reports a reward just before a splash or interstitial close.
     */
    private int hxType;
    /**
     * Set by showAd and null until then, so the SDK callbacks, which check it for null, drop any
     * event that arrives before the ad is shown.
     */
    private AdShowListener listener;
    private FrameLayout mContainer;
    /**
     * Bean from the most recent successful load that got past findAd; null before any such load.
     */
    private AdMyBean adMyBean;
    private InterstitialAd mInterstitialAd;
    private SplashAd mSplashAd;
    private RewardedVideoAd mRewardedVideoAd;
    private NativeAd mNativeAd;
    private boolean mIsLoading = true;
    /**
     * Request timeout in seconds; each SDK constructor receives it times 1000, so the default of 5
     * becomes 5000 ms.
     */
    private int adUnitReqTimeout;
    private AdBiddingListener mBiddingListener;
    /**
     * Feed ads in load order; the entry at index i belongs with the view at index i of
     * mNativeViewList.
     */
    private List<NativeAd> mNativeAdList = new ArrayList<>();
    private List<View> mNativeViewList = new ArrayList<>();
    /**
     * Created by showFeed and null before it runs, which turns feed item close callbacks into
     * no-ops until the feed is shown.
     */
    private CalreTraFeedAdapter calreTraFeedAdapter;

    /**
     * Returns "CalreTra" once configure has run, and null before that.
     */
    @Override
    public String getNetworkName() {
        return this.adNetworkId;
    }

    @Override
    public String getAdId() {
        return this.slotId;
    }

    @Override
    public void configure(Context context, String pid, String slotId, AdFormat adFormat, int sortPrice, int isBid, int minPrice, int number_ads, int hxType, int adUnitReqTimeout) {
        // The network name is fixed to "CalreTra". pid, context and number_ads are not stored.
        this.adNetworkId = "CalreTra";
        this.slotId = slotId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = adUnitReqTimeout;

        // A timeout of exactly 0 counts as unset and becomes 5 seconds; any other value, negative
        // ones included, is kept as given.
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
     * Returns the bean recorded by the last successful load; callers see null until a load has
     * recorded one.
     */
    @Override
    public AdMyBean getAdMyBean() {
        return adMyBean;
    }

    /**
     * Initialises the SDK with the app id kept in CommonUtil. The controller allows location,
     * phone state, Wi-Fi state, OAID, app list and GAID use, but it supplies no location or OAID
     * value of its own and returns null for both.
     */
    @Override
    public void initSDK(Context context, final InitListener listener) {
        CommonUtil.logE(TAG, "轻变APPID:" + CommonUtil.calretraAppId);
        BeiZis.init(context, CommonUtil.calretraAppId, new BeiZiCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public BeiZiLocation getLocation() {
                return null;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public String getDevOaid() {
                return null;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            @Override
            public boolean isCanUseAppList() {
                return true;
            }

            @Override
            public boolean isCanUseGaid() {
                return true;
            }
        });
        // Success is reported right after BeiZis.init returns, without waiting for any SDK
        // callback; this method itself never calls onFail.
        listener.onSuccess();
    }

    @Override
    public void fetchBid(final String pid, final Context context, final int width, final int height, final AdBiddingListener biddingListener, final Map<String, Object> targeting, FrameLayout container) {
        // The lock is on the class, so fetchBid calls from all instances run one at a time.
        // Because initSDK calls onSuccess synchronously, creating the SDK object and starting its
        // load also happen while the lock is held.
        synchronized (CalreTraAdapter.class) {
        // Wait while another adapter instance is initializing the SDK
        while (CommonUtil.calretraInitFirst) {

        }
        mBiddingListener = biddingListener;
        // calretraInit is static, so only the first instance to get here runs initSDK and later
        // instances go straight to loadAd. Both flags are set again in the callbacks, and onFail
        // resets calretraInit so a later fetchBid retries initialisation.
        if (!(CommonUtil.calretraInit)) {
            CommonUtil.calretraInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logE(TAG, "CalreTra：开始请求广告");
                    CommonUtil.calretraInit = true;
                    CommonUtil.calretraInitFirst = false;
                    loadAd(pid, context, width, height, biddingListener, targeting);
                }

                @Override
                public void onFail(String msg) {
                    biddingListener.onBiddingFailed(slotId, msg);
                    CommonUtil.calretraInit = false;
                    CommonUtil.calretraInitFirst = false;
                }
            });
        } else {
            CommonUtil.logE(TAG, "CalreTra：开始请求广告");
            loadAd(pid, context, width, height, biddingListener, targeting);
        }
        }
    }

    /**
     * The result depends only on adFormat; the object may still be loading, or null if loadAd has
     * not run for this instance.
     */
    @Override
    public Object loadAdBlocking(final Context context) throws Exception {
        // A fixed 50 ms pause before the cached object is read; formats outside the four listed
        // return null.
        Thread.sleep(50);
        if (adFormat == AdFormat.REWARD_VIDEO) {//激励
            return mRewardedVideoAd;
        } else if (adFormat == AdFormat.FLOW) {//信息流
            return mNativeAd;
        } else if (adFormat == AdFormat.INTERSTITIAL) {//插屏
            return mInterstitialAd;
        } else if (adFormat == AdFormat.FLASH) {//开屏
            return mSplashAd;
        }
        return null;
    }

    /**
     * The listener and container are stored before dispatch because the callbacks built at load
     * time read these fields. A format other than the four handled here does nothing and logs
     * nothing.
     */
    @Override
    public void showAd(String pid, final Context context, final FrameLayout container, final Object extra, AdShowListener listener, String placementId) {
        this.listener = listener;
        this.mContainer = container;
        if (adFormat == AdFormat.REWARD_VIDEO) {//激励
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, start", pid, getNetworkName(), adFormat));
            showRewardVideo(context, container);
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, end", pid, getNetworkName(), adFormat));
        } else if (adFormat == AdFormat.FLOW) {//信息流
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, start", pid, getNetworkName(), adFormat));
            showFeed(placementId, context, container);
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, end", pid, getNetworkName(), adFormat));
        } else if (adFormat == AdFormat.INTERSTITIAL) {//插屏
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, start", pid, getNetworkName(), adFormat));
            showInterstitial(context, container);
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, end", pid, getNetworkName(), adFormat));
        } else if (adFormat == AdFormat.FLASH) {//开屏
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, start", pid, getNetworkName(), adFormat));
            showFlash(context, container);
            CommonUtil.logI(TAG, "CalreTra:" + String.format("pid: %s, network: %s, ad format: %s, " +
                    "show ad, end", pid, getNetworkName(), adFormat));
        }
    }


    //开屏广告
    private void biddingFlash(final String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {
        // The callbacks read mSplashAd, not a local copy, so they act on whichever splash object
        // this instance holds when they fire.
        mSplashAd = new SplashAd(context, null, posId, new AdListener() {
            @Override
            public void onAdLoaded() {
                CommonUtil.logI(TAG, "calretra:广告加载成功" + posId);
                if (mSplashAd != null) {
                    int bidInt = mSplashAd.getECPM();//获取广告价格
                    CommonUtil.logI(TAG, "CalreTra:广告价格:biddingPrice:" + bidInt);
                    // An eCPM of 0 is replaced by sortPrice. For example, an eCPM of 0 with
                    // sortPrice 120 bids 120, while an eCPM of 300 bids 300 whatever sortPrice is.
                    if (bidInt == 0) {
                        bidInt = sortPrice;
                    }
                    // The bid is reported before the bean is built, so an exception in the bean
                    // steps, which the catch below absorbs, cannot turn a reported success into a
                    // failure.
                    biddingListener.onBiddingSuccess(posId, bidInt, isBid, null);
                    try {
                        ScopeAdBean scopeAdBean = new ScopeAdBean();
                        adMyBean = scopeAdBean.findAd(mSplashAd);
                        adMyBean.setPrice(bidInt);
                        adMyBean.setResource("CalreTra");
                        adMyBean.setSpaceId(posId);
                        // Splash beans get type 1 here; in the same steps interstitial, feed and
                        // reward video beans get 3, 2 and 5.
                        adMyBean.setType(1);
                        // The bean goes into the shared AdUtils list only when that list exists,
                        // but adMyBean is assigned either way.
                        if (AdUtils.adMyBeanList != null) {
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CalreTra:反编译异常" + e);
                    }
                }
            }

            @Override
            public void onAdShown() {
                CommonUtil.logI("TAG", "CalreTra:onAdShown");
                if (listener != null) {
                    listener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdFailedToLoad(int code) {
                CommonUtil.logI("TAG", "CalreTra:" + posId + "onAdFailedToLoad:" + code);
                biddingListener.onBiddingFailed(posId, "广告加载失败：" + code);
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI("TAG", "CalreTra:onAdClosed");
                // The splash is cancelled first. With hxType 1 the caller then gets
                // onRewardAdRewarded followed by onAdClosed, both with the same posId.
                mSplashAd.cancel(context);
                if (listener != null) {
                    hxClose(listener, posId);
                    listener.onAdClosed(posId);
                }
            }

            @Override
            public void onAdTick(long milliSecond) {
                CommonUtil.logI(TAG, "CalreTra:onAdTick millisUnitFinished == " + milliSecond);
            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI("TAG", "CalreTra:onAdClick");
                if (listener != null) {
                    listener.onAdClicked(posId);
                }
            }
        }, adUnitReqTimeout * 1000);
        // Width and height come in as pixels and go through CommonUtil.pxToDp before the request
        // is made.
        mSplashAd.loadAd(CommonUtil.pxToDp(context, width), CommonUtil.pxToDp(context, height));
        CommonUtil.logI(TAG, "calretra:广告请求时间" + adUnitReqTimeout);
    }

    /**
     * Shows into the given container whenever a splash object exists, with no loaded check. If
     * none exists the call returns and no failure is reported.
     */
    private void showFlash(final Context context, FrameLayout container) {
        if (mSplashAd != null) {
            mSplashAd.show(container);
        }
    }

    //插屏
    private void biddingInterstitial(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        // The listener maps SDK events to the same bid, exposure, click and close flow as the
        // splash path, with bean type 3.
        mInterstitialAd = new InterstitialAd(context, posId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                CommonUtil.logI(TAG, "CalreTra: onAdLoaded：广告加载成功" + posId);
                if (mInterstitialAd != null) {
                    int bidInt = mInterstitialAd.getECPM();//获取广告价格
                    CommonUtil.logI(TAG, "CalreTra:广告价格:biddingPrice:" + bidInt);
                    if (bidInt == 0) {
                        bidInt = sortPrice;
                    }
                    biddingListener.onBiddingSuccess(posId, bidInt, isBid, null);
                    try {
                        ScopeAdBean scopeAdBean = new ScopeAdBean();
                        adMyBean = scopeAdBean.findAd(mInterstitialAd);
                        adMyBean.setPrice(bidInt);
                        adMyBean.setResource("CalreTra");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(3);
                        if (AdUtils.adMyBeanList != null) {
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CalreTra:反编译异常" + e);
                    }
                }
            }

            @Override
            public void onAdFailed(int code) {
                CommonUtil.logI(TAG, "CalreTra: onAdFailed：广告加载失败" + posId);
                biddingListener.onBiddingFailed(posId, "广告加载失败：" + code);
            }

            @Override
            public void onAdShown() {
                CommonUtil.logI(TAG, "CalreTra:广告曝光");
                if (listener != null) {
                    listener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdClick() {
                CommonUtil.logI(TAG, "AdNetworkAdapter onAdClick");
                if (listener != null) {
                    listener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdClosed() {
                CommonUtil.logI(TAG, "CalreTra: onAdClosed");
                if (mInterstitialAd != null) {
                    // The interstitial is destroyed before the close reaches the caller, and
                    // hxClose may add a reward callback first, as in the splash path.
                    mInterstitialAd.destroy();
                }
                if (listener != null) {
                    hxClose(listener, posId);
                    listener.onAdClosed(posId);
                }
            }
        }, adUnitReqTimeout * 1000, 1);
        mInterstitialAd.loadAd();
        CommonUtil.logI(TAG, "calretra:广告请求时间" + adUnitReqTimeout);
    }

    /**
     * context must be an Activity because of the cast. If the ad is missing or not yet loaded, the
     * call returns without showing anything or calling the listener.
     */
    private void showInterstitial(final Context context, FrameLayout container) {//插屏，展示广告
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.showAd((Activity) context);
            }
        }
    }

    //激励视频
    private void biddingRewardVideo(String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        // Reward video follows the same bid flow with bean type 5. It also forwards reward,
        // play-end and play-error events to the matching AdShowListener methods.
        mRewardedVideoAd = new RewardedVideoAd(context, posId, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoAdLoaded：广告加载成功" + posId);
                if (mRewardedVideoAd != null) {
                    int bidInt = mRewardedVideoAd.getECPM();//获取广告价格
                    CommonUtil.logI(TAG, "CalreTra:广告价格:biddingPrice:" + bidInt);
                    if (bidInt == 0) {
                        bidInt = sortPrice;
                    }
                    biddingListener.onBiddingSuccess(posId, bidInt, isBid, null);
                    try {
                        ScopeAdBean scopeAdBean = new ScopeAdBean();
                        adMyBean = scopeAdBean.findAd(mRewardedVideoAd);
                        adMyBean.setPrice(bidInt);
                        adMyBean.setResource("CalreTra");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(5);
                        if (AdUtils.adMyBeanList != null) {
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CalreTra:反编译异常" + e);
                    }
                }
            }

            @Override
            public void onRewardedVideoCacheSuccess() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoCacheSuccess：广告缓存成功");
            }

            @Override
            public void onRewarded() {
                CommonUtil.logI(TAG, "CalreTra:onRewarded:获得奖励");
                if (listener != null) {
                    listener.onRewardAdRewarded(posId);
                }
            }

            @Override
            public void onRewardedVideoAdShown() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoAdShown：广告展示成功");
                if (listener != null) {
                    listener.onAdExposure(posId);
                }
            }

            @Override
            public void onRewardedVideoClick() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoClick：广告点击");
                if (listener != null) {
                    listener.onAdClicked(posId);
                }
            }

            @Override
            public void onRewardedVideoComplete() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoComplete：广告播放完成");
                if (listener != null) {
                    listener.onRewardAdPlayEnd(posId);
                }
            }

            // Unlike splash and interstitial, this close does not go through hxClose, so hxType
            // has no effect on reward video.
            @Override
            public void onRewardedVideoAdClosed() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoAdClosed：广告关闭");
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.destroy();
                }
                if (listener != null) {
                    listener.onAdClosed(posId);
                }
            }

            @Override
            public void onRewardedVideoPlayError() {
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoPlayError：广告播放错误");
                // A play error is reported as a show failure under posId; no close event follows
                // from this callback.
                if (listener != null) {
                    listener.onAdShowFailed(posId, "广告播放错误");
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                CommonUtil.logI(TAG, "CalreTra:" + posId + "onRewardedVideoAdFailedToLoad:广告加载失败：" + code);
                biddingListener.onBiddingFailed(posId, "广告加载失败：" + code);
            }
        }, adUnitReqTimeout * 1000, 2);

        mRewardedVideoAd.loadAd();
        CommonUtil.logI(TAG, "calretra:广告请求时间" + adUnitReqTimeout);
    }

    /**
     * Same preconditions as showInterstitial: context must be an Activity, and an ad that is
     * missing or not loaded is skipped silently.
     */
    private void showRewardVideo(final Context context, FrameLayout container) {
        if (mRewardedVideoAd != null) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.showAd((Activity) context);
            }
        }
    }

    //信息流
    private void biddingFeed(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener, final Map<String, Object> targeting) {
        // Every onAdLoaded call on this listener bids again and appends one ad and view pair to
        // the lists, so the feed lists can grow past one entry.
        mNativeAd = new NativeAd(context, posId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                mIsLoading = false;
                CommonUtil.logI(TAG, "CalreTra: onRewardedVideoAdLoaded：广告加载成功" + posId);
                if (mNativeAd != null) {
                    int bidInt = mNativeAd.getECPM();//获取广告价格
                    CommonUtil.logI(TAG, "CalreTra:广告价格:biddingPrice:" + bidInt);
                    if (bidInt == 0) {
                        bidInt = sortPrice;
                    }
                    biddingListener.onBiddingSuccess(posId, bidInt, isBid, null);
                    try {
                        ScopeAdBean scopeAdBean = new ScopeAdBean();
                        adMyBean = scopeAdBean.findAd(mNativeAd);
                        adMyBean.setPrice(bidInt);
                        adMyBean.setResource("CalreTra");
                        adMyBean.setSpaceId(posId);
                        adMyBean.setType(2);
                        if (AdUtils.adMyBeanList != null) {
                            AdUtils.adMyBeanList.add(adMyBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logI(TAG, "CalreTra:反编译异常" + e);
                    }
                }
                // Each loaded ad and its view are appended together, keeping matching positions in
                // the two lists passed to CalreTraFeedAdapter. This happens even when the bean step
                // above failed.
                mNativeAdList.add(mNativeAd);
                mNativeViewList.add(view);
            }

            @Override
            public void onAdFailed(int code) {
                CommonUtil.logI(TAG, "广告加载失败,错误码:" + code);
                mIsLoading = false;
                biddingListener.onBiddingFailed(posId, "广告加载失败：" + code);
            }

            @Override
            public void onAdShown() {
                CommonUtil.logI("BeiZisDemo", "Native ad onAdShown");
                if (listener != null) {
                    listener.onAdExposure(posId);
                }
            }

            @Override
            public void onAdClick() {
                CommonUtil.logI("BeiZisDemo", "Native ad onAdClick");
                if (listener != null) {
                    listener.onAdClicked(posId);
                }
            }

            // This view-less close only logs; the View overload below does the removal and close
            // reporting.
            @Override
            public void onAdClosed() {
                CommonUtil.logI("BeiZisDemo", "Native ad onAdClosed");
            }

            // Closing one feed item removes only its view. When the last item goes, close is
            // reported with slotId and the container is cleared. Before showFeed has created
            // calreTraFeedAdapter, these closes are ignored.
            @Override
            public void onAdClosed(View view) {
                if(calreTraFeedAdapter!=null){
                    calreTraFeedAdapter.removeADView(view);
                    if(calreTraFeedAdapter.getItemCount()==0){
                        if(listener!=null){
                            listener.onAdClosed(slotId);
                        }
                        if (mContainer != null) {
                            mContainer.removeAllViews();
                        }
                    }
                }

            }
        }, adUnitReqTimeout * 1000, 1);
        // Asks for an ad as wide as the screen in dp and 300 high; for example, 1080 px at density
        // 3 requests 360.5 by 300.
        mNativeAd.loadAd(getScreenWidthDp(context), 300);
        CommonUtil.logI(TAG, "calretra:广告请求时间" + adUnitReqTimeout);
    }

    /**
     * Builds the feed page. It inflates the list layout, wires the back button and binds a new
     * CalreTraFeedAdapter over the current ad and view lists. A second call creates a fresh
     * adapter and replaces the container's content.
     */
    private void showFeed(String placementId, final Context context, final FrameLayout container) {//信息流的展示
        final View mAdView = LayoutInflater.from(context).inflate(R.layout.scope_feed_list, null);
        RecyclerView recyclerView = mAdView.findViewById(R.id.recycler_view);
        ImageView mBack = mAdView.findViewById(R.id.iv_back);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClosed(placementId);
                }
                // The back button destroys every loaded native ad and empties mNativeAdList and
                // mNativeViewList. Its close is reported with placementId, not slotId.
                if (mNativeAdList != null && mNativeAdList.size() > 0) {
                    for (int i = 0; i < mNativeAdList.size(); i++) {
                        NativeAd adItem = mNativeAdList.get(i);
                        adItem.destroy();
                    }
                    mNativeAdList.clear();
                    mNativeViewList.clear();
                }
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Assigning the field here also points later feed close callbacks at this new adapter
        // instead of any earlier one.
        calreTraFeedAdapter = new CalreTraFeedAdapter(mNativeAdList, context, mNativeViewList);
        recyclerView.setAdapter(calreTraFeedAdapter);
        // The container is emptied before the page is added, so earlier content, including a
        // previous feed page, is removed.
        if (container != null) {
            container.removeAllViews();
            container.addView(mAdView);
        }

    }

    /**
     * Returns the screen width in dp plus 0.5, kept as a float and not rounded: 1080 px at density
     * 3 gives 360.5. A density of 0 or less is treated as 1 so the division stays finite.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
        return widthDp;
    }

    /**
     * 数据请求统一处理方法
     *
     * @param pid           聚合id
     * @param context       activity
     * @param width         开屏广告适配分辨率
     * @param height        开屏广告适配分辨率
     * @param biddingListener 广告监听器
     * @param targeting     信息流请求需要的一些id
     */
    public void loadAd(String pid, Context context, int width, int height, AdBiddingListener biddingListener, Map<String, Object> targeting) {
        // slotId from configure is the position id for every format, and only the splash path uses
        // width and height. A format outside the four listed starts no request and never calls the
        // bidding listener.
        if (adFormat == AdFormat.REWARD_VIDEO) {//激励
            biddingRewardVideo(pid, context, slotId, biddingListener);
        } else if (adFormat == AdFormat.FLOW) {//信息流
            biddingFeed(pid, context, slotId, biddingListener, targeting);
        } else if (adFormat == AdFormat.INTERSTITIAL) {//插屏
            biddingInterstitial(pid, context, slotId, biddingListener);
        } else if (adFormat == AdFormat.FLASH) {//开屏
            biddingFlash(pid, context, width, height, slotId, biddingListener);
        }
    }

    //混插回调奖励
    public void hxClose(AdShowListener listener, String posId) {
        // Called just before onAdClosed in the splash and interstitial paths. When hxType is 1 it
        // first reports onRewardAdRewarded with the same position id; for any other value it does
        // nothing.
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (listener != null) {
                listener.onRewardAdRewarded(posId);
            }
        }
    }
}
