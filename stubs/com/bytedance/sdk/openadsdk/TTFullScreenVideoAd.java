/*
 * Showing opens a dialog that reports close and posts the show; completion, skip and bar-click
 * callbacks never fire.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTFullScreenVideoAd extends PangleAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context) {
        super(context);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClose);
        StubAds.post(listener::onAdShow);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
