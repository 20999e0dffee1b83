package cn.vlion.ad.inland.core.interstitial;

import android.app.Activity;

import cn.vlion.ad.inland.core.VlionAd;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

import adstub.StubAds;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionInterstitialAd extends VlionAd {

    private VlionInterstitialListener listener;

    public VlionInterstitialAd(Activity activity, VlionSlotConfig config) {
        super(activity, config);
    }

    public void setVlionInterstitialListener(VlionInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected VlionInterstitialListener listener() {
        return listener;
    }

    /** A dialog that closes on 关闭 or after the countdown. */
    public void showAd(Activity activity) {
        StubAds.dialog(activity, "插屏广告", listener::onAdClose);
        StubAds.post(listener::onAdExposure);
    }
}
