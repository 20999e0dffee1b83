package com.jiaads.advista.mob.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.jiaads.advista.mob.ad.listener.AdListener;
import com.jiaads.advista.mob.ad.listener.RewardAdListener;
import com.jiaads.advista.mob.ad.listener.RewardInfo;

import java.util.UUID;

import adstub.StubAds;

/* Stand-in for the Advista ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class TemplateAd {

    private final Activity activity;
    private final String word;
    private final AdListener listener;

    public TemplateAd(Activity activity, String word, AdListener listener) {
        this.activity = activity;
        this.word = word;
        this.listener = listener;
    }

    /** The ad itself controls its show. */
    public TemplateAd getAdControllerProxy() {
        return this;
    }

    public double getECPM() {
        return 30.0;
    }

    /** Interstitial and reward: a dialog that closes on 关闭 or after the countdown; a reward is verified on close. */
    public void showAd() {
        StubAds.dialog(activity, word, () -> {
            if (listener instanceof RewardAdListener) {
                ((RewardAdListener) listener).onVideoPlayEnd();
                ((RewardAdListener) listener).onRewardVerify(new RewardInfo(UUID.randomUUID().toString(), true));
            }
            listener.onAdClosed();
        });
        StubAds.post(listener::onAdExposure);
    }

    /** Splash: in the container, closing on 跳过 or after the countdown. */
    public void showAd(ViewGroup container) {
        StubAds.splash(container, word, listener::onAdClosed);
        StubAds.post(listener::onAdExposure);
    }
}
