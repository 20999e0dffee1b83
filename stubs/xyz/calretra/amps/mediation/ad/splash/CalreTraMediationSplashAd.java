package xyz.calretra.amps.mediation.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): a mediated splash ad (space adType "2"). */
public class CalreTraMediationSplashAd extends CalreTraMediationAd {

    public CalreTraMediationSplashAd(Activity activity, AMPSRequestParameters params, CalreTraMediationAdListener listener) {
        super(activity, params, listener, "2", AMPSSplashAdapter.class);
    }

    @Override
    protected void loadNetwork(AMPSBaseAdapter adapter, AMPSAdapterModel model) {
        ((AMPSSplashAdapter) adapter).loadNetworkAd(activity, model, this);
    }

    public void show(ViewGroup container) {
        showWinner(adapter -> ((AMPSSplashAdapter) adapter).showAd(container));
    }
}
