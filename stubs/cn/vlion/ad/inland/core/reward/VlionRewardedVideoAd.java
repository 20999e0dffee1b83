package cn.vlion.ad.inland.core.reward;

import android.app.Activity;

import cn.vlion.ad.inland.core.VlionAd;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import adstub.StubAds;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionRewardedVideoAd extends VlionAd {

    private VlionRewardVideoListener listener;

    public VlionRewardedVideoAd(Activity activity, VlionSlotConfig config) {
        super(activity, config);
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected VlionInterstitialListener listener() {
        return listener;
    }

    /** A dialog: the video starts at once; on 关闭 or after the countdown it completes, rewards and closes. */
    public void showAd(Activity activity) {
        StubAds.dialog(activity, "激励视频广告", () -> {
            listener.onVideoCompleted();
            listener.onAdReward();
            listener.onAdClose();
        });
        StubAds.post(listener::onAdExposure, listener::onVideoStart);
    }
}
