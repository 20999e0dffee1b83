/*
 * Adapts the GDT ad SDK to the AdNetworkAdapter contract for splash, banner, interstitial,
 * rewarded video, template feed and draw feed ads. A caller runs configure first, then fetchBid;
 * fetchBid starts the SDK once per process, using flags on CommonUtil to coordinate, and loadAd
 * dispatches on adFormat to a bidding method. Each bidding method builds the SDK object and
 * reports a price or a failure to the AdBiddingListener. loadAdBlocking hands back the loaded
 * object and showAd displays it, storing the AdShowListener and container in fields that the
 * load-time SDK callbacks read to forward exposure, click, close and reward events. The template
 * feed keeps every loaded view in one list shared with a RecyclerView adapter, while the draw feed
 * keeps a single view.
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
import com.elrino.sdk.feed.GdtFeedAdapter;
import com.elrino.sdk.utils.AdMyBean;
import com.elrino.sdk.utils.AdUtils;
import com.elrino.sdk.utils.CommonUtil;
import com.elrino.sdk.utils.GdtAdBean;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优量汇（广点通）
 * 1、开屏
 * 2、banner
 * 3、插屏
 * 4、全屏
 * 5、原生模板（信息流）
 * 6、激励视频
 * 7、draw信息流
 */
public final class GdtAdapter implements AdNetworkAdapter {


    /**
     * Log tag shared by every CommonUtil.logI call in the adapter; most messages also carry a
     * "GDT:" prefix.
     */
    private static final String TAG = "AdNetworkAdapter";
    /**
     * Assigned in biddingFlash before the fetch starts, so it is non-null after loadAd even if the
     * load later fails; showAd and loadAdBlocking read it.
     */
    private SplashAD splashAD;
    /**
     * Created in biddingInterstitial; which load and show calls apply to it depends on
     * interstitial_type.
     */
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Banner view created in biddingBanner and attached to the container only in showAd.
     */
    private UnifiedBannerView bannerView;
    /**
     * Rewarded video object created in biddingRewardVideo and played by showAd through showAD.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Assigned only in showFeed; the feed onADClosed callback uses it to refresh the list after
     * removing a closed view.
     */
    private GdtFeedAdapter mAdapter;
    /**
     * The single draw-feed view, set only when a draw load returns at least one view.
     */
    private NativeExpressADView drawAd;
    /**
     * Placement id from configure; loadAd passes it to every bidding method as posId, so posId and
     * slotId carry the same value in callbacks.
     */
    private String slotId;
    /**
     * Public field that none of the shown methods read.
     */
    public int ITEMS_COUNT = 30;
    /**
     * Number of template feed ads requested by biddingFeed; overwritten by the "feedNumber" map
     * entry when a map is passed, and otherwise it keeps its last value.
     */
    public int AD_COUNT = 1; // 一次拉取 1 条广告
    /**
     * Public field that none of the shown methods read.
     */
    public int FIRST_AD_POSITION = 1;
    /***
     * Feed流广告请求状态
     */
    private boolean mIsLoading = true;
    /****
     * 信息流模板广告
     */
    private NativeExpressAD mADManager;
    /**
     * Accumulates every view returned by template feed loads, since each load appends with addAll.
     * The same list object is handed to GdtFeedAdapter, so removals made in onADClosed appear in
     * the RecyclerView after notifyDataSetChanged.
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * 广告格式
     */
    private AdFormat adFormat;
    /**
     * Always "GDT" after configure, whatever name the caller passed.
     */
    private String adNetworkId;
    /**
     * Stored by fetchBid; the bidding callbacks use the listener captured as a parameter, not this
     * field.
     */
    private AdBiddingListener mBiddingListener;
    /**
     * Null until showAd runs, which is why every load-time callback checks it before forwarding an
     * event.
     */
    private AdShowListener mListener;
    /**
     * Container from the last showAd; the feed close callback empties it once the last feed view
     * is closed.
     */
    private FrameLayout mContainer;
    /**
     * Fallback price reported when the SDK returns an eCPM of 0.
     */
    private int sortPrice;
    private int hxType;
    private int minPrice;
    /**
     * Passed through unchanged to onBiddingSuccess.
     */
    private int isBid;
    /**
     * Selects the interstitial mode: 1 loads and shows the half-screen ad, any other value the
     * full-screen ad.
     */
    private int interstitial_type;
    /**
     * Filled only by successful template feed and draw feed loads; the other formats reset it to
     * null on success.
     */
    private AdMyBean adMyBean = null;
    private int adUnitReqTimeout;

    /**
     * Returns adNetworkId, which configure always sets to "GDT".
     */
    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    @Override
    public void configure(Context context, String adNetworkId, String slotId, AdFormat adFormat, int sortPrice, int isBid, int minPrice, int interstitial_type, int hxType, int adUnitReqTimeout) {
        this.adNetworkId = "GDT";
        this.slotId = slotId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;//最小加载价格
        this.interstitial_type = interstitial_type;//插屏广告类型
        this.hxType = hxType;//混插广告位类型
        this.adUnitReqTimeout = adUnitReqTimeout;//广告位请求超时时间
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

    @Override
    public void initSDK(Context context, InitListener initListener) {
        CommonUtil.logI(TAG, "优量汇APPID:" + CommonUtil.gdtAppId);
        //关闭应用状态共享与读取
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Single-process mode is set before initialisation so the SDK starts with it.
        MultiProcessFlag.setMultiProcess(false);
        // initWithoutStart registers the app id; the start call below does the actual start and
        // delivers the result asynchronously.
        GDTAdSdk.initWithoutStart(context, CommonUtil.gdtAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                CommonUtil.logI(TAG, "GDT:initSDK, onStartSuccess:");
                // Forwards success; fetchBid's listener sets the shared init flags and then loads
                // the ad.
                initListener.onSuccess();
            }

            @Override
            public void onStartFailed(Exception e) {
                CommonUtil.logI(TAG, "GDT:initSDK, gdt onStartFailed:" + e);
                // The exception text is passed on as the failure message, which fetchBid turns
                // into a bidding failure.
                initListener.onFail("initSDK, gdt onStartFailed:" + e);
            }
        });
    }


    @Override
    public void fetchBid(String pid, final Context context, final int w, final int h, final AdBiddingListener biddingListener, final Map<String, Object> map, final FrameLayout frameLayout) {
        // 等待其他请求触发的初始化结束
        if (CommonUtil.gdtInitFirst) {
            // The deferred call re-runs fetchBid with the same arguments, so it checks both flags
            // again rather than assuming the start succeeded.
            CommonUtil.waitForInit(() -> fetchBid(pid, context, w, h, biddingListener, map, frameLayout));
            return;
        }
        this.mBiddingListener = biddingListener;
        if (!CommonUtil.gdtInit) {
            //判断初始化gdt
            CommonUtil.gdtInitFirst = true;
            initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logI(TAG, "Gdt：开始请求广告");
                    CommonUtil.gdtInit = true;
                    CommonUtil.gdtInitFirst = false;
                    // Loading only happens after a successful start, inside the callback.
                    loadAd(pid, context, w, h, biddingListener, map);
                }

                @Override
                public void onFail(String msg) {
                    // On failure both flags are cleared, so the next fetchBid tries to start the
                    // SDK again.
                    biddingListener.onBiddingFailed(slotId, msg);
                    CommonUtil.gdtInit = false;
                    CommonUtil.gdtInitFirst = false;
                }
            });
        } else {
            CommonUtil.logI(TAG, "Gdt：开始请求广告");
            // The SDK is already started, so the ad is loaded directly.
            loadAd(pid, context, w, h, biddingListener, map);
        }


    }

    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        Thread.sleep(50);
        switch (adFormat) {
            case FLASH://开屏广告
                return splashAD;
            case INTERSTITIAL://插屏广告
                return interstitialAD;
            case BANNER://banner广告
                return bannerView;
            case REWARD_VIDEO://激励广告
                return rewardVideoAD;
            case FLOW://信息流广告（模板）
                return mADManager;
            case DRAW://信息流广告（自渲染）
                return drawAd;
            default:
                return null;
        }
    }

    @Override
    public void showAd(String pid, Context context, FrameLayout frameLayout, Object object, AdShowListener listener, String slotId) {
        mListener = listener;
        mContainer = frameLayout;
        switch (adFormat) {
            case FLASH://开屏广告
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                // Shows the splash ad fetched earlier by fetchAdOnly inside the given container.
                splashAD.showAd(frameLayout);
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end, eCPM: %d, extra info: %s", pid, getNetworkName(), adFormat, splashAD.getECPM(), splashAD.getExtraInfo()));
                break;
            case INTERSTITIAL://插屏广告
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                // Uses the same interstitial_type test as biddingInterstitial, so the show call
                // matches how the ad was loaded.
                if (interstitial_type == 1) {
                    // The context must be an Activity; any other Context throws ClassCastException
                    // here.
                    interstitialAD.show((Activity) context);
                } else {
                    interstitialAD.showFullScreenAD((Activity) context);
                }
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end, eCPM: %d, extra info: %s", pid, getNetworkName(), adFormat, interstitialAD.getECPM(), interstitialAD.getExtraInfo()));
                break;
            case BANNER://banner广告
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                // Clears the container first so the banner becomes its only child.
                frameLayout.removeAllViews();
                frameLayout.addView(bannerView);
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end, eCPM: %d, extra info: %s", pid, getNetworkName(), adFormat, bannerView.getECPM(), bannerView.getExtraInfo()));
                break;
            case REWARD_VIDEO://激励广告
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                rewardVideoAD.showAD();
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end, eCPM: %d, extra info: %s", pid, getNetworkName(), adFormat, rewardVideoAD.getECPM(), rewardVideoAD.getExtraInfo()));
                break;
            case FLOW://信息流广告（模板）
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                // Unlike the other cases, no "end" log is written, because showFeed only builds
                // the list view.
                showFeed(slotId, context, frameLayout, listener);
                break;
            case DRAW://信息流广告（自渲染）
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(), adFormat));
                showDrawFeed(slotId, frameLayout, context, listener);
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(), adFormat));
                break;
        }
    }


    //开屏广告
    private void biddingFlash(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        // Creates the splash ad with an Activity cast from context and a listener that reports the
        // bid on load or failure. After showing, the same listener forwards exposure, click and
        // close events to mListener.
        splashAD = new SplashAD((Activity) context, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                CommonUtil.logI(TAG, "GDT:广告关闭");
                if (mListener != null) {
                    //判断是否混插预算广告
                    hxClose(mListener, posId);
                    mListener.onAdClosed(posId);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onNoAD: %s", pid, error.getErrorMsg()));
                // A missing splash ad is reported only as a bidding failure with the SDK's
                // message.
                biddingListener.onBiddingFailed(posId, error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                CommonUtil.logI(TAG, "GDT:广告展示成功");
            }


            @Override
            public void onADExposure() {
                CommonUtil.logI(TAG, "GDT:广告曝光成功" + posId + String.format("pid: %s, load ad onADExposure", pid));
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, load ad onADReceive", pid));
                // The eCPM is logged before the fallback is applied. With getECPM 0 and sortPrice
                // 150 the bid is 150; with getECPM 320 the bid stays 320.
                int ecpm = splashAD.getECPM();
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, splashAD.getExtraInfo()));
                if (ecpm == 0) {
                    ecpm = sortPrice;
                }
                biddingListener.onBiddingSuccess(posId, ecpm, isBid, splashAD.getExtraInfo());
                // Splash ads do not produce an AdMyBean, so any bean left by an earlier feed load
                // is dropped.
                adMyBean = null;
            }

            @Override
            public void onADClicked() {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, load ad onADClicked", pid));
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onADTick(long l) {
            }
        });
        // Loads the splash ad without displaying it; showAd displays it later.
        splashAD.fetchAdOnly();
    }


    /**
     * 插屏广告的使用
     * <p>
     * 回调方法UnifiedInterstitialADListener
     */
    //插屏广告
    private void biddingInterstitial(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        //插屏广告
        interstitialAD = new UnifiedInterstitialAD((Activity) context, posId, new UnifiedInterstitialADListener() {
            //广告加载
            @Override
            public void onADReceive() {
                // Fires when the interstitial loads. The price comes from getECPM, with sortPrice
                // used when that is 0, and the success is reported along with the SDK's extra
                // info.
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                int ecpm = interstitialAD.getECPM();
                CommonUtil.logI(TAG, "GDT:广告价格：" + ecpm);
                if (ecpm == 0) {
                    ecpm = sortPrice;
                }
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, interstitialAD.getExtraInfo()));
                biddingListener.onBiddingSuccess(posId, ecpm, isBid, interstitialAD.getExtraInfo());
                adMyBean = null;

            }

            //广告缓存完成回调
            @Override
            public void onVideoCached() {
                CommonUtil.logI(TAG, "GDT:缓存完成");
            }

            //广告加载失败回调
            @Override
            public void onNoAD(AdError error) {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onNoAD: %s", pid, error.getErrorMsg()));
                // Load failure goes to the bidding listener, not the show listener.
                biddingListener.onBiddingFailed(posId, error.getErrorMsg());
            }

            //广告展开回调
            @Override
            public void onADOpened() {
                CommonUtil.logI(TAG, "GDT:广告展开成功");
            }

            //广告曝光回调
            @Override
            public void onADExposure() {
                CommonUtil.logI(TAG, "GDT:广告曝光成功" + posId + String.format("pid: %s, load ad onADExposure", pid));
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onADClicked() {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, load ad onADClicked", pid));
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }

            }

            //广告离开应用
            @Override
            public void onADLeftApplication() {
            }

            //广告关闭
            @Override
            public void onADClosed() {
                CommonUtil.logI(TAG, "GDT:广告关闭");
                if (mListener != null) {
                    // Same order as the splash close: hxClose may send a reward before onAdClosed.
                    hxClose(mListener, posId);
                    mListener.onAdClosed(posId);
                }
            }

            //广告渲染成功
            @Override
            public void onRenderSuccess() {
                CommonUtil.logI(TAG, "GDT:广告渲染成功" + posId);
            }

            @Override
            public void onRenderFail() {
                CommonUtil.logI(TAG, "GDT:广告渲染失败" + posId);
                if (mListener != null) {
                    // A render failure happens after the bid, so it is reported to the show
                    // listener as onAdShowFailed rather than as a bidding failure.
                    mListener.onAdShowFailed(posId, "广告渲染失败");
                }
            }
        });
        //加载插屏广告
        if (interstitial_type == 1) {
            // interstitial_type 1 loads the half-screen ad via loadAD; any other value loads the
            // full-screen ad, and showAd applies the same test when showing.
            CommonUtil.logI(TAG, "GDT:加载半屏广告");
            interstitialAD.loadAD();
        } else {
            CommonUtil.logI(TAG, "GDT:加载全屏广告");
            interstitialAD.loadFullScreenAD();
        }
    }


    //横幅广告
    private void biddingBanner(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        //横幅广告
        bannerView = new UnifiedBannerView((Activity) context, posId, new UnifiedBannerADListener() {
            //广告接收失败
            @Override
            public void onNoAD(AdError error) {
                // The message joins the error code and the text with no separator, so code 10 with
                // text "x" becomes "10x".
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onNoAD: %s", pid, error.getErrorCode() + error.getErrorMsg()));
                CommonUtil.logI(TAG, "GDT:广告失败：" + error.getErrorCode() + error.getErrorMsg());
                biddingListener.onBiddingFailed(posId, error.getErrorCode() + error.getErrorMsg());
            }

            //广告加载成功
            @Override
            public void onADReceive() {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                int ecpm = bannerView.getECPM();
                CommonUtil.logI(TAG, "GDT:广告价格：" + ecpm);
                if (ecpm == 0) {
                    ecpm = sortPrice;
                }
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, bannerView.getExtraInfo()));
                // Same pricing rule as the other formats: getECPM, or sortPrice when that is 0.
                biddingListener.onBiddingSuccess(posId, ecpm, isBid, bannerView.getExtraInfo());
                adMyBean = null;
            }

            //曝光
            @Override
            public void onADExposure() {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADExposure：广告曝光", pid));
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            //关闭
            @Override
            public void onADClosed() {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, 广告关闭", pid));
                if (mListener != null) {
                    // Banner close does not call hxClose, so no mixed-insertion reward is sent for
                    // banners.
                    mListener.onAdClosed(posId);
                }
            }

            //广告点击
            @Override
            public void onADClicked() {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, 广告点击", pid));
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            //广告离开应用程序
            @Override
            public void onADLeftApplication() {
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, load ad onADLeftApplication", pid));
            }
        });
        bannerView.loadAD();
    }

    /**
     * Builds the rewarded video with a plain Context rather than an Activity cast. It reports the
     * bid only after the load also passes isValid, and after showing it maps play start, exposure,
     * reward, click, completion and close onto mListener.
     */
    private void biddingRewardVideo(final String pid, final Context context, final String posId, final AdBiddingListener biddingListener) {
        //激励视频
        rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                int ecpm = rewardVideoAD.getECPM();
                CommonUtil.logI(TAG, "GDT:广告价格：" + ecpm);
                if (ecpm == 0) {
                    ecpm = sortPrice;
                }
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, rewardVideoAD.getExtraInfo()));
                boolean valid = rewardVideoAD.isValid();
                CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, reward video is valid: %s", pid, valid));
                // An ad that loads but is not valid counts as a failed bid with the message "not
                // valid", even though a price was computed.
                if (valid) {
                    biddingListener.onBiddingSuccess(posId, ecpm, isBid, rewardVideoAD.getExtraInfo());
                    adMyBean = null;
                } else {
                    CommonUtil.logI(TAG, "GDT:无效广告" + String.format("pid: %s, no valid ad", pid));
                    biddingListener.onBiddingFailed(posId, "not valid");
                }
            }

            @Override
            public void onVideoCached() {
                CommonUtil.logI(TAG, "GDT:广告缓存成功");
            }

            @Override
            public void onADShow() {
                if (mListener != null) {
                    // The SDK's show event is reported as the start of playback.
                    mListener.onRewardAdPlayStart(posId);
                }
                CommonUtil.logI(TAG, "GDT:onADShow");
            }

            @Override
            public void onADExpose() {
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
                CommonUtil.logI(TAG, "GDT:广告曝光成功");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (mListener != null) {
                    // The reward event is forwarded directly; hxType plays no part for rewarded
                    // video.
                    mListener.onRewardAdRewarded(posId);
                }
                CommonUtil.logI(TAG, "GDT:onReward");
            }

            @Override
            public void onADClick() {
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
                CommonUtil.logI(TAG, "GDT:onADClick");
            }

            @Override
            public void onVideoComplete() {
                if (mListener != null) {
                    mListener.onRewardAdPlayEnd(posId);
                }
                CommonUtil.logI(TAG, "GDT:onVideoComplete");
            }

            @Override
            public void onADClose() {
                if (mListener != null) {
                    // Close for rewarded video does not call hxClose.
                    mListener.onAdClosed(posId);
                }
                CommonUtil.logI(TAG, "GDT:onADClose");
            }

            @Override
            public void onError(AdError error) {
                // Every SDK error goes to the bidding listener, whether it arrives during loading
                // or during playback.
                biddingListener.onBiddingFailed(posId, error.getErrorCode() + error.getErrorMsg());
                CommonUtil.logI(TAG, "GDT:onError" + posId + error.getErrorCode() + error.getErrorMsg());
            }
        });
        //加载激励视频
        rewardVideoAD.loadAD();
    }


    //信息流广告（模板） 广点通广告请求
    private void biddingFeed(final String pid, Context context, final String posId, final AdBiddingListener biddingListener, final Map<String, Object> map) {
        // When a map is passed it must hold an Integer under "feedNumber", because the cast
        // unboxes it into AD_COUNT; without a map, AD_COUNT keeps its current value.
        if (map != null) {
            if (map != null) {
                AD_COUNT = (int) map.get("feedNumber");
            }
        }
        // Template feed ads are requested at full width with automatic height, unlike the draw
        // feed, which uses the caller's w and h.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(context, adSize, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                /**
                 * Feed流广告请求状态
                 */
                mIsLoading = false;
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                // Price and validity come only from the first returned view. For example, three
                // views whose first has eCPM 0, with sortPrice 80, bid 80 if that first view is
                // valid.
                if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                    int ecpm = nativeExpressADViews.get(0).getECPM();
                    CommonUtil.logI(TAG, "GDT:广告价格：" + ecpm);
                    if (ecpm == 0) {
                        ecpm = sortPrice;
                    }
                    CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, nativeExpressADViews.get(0).getExtraInfo()));
                    boolean valid = nativeExpressADViews.get(0).isValid();
                    CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, reward video is valid: %s", pid, valid));
                    if (valid) {
                        biddingListener.onBiddingSuccess(posId, ecpm, isBid, nativeExpressADViews.get(0).getExtraInfo());
                        // The AdMyBean is built after success has already been reported; any
                        // exception is caught and logged, so the reported bid stands even if
                        // adMyBean is left incomplete.
                        try {
                            GdtAdBean gdtAdBean = new GdtAdBean();
                            adMyBean = gdtAdBean.findAd(nativeExpressADViews.get(0));
                            adMyBean.setPrice(ecpm);
                            adMyBean.setResource("Gdt");
                            adMyBean.setSpaceId(posId);
                            adMyBean.setType(2);
                            // The bean is added to the shared AdUtils list only when that list
                            // exists.
                            if (AdUtils.adMyBeanList != null) {
                                AdUtils.adMyBeanList.add(adMyBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.logI(TAG, "GDT:反编译异常" + e);
                        }
                    } else {
                        CommonUtil.logI(TAG, "GDT:无效广告" + String.format("pid: %s, no valid ad", pid));
                        biddingListener.onBiddingFailed(posId, "not valid");
                    }
                    // All returned views are appended to the shared list, whether or not the first
                    // one passed isValid.
                    mAdViewList.addAll(nativeExpressADViews);
                } else {
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onRenderFail" + "渲染广告失败: " + nativeExpressADView.toString());
                mIsLoading = false;
                // A render failure of any view is reported as a bidding failure.
                biddingListener.onBiddingFailed(posId, "渲染广告失败");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onRenderSuccess " + "渲染广告成功: " + nativeExpressADView.toString());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADExposure " + "广告曝光: " + nativeExpressADView.toString());
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADClicked " + "广告点击: " + nativeExpressADView.toString());
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADClosed " + "广告被关闭: " + nativeExpressADView.toString());
                /**
                 * 从列表移除已关闭的广告，全部关闭后清空容器
                 */
                mAdViewList.remove(nativeExpressADView);
                // Refreshes the RecyclerView built by showFeed, which shares mAdViewList, so the
                // closed view disappears from the list.
                mAdapter.notifyDataSetChanged();
                // Only after the last view is closed does the caller get onAdClosed, and then the
                // container is emptied.
                if (mAdViewList.size() == 0) {
                    if (mListener != null) {
                        mListener.onAdClosed(slotId);
                    }
                    if (mContainer != null) {
                        mContainer.removeAllViews();
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonUtil.logI(TAG, "onNoAD " + "广告加载失败: " + adError.getErrorCode() + adError.getErrorMsg());
                biddingListener.onBiddingFailed(posId, adError.getErrorCode() + adError.getErrorMsg());
                mIsLoading = false;
            }
        });
        // Requests AD_COUNT views in one call; the results arrive in onADLoaded above.
        mADManager.loadAD(AD_COUNT);
    }


    /**
     * Builds the feed screen: it inflates a layout holding a back button and a vertical
     * RecyclerView, binds a GdtFeedAdapter over the shared mAdViewList, and makes that layout the
     * container's only child.
     */
    private void showFeed(String placementId, Context context, FrameLayout frameLayout, AdShowListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.gdt_feed_list, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        ImageView iv_back = view.findViewById(R.id.iv_back);//返回按钮

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing back reports the close first, then tears down every feed view.
                if (listener != null) {
                    listener.onAdClosed(placementId);
                }
                // Each view is destroyed before the list is cleared, so no view remains referenced
                // after it has been destroyed.
                for (int i = 0; i < mAdViewList.size(); i++) {
                    mAdViewList.get(i).destroy();
                }
                mAdViewList.clear();
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list object, so later changes to mAdViewList are seen
        // after notifyDataSetChanged.
        mAdapter = new GdtFeedAdapter(mAdViewList, context, listener, placementId);
        mRecyclerView.setAdapter(mAdapter);//设置适配器

        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(view);//把recyclerView布局添加到frameLayout上
        }
    }

    //信息流广告（自渲染）
    private void biddingDrawFeed(final String pid, final Context context, final int w, final int h, final String posId, final AdBiddingListener biddingListener) {
        // The draw ad uses the caller's width and height, as passed through fetchBid and loadAd.
        ADSize adSize = new ADSize(w, h);
        NativeExpressAD drawAdManager = new NativeExpressAD(context, adSize, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                CommonUtil.logI(TAG, "GDT:" + posId + String.format("pid: %s, load ad onADReceive", pid));
                if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                    // drawAd is assigned before the validity check, so an invalid ad still stays
                    // in the field, and loadAdBlocking returns it.
                    drawAd = nativeExpressADViews.get(0);
                    int ecpm = drawAd.getECPM();
                    CommonUtil.logI(TAG, "GDT:广告价格：" + ecpm);
                    if (ecpm == 0) {
                        ecpm = sortPrice;
                    }
                    CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, onADReceive, eCPM: %d, extra info: %s", pid, ecpm, drawAd.getExtraInfo()));
                    boolean valid = drawAd.isValid();
                    CommonUtil.logI(TAG, "GDT:" + String.format("pid: %s, reward video is valid: %s", pid, valid));
                    if (valid) {
                        // Pricing and the AdMyBean record follow the same steps as the template
                        // feed, using the single draw view.
                        biddingListener.onBiddingSuccess(posId, ecpm, isBid, drawAd.getExtraInfo());
                        try {
                            GdtAdBean gdtAdBean = new GdtAdBean();
                            adMyBean = gdtAdBean.findAd(drawAd);
                            adMyBean.setPrice(ecpm);
                            adMyBean.setResource("Gdt");
                            adMyBean.setSpaceId(posId);
                            adMyBean.setType(2);
                            if (AdUtils.adMyBeanList != null) {
                                AdUtils.adMyBeanList.add(adMyBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.logI(TAG, "GDT:反编译异常" + e);
                        }
                    } else {
                        CommonUtil.logI(TAG, "GDT:无效广告" + String.format("pid: %s, no valid ad", pid));
                        biddingListener.onBiddingFailed(posId, "not valid");
                    }
                } else {
                    biddingListener.onBiddingFailed(posId, "暂无广告");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onRenderFail" + "渲染广告失败: " + nativeExpressADView.toString());
                biddingListener.onBiddingFailed(posId, "渲染广告失败");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onRenderSuccess " + "渲染广告成功: " + nativeExpressADView.toString());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADExposure " + "广告曝光: " + nativeExpressADView.toString());
                if (mListener != null) {
                    mListener.onAdExposure(posId);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADClicked " + "广告点击: " + nativeExpressADView.toString());
                if (mListener != null) {
                    mListener.onAdClicked(posId);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                CommonUtil.logI(TAG, "onADClosed " + "广告被关闭: " + nativeExpressADView.toString());
                /**
                 * 释放 ExpressADView 资源
                 */
                if (drawAd != null) {
                    // The view's SDK resources are released before the caller is told the ad
                    // closed.
                    drawAd.destroy();
                }
                if (mListener != null) {
                    mListener.onAdClosed(slotId);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                CommonUtil.logI(TAG, "onNoAD " + "广告加载失败: " + adError.getErrorCode() + adError.getErrorMsg());
                biddingListener.onBiddingFailed(posId, adError.getErrorCode() + adError.getErrorMsg());
            }
        });
        // Requests exactly one draw ad.
        drawAdManager.loadAD(1);
    }

    /**
     * Displays the loaded draw ad. It renders the view and maps video start and completion to
     * onRewardAdPlayStart and onRewardAdPlayEnd, and video errors to onAdShowFailed. If no draw ad
     * was loaded it does nothing and sends no callback.
     */
    private void showDrawFeed(String placementId, FrameLayout frameLayout, Context context, AdShowListener listener) {
        if (drawAd != null) {
            //首先调用render方法渲染广告
            drawAd.render();
            drawAd.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    CommonUtil.logI(TAG, "Gdt:开始播放视频");
                    if (listener != null) {
                        listener.onRewardAdPlayStart(placementId);
                    }
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    CommonUtil.logI(TAG, "Gdt:播放视频完成");
                    if (listener != null) {
                        listener.onRewardAdPlayEnd(placementId);
                    }
                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    CommonUtil.logI(TAG, "Gdt:播放视频错误" + adError.getErrorCode() + adError.getErrorMsg());
                    if (listener != null) {
                        // The error code and message are joined with no separator, as in the load
                        // failures.
                        listener.onAdShowFailed(placementId, adError.getErrorCode() + adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                }
            });
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                // The container is emptied first, so the draw view becomes its only child.
                frameLayout.addView(drawAd);//把ExpressADView添加到容器中
            }
        }
    }

    /**
     * Dispatches to the bidding method for adFormat, always passing slotId as the placement. w and
     * h matter only for the draw feed and map only for the template feed; a format with no case
     * starts no request and never calls the bidding listener.
     */
    public void loadAd(String pid, final Context context, int w, int h, final AdBiddingListener biddingListener, Map<String, Object> map) {
        switch (adFormat) {
            case FLASH://开屏广告
                biddingFlash(pid, context, slotId, biddingListener);
                break;
            case INTERSTITIAL://插屏广告
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;
            case BANNER://banner广告
                biddingBanner(pid, context, slotId, biddingListener);
                break;
            case REWARD_VIDEO://激励广告
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;
            case FLOW://信息流广告（模板）
                biddingFeed(pid, context, slotId, biddingListener, map);
                break;
            case DRAW://信息流广告（自渲染）
                biddingDrawFeed(pid, context, w, h, slotId, biddingListener);
                break;
        }
    }

    /**
     * Sends a reward callback only when hxType is 1; the splash and interstitial close handlers
     * call it just before onAdClosed.
     */
    public void hxClose(AdShowListener mListener, String placementId) {
        if (hxType == 1) {
            CommonUtil.logI(TAG, "混插回调奖励");
            if (mListener != null) {
                mListener.onRewardAdRewarded(placementId);
            }
        }
    }

}
