package xyz.calretra.amps.mediation.ad.interstitial;

import android.app.Activity;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): a mediated interstitial (space adType "3"). */
public class CalreTraMediationInterstitialAd extends CalreTraMediationAd {

    public CalreTraMediationInterstitialAd(Activity activity, AMPSRequestParameters params, CalreTraMediationAdListener listener) {
        super(activity, params, listener, "3", AMPSInterstitialAdapter.class);
    }

    @Override
    protected void loadNetwork(AMPSBaseAdapter adapter, AMPSAdapterModel model) {
        ((AMPSInterstitialAdapter) adapter).loadNetworkAd(activity, model, this);
    }

    public void show(Activity activity) {
        showWinner(adapter -> ((AMPSInterstitialAdapter) adapter).showAd(activity));
    }
}
