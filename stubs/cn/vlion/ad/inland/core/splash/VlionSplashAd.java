package cn.vlion.ad.inland.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

import cn.vlion.ad.inland.core.VlionAd;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import adstub.StubAds;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionSplashAd extends VlionAd {

    private VlionSplashListener listener;

    public VlionSplashAd(Activity activity, VlionSlotConfig config) {
        super(activity, config);
    }

    public void setVlionSplashListener(VlionSplashListener listener) {
        this.listener = listener;
    }

    @Override
    protected VlionInterstitialListener listener() {
        return listener;
    }

    /** In the container; closes on 跳过 or after the countdown. */
    public void showAd(Activity activity, ViewGroup container) {
        StubAds.splash(container, "开屏广告", listener::onAdClose);
        StubAds.post(listener::onAdExposure);
    }
}
