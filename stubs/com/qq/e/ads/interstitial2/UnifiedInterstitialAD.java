/*
 * Interstitial placeholder: on fill, loadAD marks the ad valid and fires receive, render-success
 * and video-cached, in that order. On no fill it reports no-ad. show opens a dialog, and closing
 * it reports the close.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.StubAds;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** With the token of a server-side bid, which a placeholder accepts as it is. */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The placeholder's video plays on its own only when the option's policy is ALWAYS (1). */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public boolean isValid() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    public void loadAD() {
        StubAds.load(posId, () -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        },
                () -> listener.onNoAD(new AdError(StubAds.NO_FILL, StubAds.NO_FILL_MSG)));
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        // Video callbacks fire only with a media listener, a video option and policy 1. The video
        // start is posted after open and exposure, and the video completion comes just before the
        // close.
        boolean video = mediaListener != null && videoOption != null && videoOption.autoPlayPolicy == 1;
        StubAds.dialog(activity, "插屏广告", () -> {
            if (video) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        StubAds.post(listener::onADOpened, listener::onADExposure);
        if (video) {
            StubAds.post(mediaListener::onVideoStart);
        }
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public int getECPM() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
