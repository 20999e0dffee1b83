/*
 * Loads and shows splash ads from the SplashAD SDK through the AMPSSplashAdapter contract,
 * following the same init-then-load path as the reward adapter. initSDK parses mSpaceId and
 * initializes GCommon. loadAd then builds the ad on a thread pool, directly or after a bidding
 * token, and calls fetchAdOnly, which loads without displaying. showAd later displays the ad in a
 * caller-supplied container. isReady is the validity flag: onADLoaded sets it, destroy clears it,
 * and it gates showAd together with splashAD.
 */
package com.engine.turbo.sdk.custom.g;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.engine.turbo.sdk.TurboError;
import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.custom.GsonUtils;
import com.engine.turbo.sdk.custom.MyData;
import com.engine.turbo.sdk.tn.ThreadUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class GAdSplashAdapter extends AMPSSplashAdapter {


    /**
     * Passed as the fetch timeout to both SplashAD constructors in createSplashAD. It is protected
     * so a subclass can change it.
     */
    protected int mFetchAdTimeout = 10000;
    private boolean isReady;
    private SplashAD splashAD;
    private String mIsFullScreen;

    private String biddingType = "S2S";
    private String appId = "";

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener splashAdAdapterListener) {
        super.loadNetworkAd(context, adapterModel, splashAdAdapterListener);
        // Reuses an ad already loaded by a bid instead of initializing and fetching a second time.
        if (isBidding && splashAD != null) {
            onAdLoad();
            return;
        }
        //Start the advertising SDK operation
        initSDK();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener paBiddingListener) {
        super.startBid(context, adapterModel, paBiddingListener);
        //Start the advertising SDK operation
        initSDK();

    }

    @Override
    public boolean isValid() {
        // Unlike the reward adapter, this checks no SDK state. It reflects only whether onADLoaded
        // has fired since the last destroy.
        return isReady;
    }

    @Override
    public void showAd(final ViewGroup container) {
        try {
            // A null container is reported as a show failure followed by a dismiss, so the
            // mediation sees the splash end.
            if (container == null) {
                onAdShowFailed("4006", "Container is null");
                onAdDismiss();
                return;
            }

            ALog.d(GCommon.LOG_TAG, "splash show activity");
            // When the ad is not ready or is null, showAd returns without reporting anything.
            if (isReady) {
                if (null != splashAD) {
                    // Posting queues the show on the container's UI thread. splashAD is checked
                    // again inside because destroy may clear it before the runnable runs.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != splashAD) {
                                    splashAD.showAd(container);
                                }
                            } catch (Throwable t) {
                                onAdShowFailed("4006", "G Splash show with exception");
                                onAdDismiss();
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            ALog.d(GCommon.LOG_TAG, "show ad exception:" + e.getMessage());
            onAdShowFailed(TurboError.ERROR_AD_ADAPTER_PLAY.getErrorCode() + "", e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Clearing the flag makes isValid false at once, even if a load callback for the old ad is
        // still pending.
        isReady = false;
        if (null != splashAD) {
            splashAD = null;
        }
    }

    /**
     * Initialize the advertising SDK
     */
    private void initSDK() {
        try {
            // The parsed type picks the bidding path in loadAd. A parse failure is caught below
            // and reported as ERROR_AD_ADAPTER_LOAD.
            MyData data = GsonUtils.parseJson(mSpaceId);
            this.biddingType = data.type;
            //Start the advertising SDK operation
            GCommon.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
                @Override
                public void successCallBack() {
                    appId = GCommon.getInstance().getAppId();
                    loadAd(data.unit_id);
                }

                @Override
                public void failCallBack(AMPSError error) {
                    ALog.e(GCommon.LOG_TAG, "  load  SplashAd onSplashLoadFail code:" + error.getCode() + " message:" + error.getMessage());
                    onAdFailed(error.getCode(), error.getMessage());
                }
            });
        } catch (Throwable t) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
        }
    }

    private void loadAd(final String unitId) {
        try {
            // Pooled task. The inner catch covers failures while loading, and the outer catch
            // covers failures to submit.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                    ALog.i(GCommon.LOG_TAG, "onSplash_loadad:" + unitId);

                    // For "C2S" the ad is fetched straight away with no token. fetchAdOnly loads
                    // without showing, leaving display to showAd.
                    if (biddingType.equals("C2S")) {
                        splashAD = createSplashAD(mContext, unitId, "");
                        splashAD.fetchAdOnly();
                    } else {
                        GDTBiddingUtils gDTBiddingUtils = new GDTBiddingUtils(mContext, appId);
                        gDTBiddingUtils.requestBidding(unitId, new GDTBiddingUtils.BiddingCallback() {
                            @Override
                            public void onSuccess(GDTBiddingUtils.BiddingResponse response) {
                                String token = response.getToken();
                                //Bidding SUCCESS
                                response.getPrice();
                                // An empty returned token makes createSplashAD use the constructor
                                // without a token.
                                splashAD = createSplashAD(mContext, unitId, token);
                                splashAD.fetchAdOnly();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ALog.i(GCommon.LOG_TAG, "----onSplashAd，errorMsg = " + errorMsg);
                                onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", errorMsg);
                            }
                        });
                    }
                    } catch (Throwable t) {
                        onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            onAdFailed(TurboError.ERROR_AD_ADAPTER_LOAD.getErrorCode() + "", t.getMessage());
        }
    }

    /**
     * Protected factory that builds the ad and its listener. Load failures come back through
     * onNoAD, and success comes back through onADLoaded.
     */
    protected SplashAD createSplashAD(Context context, String unitId, String token) {
        SplashAD ad;

        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                onAdDismiss();
            }

            @Override
            public void onNoAD(AdError error) {
                // No ad is a load failure. A null error falls back to code "4006".
                if (error != null) {
                    onAdFailed(error.getErrorCode() + "", "g Splash load fail");
                } else {
                    onAdFailed("4006", "g Splash load fail");
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADTick(long arg0) {
            }

            // Exposure, not presentation, is reported as the show event.
            @Override
            public void onADExposure() {
                onAdShow();
            }

            @Override
            public void onADLoaded(long arg0) {
                try {

                    // isReady is set before the load or bid is reported, so isValid is already
                    // true when the mediation reacts.
                    isReady = true;
                    if (isBidding) {
                        // Reads the splashAD field. If the field is null here, the catch below
                        // absorbs the exception.
                        int ecpm = GAdSplashAdapter.this.splashAD.getECPM();
                        onC2SBiddingSuccess(ecpm);
                    } else {
                        onAdLoad();
                    }

                } catch (Throwable t) {
                }
            }
        };

        // A non-empty token selects the five-argument constructor carrying the bidding token.
        // Otherwise only the timeout is passed.
        if (!TextUtils.isEmpty(token)) {
            ad = new SplashAD(context, unitId, splashADListener, mFetchAdTimeout, token);
        } else {
            ad = new SplashAD(context, unitId, splashADListener, mFetchAdTimeout);
        }
        ad.setLoadAdParams(GCommon.getInstance().getLoadAdParams());

        return ad;
    }
}
