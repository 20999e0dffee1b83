/*
 * Renders a banner view and reports a 0-by-0 render, then a show; unlike the Pangle SDK, the slide
 * interval and dislike callback do nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTNativeExpressAd extends PangleAd {

    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context) {
        super(context);
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        view = StubAds.view(context, "横幅广告");
        StubAds.post(() -> listener.onRenderSuccess(view, 0, 0), () -> listener.onAdShow(view, 1));
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
