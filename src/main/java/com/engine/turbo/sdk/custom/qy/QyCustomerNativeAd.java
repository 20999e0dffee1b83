/*
 * Wraps one loaded JyNativeExpress feed ad as an AMPS express native ad and relays its events both
 * to the caller's listener and to the owning adapter. The caller sets a listener first, which
 * hooks the ad's interaction and render listeners, and then calls render. The view delivered to
 * onRenderSuccess is kept and served by getNativeExpressAdView. render and destroy are posted to
 * the UI thread, so they may be called from any thread.
 */
package com.engine.turbo.sdk.custom.qy;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import com.engine.turbo.sdk.custom.ALog;
import com.engine.turbo.sdk.tn.ThreadUtils;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;

public class QyCustomerNativeAd implements AMPSNativeAdExpressInfo {

    private static final String TAG = "QyCustomerNativeAd";

    private Activity activity;

    private JyNativeExpress expressFeedAd;

    private View expressView;
    private AMPSNativeAdapter adAdapter;

    /**
     * Holds this object so the anonymous listeners pass the wrapper, not themselves, to the
     * adapter callbacks.
     */
    private QyCustomerNativeAd adDate;


    public QyCustomerNativeAd(Activity activity, JyNativeExpress expressFeedAd, AMPSNativeAdapter adAdapter) {
        this.activity = activity;
        this.adAdapter = adAdapter;
        this.expressFeedAd = expressFeedAd;
        adDate = this;
        if (expressFeedAd == null) {
            Log.e(TAG, "expressFeedAd is null ！！！");
        }

    }

    @Override
    public View getNativeExpressAdView() {
        return expressView;
    }

    @Override
    public void render() {
        // The adapter hears that rendering started before the SDK render call. The result arrives
        // on the render listener set in setAMPSNativeAdExpressListener.
        ThreadUtils.runOnUIThread(() -> {
            if (adAdapter != null) {
                adAdapter.onRender();
            }
            if (expressFeedAd != null) {
                expressFeedAd.render();
            }
        });
    }

    @Override
    public void destroy() {
        try {
            // Clearing the field on the UI thread turns a second destroy into a no-op and keeps a
            // later render from touching the destroyed ad.
            ThreadUtils.runOnUIThread(() -> {
                if (expressFeedAd != null) {
                    expressFeedAd.destroy();
                    expressFeedAd = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener ampsNativeAdExpressListener) {
        // Needs a non-null expressFeedAd, which is used here without a check. Must run before
        // render so that the render result reaches a listener.
        expressFeedAd.setAdInteractionListener(new JyNativeExpress.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                ALog.i(TAG, "onAdClick");
                if (ampsNativeAdExpressListener != null) {
                    ampsNativeAdExpressListener.onAdClicked();
                }
                if (adAdapter != null) {
                    adAdapter.onAdClicked(adDate);
                }
            }

            @Override
            public void onAdShow() {
                android.util.Log.i(TAG, "onAdShow");
                if (ampsNativeAdExpressListener != null) {
                    ampsNativeAdExpressListener.onAdShow();
                }
                if (adAdapter != null) {
                    adAdapter.onAdShow(adDate);
                }
            }

            @Override
            public void onAdClose() {
                // The adapter hears of the dismissal before the listener gets the closed view,
                // which is null if nothing rendered.
                android.util.Log.i(TAG, "onAdClose");
                if (adAdapter != null) {
                    adAdapter.onAdDismiss();
                }
                if (ampsNativeAdExpressListener != null) {
                    ampsNativeAdExpressListener.onAdClosed(getNativeExpressAdView());
                }
            }
        });
        expressFeedAd.setRenderListener(new JyNativeExpress.RenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                android.util.Log.i(TAG, "onRenderSuccess");
                expressView = view;
                if (adAdapter != null) {
                    adAdapter.onRenderSuccess();
                }
                if (ampsNativeAdExpressListener != null) {
                    ampsNativeAdExpressListener.onRenderSuccess(view, width, height);
                }
            }

            @Override
            public void onRenderFail(View view, int code, String msg) {
                android.util.Log.e(TAG, "onRenderFail: code = " + code + ", msg = " + msg);
                if (ampsNativeAdExpressListener != null) {
                    ampsNativeAdExpressListener.onRenderFail(view, msg, code);
                }
                if (adAdapter != null) {
                    // A render failure reaches the adapter twice, as a show failure and as a
                    // render failure, with the numeric code turned into text, e.g. 40001 becomes
                    // "40001".
                    adAdapter.onAdShowFailed(code + "", msg);
                    adAdapter.onRenderFail(new AMPSError(code + "", msg));
                }
            }
        });
    }

    @Override
    public int getECPM() {
        return expressFeedAd.getEcpm();
    }
}
