package cn.vlion.ad.inland.core;

import android.app.Activity;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import adstub.StubAds;

/*
 * Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. What the splash,
 * interstitial and reward ads share: a load reports its price, then its material ready.
 */
public abstract class VlionAd {

    protected final Activity activity;
    private final VlionSlotConfig config;
    private boolean valid;

    protected VlionAd(Activity activity, VlionSlotConfig config) {
        this.activity = activity;
        this.config = config;
    }

    protected abstract VlionInterstitialListener listener();

    public void loadAd() {
        VlionInterstitialListener listener = listener();
        StubAds.load(config.slotId, () -> {
            listener.onAdLoadSuccess(20.0);
            valid = true;
            listener.onAdRenderSuccess();
        }, () -> listener.onAdLoadFailure(new VlionAdError(String.valueOf(StubAds.NO_FILL), StubAds.NO_FILL_MSG)));
    }

    /** The placeholder's price is fixed, so the result changes nothing. */
    public void notifyWinPrice(int price, VlionBidderSource source) {
    }

    public boolean isAdValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
    }
}
