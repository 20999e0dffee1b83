/*
 * Adapts the Octopus ad library to the SDK's adapter interface, so one instance serves one ad slot
 * of one format. configure records the slot and pricing settings. fetchBid makes sure the library
 * is initialised once per process, using flags held in CommonUtil, and then calls loadAd. loadAd
 * sends the request, by AdFormat, to a per-format loader that builds the library ad object and
 * reports its price or error to the AdBiddingListener. showAd later stores the AdShowListener and
 * calls the matching show method. The loaded ad objects and native responses are kept in fields so
 * the show step can reach what the load step produced, which means calls must run in the order
 * configure, fetchBid, showAd.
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
import com.octopus.ad.BannerAd;
import com.octopus.ad.BannerAdListener;
import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.OctLocation;
import com.octopus.ad.model.ShakeValue;

import java.util.Map;

public class AdOctopusAdapter implements AdNetworkAdapter{

    /**
     * Logs from this adapter use the interface name as their tag, not the class name.
     */
    private static final String TAG = "AdNetworkAdapter";

    /**
     * Set only by showAd. The loader callbacks read this field when they fire, so exposure, click
     * or close events that arrive before showAd has run are dropped by their null checks.
     */
    private AdShowListener showListener;
    /**
     * Always "Octopus" once configure has run, and null before that; returned by getNetworkName.
     */
    private String adNetworkId;
    /**
     * The adId given to configure. loadAd passes it as posId to every loader, so it is both the
     * library position id and the id reported in load callbacks.
     */
    private String slotId;
    private AdFormat adFormat;
    private int sortPrice;
    /**
     * Not interpreted here; it is handed unchanged to each onBiddingSuccess call.
     */
    private int isBid;
    private int minPrice;
    //是否混插回调成功，1：混插回调，其它：混插不回调
    private int hxType;
    private int adUnitReqTimeout;

    /**
     * Each loader assigns one of these fields, replacing any earlier object of that format. The
     * show methods and loadAdBlocking read them back.
     */
    private RewardVideoAd mRewardVideoAd;
    private SplashAd mSplashAd;
    private BannerAd mBannerAd;
    private NativeAd mNativeAd;
    /**
     * Native response from a banner load. showBanner needs it to be non-null, and displays nothing
     * otherwise.
     */
    private NativeAdResponse mResponse;
    private FullScreenVideoAd mFullScreenVideoAd;

    @Override
    public String getNetworkName() {
        return adNetworkId;
    }

    @Override
    public String getAdId() {
        return slotId;
    }

    /**
     * Only records settings. The context, appId and height arguments are not kept, and the
     * library's app id is read from CommonUtil in initSDK instead.
     */
    @Override
    public void configure(Context context, String appId, String adId, AdFormat adFormat, int sortPrice, int isBid, int minPrice, int height, int hxType, int timeout) {
        this.adNetworkId = "Octopus";
        this.slotId = adId;
        this.adFormat = adFormat;
        this.sortPrice = sortPrice;
        this.isBid = isBid;
        this.minPrice = minPrice;
        this.hxType = hxType;
        this.adUnitReqTimeout = timeout;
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

    /**
     * Every controller override below defers to the superclass, so the library's own defaults
     * decide what data it may collect. After init, the library request timeout is set to 5000 ms
     * and onSuccess is called at once. onFail is never called from here.
     */
    @Override
    public void initSDK(Context context, InitListener listener) {
        //章鱼 SDK 初始化，需先初始化后才可加载广告
        CommonUtil.logE(TAG, "章鱼APPID:" + CommonUtil.octopusAppId);
        // The app id comes from a static field in CommonUtil, so every adapter instance
        // initialises the library with the same id.
        Octopus.init(context, CommonUtil.octopusAppId, new OctopusAdSdkController() {
            @Override
            public boolean isCanUseAppList() {
                //返回是否可以采集app安装列表数据
                return super.isCanUseAppList();
            }

            @Override
            public OctLocation getLocation() {
                //返回经纬度数据
                return super.getLocation();
            }

            @Override
            public boolean isCanUseLocation() {
                //返回是否可以采集定位数据
                return super.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                //返回是否可以采集手机信息数据
                return super.isCanUsePhoneState();
            }


            @Override
            public String getImei() {
                //返回手机imei信息
                return super.getImei();
            }

            @Override
            public String getOaid() {
                //返回手机oaid信息
                return super.getOaid();
            }

            @Override
            public boolean isCanUseOaid() {
                //返回是否可以采集oaid
                return super.isCanUseOaid();
            }

            @Override
            public boolean isCanShake() {
                //返回是否可以采集摇一摇数据
                return super.isCanShake();
            }

            @Override
            public ShakeValue getShakeValue() {
                //返回摇一摇数据
                return super.getShakeValue();
            }

            @Override
            public String getAuthorities() {
                //返回 FileProvider 的 authorities
                return super.getAuthorities();
            }

            @Override
            public boolean isUseHttps() {
                //返回是否使用https
                return super.isUseHttps();
            }

            @Override
            public boolean isShowFeedBack() {
                // 是否开屏反馈
                return super.isShowFeedBack();
            }
        });

        //设置超时
        Octopus.setTimeout(5000);

        // Runs on the calling thread straight after init returns. When reached from fetchBid, the
        // success callback, including loadAd, therefore runs while the class lock is still held.
        listener.onSuccess();
    }

    /**
     * Spins while octopusInitFirst is set, then takes the class lock and either initialises the
     * library and loads, or loads directly. The width, height, extraInfo and layout are passed
     * through to loadAd unchanged.
     */
    @Override
    public void fetchBid(String pid, final Context context, final int width, final int height, final AdBiddingListener biddingListener, final Map<String, Object> extraInfo, final FrameLayout layout) {
        // 等待其它请求触发的初始化结束
        while (CommonUtil.octopusInitFirst){

        }
        // Locking on the class rather than the instance means two adapters cannot both see
        // octopusInit as false and both initialise. Because initSDK reports success synchronously,
        // both flags are settled before the lock is released.
        synchronized (AdOctopusAdapter.class) {
        // Only the first caller runs initSDK. Later callers skip to loadAd.
        if(!CommonUtil.octopusInit){
            // Raised before init so other threads entering fetchBid wait in the spin loop until it
            // is cleared.
            CommonUtil.octopusInitFirst = true;
            this.initSDK(context, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonUtil.logE(TAG, "Octopus：开始请求广告");
                    // Marked initialised before loading, so later fetchBid calls take the direct
                    // path.
                    CommonUtil.octopusInit = true;
                    CommonUtil.octopusInitFirst = false;
                    // The load runs inside the success callback, so no request is sent before init
                    // has reported success.
                    loadAd(pid, context, width, height, biddingListener, extraInfo, layout);
                }

                @Override
                public void onFail(String errorMsg) {
                    // The failure is reported under slotId. Both flags are then reset so a later
                    // fetchBid retries initialisation.
                    biddingListener.onBiddingFailed(slotId,errorMsg);
                    CommonUtil.octopusInit = false;
                    CommonUtil.octopusInitFirst = false;
                }
            });
        }else{
            CommonUtil.logE(TAG, "Octopus：开始请求广告");
            loadAd(pid, context, width, height, biddingListener, extraInfo, layout);
        }
        }
    }

    /**
     * Does not start a load. It waits 50 ms and then returns whatever object the last loader
     * stored for this format. The result is null if no loader has run yet, or if the format is not
     * one of the five handled.
     */
    @Override
    public Object loadAdBlocking(Context context) throws Exception {
        Thread.sleep(50L);
        switch (adFormat){
            case FLASH:
                return this.mSplashAd;
            case FLOW:
                return this.mNativeAd;
            case REWARD_VIDEO:
                return this.mRewardVideoAd;
            case BANNER:
                // For banners the BannerAd object is returned, not the mResponse whose view
                // showBanner displays.
                return this.mBannerAd;
            case INTERSTITIAL:
                return this.mFullScreenVideoAd;
            default:
                return null;
        }
    }

    /**
     * The listener is stored first because the load-time callbacks for splash, interstitial and
     * reward ads read the field. Each branch logs start and end around its show call. customSid,
     * not pid, is handed to the show methods as their id, so failures and banner or feed events
     * are reported under customSid. Splash, interstitial and reward events, created at load time,
     * report slotId instead.
     */
    @Override
    public void showAd(String pid, Context context, FrameLayout layout, Object adResponse, AdShowListener showListener, String customSid) {
        //缓存展示回调
        this.showListener = showListener;
        switch (adFormat){
            case FLASH:
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(),adFormat));
                showFlash(customSid, context, layout, showListener);
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(),adFormat));
                break;
            case FLOW:
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(),adFormat));
                showFeedVideo(customSid, context, layout, showListener);
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(),adFormat));
                break;
            case REWARD_VIDEO:
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(),adFormat));
                showRewardVideo(customSid, context, layout, showListener);
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(),adFormat));
                break;
            case INTERSTITIAL:
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(),adFormat));
                showInterstitial(customSid, context, layout, showListener);
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(),adFormat));
                break;
            case BANNER:
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, start", pid, getNetworkName(),adFormat));
                // The banner method takes the layout before the context, unlike the other show
                // methods.
                showBanner(customSid, layout, context, showListener);
                CommonUtil.logI(TAG, "Octopus:" + String.format("pid: %s, network: %s, ad format: %s, show ad, end", pid, getNetworkName(),adFormat));
                break;
        }
    }

    /**
     * 章鱼 开屏广告
     * @param pid
     * @param context
     * @param width
     * @param height
     * @param posId
     * @param biddingListener
     * @param flowLayout
     */
    private void biddingFlash(String pid, final Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener, final FrameLayout flowLayout) {
        /**
         * 构造SplashAd对象，广告展示位置为传入的flowLayout
         */
        mSplashAd = new SplashAd(context, slotId, flowLayout, new SplashAdListener() {
            // The price is read from the held SplashAd. If that field is still null when this
            // fires, no bidding result is reported at all.
            @Override
            public void onAdLoaded() {
                CommonUtil.logI(TAG, "Octopus:广告加载成功:" + posId);
                if(mSplashAd!=null){
                    int biddingPrice = mSplashAd.getPrice();
                    CommonUtil.logI(TAG, "Octopus:广告价格:biddingPrice:" + biddingPrice);
                    // The last argument is always null here, as it is in every loader of this
                    // adapter.
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {//广告缓存完成
                CommonUtil.logI(TAG, "Octopus:素材缓存完成:" + b);
            }

            // Exposure is forwarded only if showAd has already stored a listener.
            @Override
            public void onAdShown() {//广告展示回调
                CommonUtil.logI(TAG, "Octopus:广告展示");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            // The library error code is appended to the failure message, e.g. code 3 gives
            // "广告加载失败:错误码：3".
            @Override
            public void onAdFailedToLoad(int i) {//广告加载失败
                CommonUtil.logI(TAG, "Octopus:广告加载失败:错误码：" + i);
                biddingListener.onBiddingFailed(posId,"广告加载失败:错误码：" + i);
            }

            // The ad is destroyed first. hxClose then runs before onAdClosed, so a mixed-insertion
            // reward reaches the listener ahead of the close event.
            @Override
            public void onAdClosed() {//广告关闭回调
                CommonUtil.logI(TAG, "Octopus:广告关闭回调");
                if (mSplashAd != null) {
                    mSplashAd.destroy();
                }
                if (showListener != null) {
                    hxClose(showListener,posId);
                    showListener.onAdClosed(posId);
                }
            }

            @Override
            public void onAdClicked() {
                CommonUtil.logI(TAG, "Octopus:广告点击回调");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdTick(long l) {
                CommonUtil.logI(TAG, "Octopus:剩余时间:" + l);
            }
        });

        // The splash is built with the container passed to the loader. showFlash therefore only
        // triggers the display and does not attach a view itself.
        mSplashAd.openAdInNativeBrowser(true);
    }



    /**
     * The context and layout arguments are not used, because the splash draws into the container
     * given at construction. If no SplashAd has been built, nothing happens and no failure is
     * reported. An ad whose isValid is false is reported as expired under pid.
     */
    private void showFlash(String pid, Context context, FrameLayout flowLayout, AdShowListener showListener) {
        //开屏展示
        if (mSplashAd != null) {
            if (mSplashAd.isValid()) {
                mSplashAd.showAd();
            } else {
                CommonUtil.logI(TAG, "广告展示失败，已过期");
                if (showListener != null) {
                    showListener.onAdShowFailed(pid, "广告展示失败，已过期");
                }
            }
        }
    }



    /**
     * 加载插屏广告
     * @param pid
     * @param context
     * @param posId
     * @param biddingListener
     */
    private void biddingInterstitial(String pid, Context context, final String posId, final AdBiddingListener biddingListener) {
        /**
         * 第1步：构造FullScreenVideoAd对象
         */
        mFullScreenVideoAd = new FullScreenVideoAd(context, posId,  new FullScreenVideoAdListener() {
            // Same close order as the splash: destroy, then hxClose, then onAdClosed.
            @Override
            public void onAdClosed() {//广告关闭后的回调
                CommonUtil.logI(TAG, "Octopus:关闭回调");
                if (mFullScreenVideoAd != null) {
                    mFullScreenVideoAd.destroy();
                }
                if (showListener != null) {
                    hxClose(showListener,posId);
                    showListener.onAdClosed(posId);
                }

            }

            @Override
            public void onAdClicked() {//广告点击的回调
                CommonUtil.logI(TAG, "Octopus:点击回调");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {//广告加载失败的回调
                CommonUtil.logI(TAG, "Octopus:广告加载失败:错误码:" + errorCode);
                biddingListener.onBiddingFailed(posId,"广告加载失败,错误码:" + errorCode);
            }

            @Override
            public void onAdShown() {//广告展示的回调
                CommonUtil.logI(TAG, "Octopus:广告展示回调");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
            }

            // The price comes from the held FullScreenVideoAd. A null field means no bidding
            // result is sent.
            @Override
            public void onAdLoaded() {//广告加载成功的回调
                CommonUtil.logI(TAG, "Octopus:广告加载成功:" + posId);
                if(mFullScreenVideoAd!=null){
                    int biddingPrice = mFullScreenVideoAd.getPrice();
                    CommonUtil.logI(TAG, "Octopus:广告价格:biddingPrice:" + biddingPrice);
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {//广告素材缓存完成
                CommonUtil.logI(TAG, "Octopus:素材缓存完成:" + b);
            }
        });

        /**
         * 第2步：加载广告
         */
        mFullScreenVideoAd.openAdInNativeBrowser(true);
        // The load request starts here. The result arrives through onAdLoaded or onAdFailedToLoad
        // above.
        mFullScreenVideoAd.loadAd();
    }

    /**
     * A missing ad and an expired ad both report the same failure. The context is cast to
     * Activity, so a non-Activity context throws ClassCastException.
     */
    private void showInterstitial(String pid, Context context, FrameLayout flowLayout, AdShowListener showListener) {
        //插屏展示
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isValid()) {
            mFullScreenVideoAd.show((Activity) context);
        }else{
            CommonUtil.logI(TAG, "广告展示失败，已过期");
            if (showListener != null) {
                showListener.onAdShowFailed(pid, "广告展示失败，已过期");
            }
        }
    }


    /**
     * 章鱼 Banner广告
     * @param pid
     * @param context
     * @param width
     * @param height
     * @param posId
     * @param biddingListener
     */
    private void biddingBanner(String pid, Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener) {

        /**
         * 构造BannerAd对象
         */
        mBannerAd = new BannerAd(context, posId, new BannerAdListener() {
            // The response is stored before the price is read, because showBanner takes the view
            // from this response rather than from mBannerAd.
            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {//广告加载成功回调
                mResponse = nativeAdResponse;
                CommonUtil.logI(TAG, "Octopus:广告加载成功:" + posId);
                if(mBannerAd != null){
                    int biddingPrice = mBannerAd.getPrice();
                    CommonUtil.logI(TAG, "Octopus:广告价格:biddingPrice:" + biddingPrice);
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                }
            }

            // Reported to the bidding listener only. No show listener is involved at load time.
            @Override
            public void onAdFailed(int i) {//广告加载失败回调
                CommonUtil.logI(TAG, "Octopus:广告加载失败:错误码：" + i);
                biddingListener.onBiddingFailed(posId,"广告加载失败,错误码：" + i);
            }
        });

        mBannerAd.openAdInNativeBrowser(true);
        mBannerAd.loadAd();
    }

    /**
     * Event callbacks are registered on the stored response before its view is attached, and they
     * report pid, meaning the customSid from showAd. If no response was loaded, nothing is shown
     * and no failure is reported.
     */
    private void showBanner(String pid, FrameLayout flowLayout, Context context, AdShowListener showListener) {
        if (mResponse != null) {
            /**
             * 注册广告的监听事件
             */
            mResponse.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "Octopus:点击广告回调");
                    if (showListener != null) {
                        showListener.onAdClicked(pid);
                    }
                }

                @Override
                public void onADExposed() {
                    CommonUtil.logI(TAG, "Octopus:曝光回调");
                    if (showListener != null) {
                        showListener.onAdExposure(pid);
                    }
                }

                @Override
                public void onAdRenderFailed(int i) {//广告渲染失败/广告曝光失败
                    CommonUtil.logI(TAG, "Octopus:曝光失败：错误码：" + i);
                    if (showListener != null) {
                        showListener.onAdShowFailed(pid, "曝光失败：错误码：" + i);
                    }
                }

                // The listener is notified before the container is cleared and the BannerAd
                // destroyed. hxClose is not called, so hxType has no effect for banners.
                @Override
                public void onAdClose() {//广告关闭回调
                    CommonUtil.logI(TAG, "Octopus:关闭广告回调");
                    if (showListener != null) {
                        showListener.onAdClosed(pid);
                    }
                    flowLayout.removeAllViews();
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                }
            });
            /**
             * 获取广告View并展示
             */
            View adView = mResponse.getNativeView();
            // The view is added only when it has no parent, because Android throws
            // IllegalStateException when adding a view that already has one. The container is
            // emptied first so it holds only this ad. An already attached view leaves the
            // container untouched.
            if (adView != null && adView.getParent() == null) {
                flowLayout.removeAllViews();
                flowLayout.addView(adView);
            }


        }
    }


    /**
     * 章鱼 激励视频广告
     * @param pid
     * @param context
     * @param posId
     * @param biddingListener
     */
    private void biddingRewardVideo(String pid, Context context, final String posId, final AdBiddingListener biddingListener) {
        /**
         * 第1步：构造RewardVideoAd对象
         */
        mRewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAdListener() {
            // The price comes from the held RewardVideoAd. A null field means no bidding result is
            // sent.
            @Override
            public void onRewardVideoAdLoaded() {//广告加载成功的回调
                CommonUtil.logI(TAG, "Octopus:广告加载成功：" + posId);
                if(mRewardVideoAd!=null){
                    int biddingPrice = mRewardVideoAd.getPrice();
                    CommonUtil.logI(TAG, "Octopus:广告价格:biddingPrice:" + biddingPrice);
                    biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                }
            }

            @Override
            public void onRewardVideoCached(boolean b) {//广告缓存回调
                CommonUtil.logI(TAG, "Octopus:广告缓存：" + b);
            }

            // One library event produces two listener calls, in order: exposure, then play start.
            @Override
            public void onRewardVideoAdShown() {//广告展示的回调
                CommonUtil.logI(TAG, "Octopus:曝光回调");
                if (showListener != null) {
                    showListener.onAdExposure(posId);
                }
                if (showListener != null) {
                    showListener.onRewardAdPlayStart(posId);
                }
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int errorCode) {//广告加载失败的回调
                CommonUtil.logI(TAG, "Octopus:广告加载失败,错误码：" + errorCode);
                biddingListener.onBiddingFailed(posId,"广告加载失败,错误码：" + errorCode);
            }

            // hxClose is not called here. The reward is signalled separately by onRewarded.
            @Override
            public void onRewardVideoAdClosed() {//广告关闭回调
                CommonUtil.logI(TAG, "Octopus:广告关闭");
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                }
                if (showListener != null) {
                    showListener.onAdClosed(posId);
                }
            }

            @Override
            public void onRewardVideoAdClicked() {//广告点击事件
                CommonUtil.logI(TAG, "Octopus:广告点击");
                if (showListener != null) {
                    showListener.onAdClicked(posId);
                }
            }

            // The RewardItem is not inspected; any reward event maps to onRewardAdRewarded under
            // slotId.
            @Override
            public void onRewarded(RewardItem rewardItem) {//激励视频播放奖励回调
                CommonUtil.logI(TAG, "Octopus:奖励回调");
                if (showListener != null) {
                    showListener.onRewardAdRewarded(posId);
                }
            }

            // Maps playback completion to the listener's play-end event.
            @Override
            public void onRewardVideoAdComplete() {
                CommonUtil.logI(TAG, "Octopus:播放完成");
                if (showListener != null) {
                    showListener.onRewardAdPlayEnd(posId);
                }
            }
        });

        mRewardVideoAd.openAdInNativeBrowser(true);

    /*
      加载广告
     */
        mRewardVideoAd.loadAd();
    }

    /**
     * Same checks as showInterstitial: a null or expired ad reports failure under pid, and the
     * context must be an Activity.
     */
    private void showRewardVideo(String pid, Context context, FrameLayout flowLayout, AdShowListener showListener) {
        if (mRewardVideoAd != null && mRewardVideoAd.isValid()) {
            mRewardVideoAd.show((Activity) context);
        }else{
            CommonUtil.logI(TAG, "广告展示失败，已过期");
            if (showListener != null) {
                showListener.onAdShowFailed(pid, "广告展示失败，已过期");
            }
        }
    }



    /**
     * Feed response, kept apart from mResponse, which holds the banner response. showFeedVideo
     * takes its view from this field.
     */
    private NativeAdResponse nativeAdResponse;

    /**
     * 章鱼 信息流广告
     * @param pid
     * @param context
     * @param width
     * @param height
     * @param posId
     * @param biddingListener
     */
    private void feedAd(String pid, Context context, final int width, final int height, final String posId, final AdBiddingListener biddingListener, Map<String, Object> extraInfo) {
        /**
         * 构造NativeAd对象并注册广告的监听
         */
        mNativeAd = new NativeAd(context, posId,
                new NativeAdListener() {
                    @Override
                    public void onAdLoaded(NativeAdResponse nativeAdResponse) {//广告请求成功的回调
                        // The qualified form is needed because the callback parameter has the same
                        // name and shadows the field.
                        AdOctopusAdapter.this.nativeAdResponse = nativeAdResponse;
                        CommonUtil.logI(TAG, "Octopus:广告加载成功：" + posId);
                        // The price comes from the NativeAd object, not from the response.
                        if(mNativeAd!=null){
                            int biddingPrice = mNativeAd.getPrice();
                            CommonUtil.logI(TAG, "Octopus:广告价格:biddingPrice:" + biddingPrice);
                            biddingListener.onBiddingSuccess(posId, biddingPrice, isBid, null);
                        }
                    }

                    @Override
                    public void onAdFailed(int i) {//广告请求失败回调
                        CommonUtil.logI(TAG, "Octopus:广告加载失败,错误码：" + i);
                        biddingListener.onBiddingFailed(posId,"广告加载失败,错误码：" + i);
                    }
                });
        // The browser option is set on the NativeAd before the request is sent.
        mNativeAd.openAdInNativeBrowser(true);
        /**
         * 广告请求
         */
        mNativeAd.loadAd();
    }

    /**
     * Mirrors showBanner, using the feed response, and likewise reports nothing when no response
     * was loaded.
     */
    private void showFeedVideo(String pid, Context context, final FrameLayout flowLayout, AdShowListener showListener) {
        //信息流展示
        if (nativeAdResponse != null) {
            /**
             * 注册广告的监听事件
             */
            nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdClick() {
                    CommonUtil.logI(TAG, "Octopus:广告点击");
                    if (showListener != null) {
                        showListener.onAdClicked(pid);
                    }
                }

                @Override
                public void onADExposed() {
                    CommonUtil.logI(TAG, "Octopus:广告曝光");
                    if (showListener != null) {
                        showListener.onAdExposure(pid);
                    }
                }

                @Override
                public void onAdRenderFailed(int i) {//广告渲染失败
                    CommonUtil.logI(TAG, "Octopus:广告展示失败：" + i);
                    if (showListener != null) {
                        showListener.onAdShowFailed(pid, "广告展示失败,错误码：" + i);
                    }
                }

                // Unlike the banner close, the NativeAd is destroyed before the container is
                // cleared. Both run after the listener is notified.
                @Override
                public void onAdClose() {//广告关闭回调
                    CommonUtil.logI(TAG, "Octopus:广告关闭");
                    if (showListener != null) {
                        showListener.onAdClosed(pid);
                    }
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }
                    flowLayout.removeAllViews();
                }
            });
            /**
             * 获取广告View并展示
             */
            View view = nativeAdResponse.getNativeView();
            // Same parent check as for banners: a view already attached elsewhere is left alone.
            if (view != null && view.getParent() == null) {
                flowLayout.removeAllViews();
                flowLayout.addView(view);
            }

        }
    }


    /**
     * 加载广告
     * @param pid
     * @param context
     * @param width
     * @param height
     * @param biddingListener
     * @param extraInfo
     * @param flowLayout
     */
    public void loadAd(String pid, Context context, int width, int height, AdBiddingListener biddingListener, Map<String, Object> extraInfo, FrameLayout flowLayout) {
        // Every loader receives slotId as its position id, and only the splash loader receives the
        // container. For a format outside these five, no request is made and the bidding listener
        // is never called.
        switch (adFormat){
            case FLASH:
                biddingFlash(pid, context, width, height, slotId, biddingListener,flowLayout);
                break;
            case FLOW:
                feedAd(pid, context, width, height, slotId, biddingListener, extraInfo);
                break;
            case REWARD_VIDEO:
                biddingRewardVideo(pid, context, slotId, biddingListener);
                break;
            case BANNER:
                biddingBanner(pid, context, width, height, slotId, biddingListener);
                break;
            case INTERSTITIAL:
                biddingInterstitial(pid, context, slotId, biddingListener);
                break;
        }
    }

    //混插广告关闭回调
    public void hxClose(AdShowListener showListener,String posId) {
        // Only hxType 1 adds a reward on close. Only the splash and interstitial close handlers
        // call this. For example, with hxType 1 and an interstitial closed, the listener gets
        // onRewardAdRewarded(posId) and then onAdClosed(posId). Any other value produces just the
        // close.
        if(hxType==1){
            CommonUtil.logI(TAG, "混插回调奖励");
            if (showListener != null) {
                showListener.onRewardAdRewarded(posId);
            }
        }
    }

    /**
     * Always returns null for this network.
     */
    @Override
    public AdMyBean getAdMyBean() {
        return null;
    }
}
