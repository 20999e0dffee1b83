package xyz.calretra.amps.ad.interstitial.adapter;

import android.app.Activity;
import android.content.Context;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): the base of a custom interstitial adapter. */
public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter {

    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSInterstitialAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(Activity activity);

    public void onVideoPlayStart() {
        if (listener() != null) {
            listener().onVideoPlayStart(this);
        }
    }

    public void onVideoPlayEnd() {
        if (listener() != null) {
            listener().onVideoPlayEnd(this);
        }
    }
}
