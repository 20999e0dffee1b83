/*
 * Render draws a placeholder view and reports a 0-by-0 render success, then exposure; unlike the
 * Pangle SDK, the download activity, video and reward listeners are accepted but never used.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import adstub.StubAds;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class TTFeedAd extends PangleAd {

    private MediationExpressRenderListener renderListener;
    private View view;

    TTFeedAd(Context context) {
        super(context);
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setVideoRewardListener(VideoRewardListener listener) {
    }

    /** Draws the placeholder; the render listener hears of it, then of its exposure. */
    public void render() {
        view = StubAds.view(context, "信息流广告");
        StubAds.post(() -> renderListener.onRenderSuccess(view, 0, 0, true), renderListener::onAdShow);
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public interface VideoRewardListener {
        void onFeedRewardCountDown(int countDown);
    }
}
