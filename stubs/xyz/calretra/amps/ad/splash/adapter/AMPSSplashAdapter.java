package xyz.calretra.amps.ad.splash.adapter;

import android.content.Context;
import android.view.ViewGroup;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): the base of a custom splash adapter. */
public abstract class AMPSSplashAdapter extends AMPSBaseAdapter {

    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSSplashAdAdapterListener listener) {
        load(context, model, listener);
    }

    public abstract void showAd(ViewGroup container);
}
