/*
 * Wraps one loaded MagicFeedAd as an AMPS native express ad. It supplies the feed ad's view, sends
 * render results to both the owning adapter and the express listener, and relays the show, click
 * and close events that MgcCustomerNativeAdapter forwards to it. destroy releases the feed ad,
 * after which the view is null and getECPM returns 0.
 */
package com.engine.turbo.sdk.custom.mg;

import android.app.Activity;
import android.view.View;

import com.engine.turbo.core.mgc.ad.feed.MagicFeedAd;
import com.engine.turbo.sdk.custom.ALog;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;

public class MgcCustomerNativeAd implements AMPSNativeAdExpressInfo {
    private static final String TAG = "MagicNativeAd";
    private AMPSNativeAdapter adAdapter;
    private AMPSNativeAdExpressListener mExpressListener;
    private MagicFeedAd mFeedAd;
    private Activity activity;

    public MgcCustomerNativeAd(Activity activity, MagicFeedAd nativeAdView, AMPSNativeAdapter adapter){
        this.activity = activity;
        adAdapter = adapter;
        mFeedAd = nativeAdView;
        // A null feed ad is only logged; the wrapper is still built, and a later render reports
        // failure.
        if(mFeedAd == null) {
            ALog.e(TAG, "MagicFeedAd is null");
        }
    }

    @Override
    public View getNativeExpressAdView() {
        if (mFeedAd != null) {
            return mFeedAd.getADView();
        }
        return null;
    }

    @Override
    public void render() {
        // 回调告诉 adapter 开始进行渲染
        if (adAdapter != null) {
            adAdapter.onRender();
        }
        // 获取广告 view
        View expressView = getNativeExpressAdView();
        // Success needs both a view and an adapter; width and height come from the feed ad's
        // actual size, and the adapter is notified before the listener.
        if (expressView != null && adAdapter != null) {
            int width = mFeedAd.getActWidth();
            int height = mFeedAd.getActHeight();
            // 渲染成功执行回调
            adAdapter.onRenderSuccess();
            if (mExpressListener != null) {
                mExpressListener.onRenderSuccess(expressView, width, height);
            }
        } else {
            // 渲染失败执行回调
            if (adAdapter != null) {
                // With no adapter, the failure is reported to no one, not even the listener.
                adAdapter.onRenderFail(new AMPSError("-1", "ad view is null"));
            }
        }
    }

    public void bindInteractionEvents() {

    }

    @Override
    public void destroy() {
        if (null != mFeedAd) {
            mFeedAd.destroy();
            mFeedAd = null;
        }
    }

    @Override
    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener ampsNativeAdExpressListener) {
        // Until a listener is set, render and the event methods notify only the adapter.
        this.mExpressListener = ampsNativeAdExpressListener;
    }

    /**
     * 以下为转发给监听器和 Adapter 的事件回调
     */

    //曝光回调
    public void onAdShowEvent() {
        if (mExpressListener != null) {
            mExpressListener.onAdShow();
        }
        if (adAdapter != null) {
            adAdapter.onAdShow(this);
        }
    }

    //点击回调
    public void onAdClickEvent() {
        if (mExpressListener != null) {
            mExpressListener.onAdClicked();
        }
        if (adAdapter != null) {
            adAdapter.onAdClicked(this);
        }
    }


    /**
     * Close notifies the adapter before the listener, the reverse of show and click, and passes
     * the current view, which is null after destroy.
     */
    public void onAdCloseEvent() {
        if(adAdapter != null) {
            adAdapter.onAdDismiss();
        }
        if(mExpressListener != null) {
            mExpressListener.onAdClosed(getNativeExpressAdView());
        }
    }

    @Override
    public int getECPM() {
        if(mFeedAd != null) {
            return mFeedAd.getBidPrice();
        }
        return 0;
    }
}
