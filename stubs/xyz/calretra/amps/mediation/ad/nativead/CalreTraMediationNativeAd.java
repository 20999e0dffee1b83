package xyz.calretra.amps.mediation.ad.nativead;

import android.app.Activity;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Stand-in for the AMPS mediation SDK (not served): a mediated native express load (space adType
 * "7"); the host renders the ads it is handed.
 */
public class CalreTraMediationNativeAd extends CalreTraMediationAd {

    public CalreTraMediationNativeAd(Activity activity, AMPSRequestParameters params, CalreTraMediationNativeAdListener listener) {
        super(activity, params, listener, "7", AMPSNativeAdapter.class);
    }

    @Override
    protected void loadNetwork(AMPSBaseAdapter adapter, AMPSAdapterModel model) {
        ((AMPSNativeAdapter) adapter).loadNetworkAd(activity, model, this);
    }

    @Override
    protected void loaded() {
        ((CalreTraMediationNativeAdListener) listener).onAdLoaded(((AMPSNativeAdapter) winner).getNativeListInfo());
    }

    /** Nothing plays in the stand-in's native ads, so there is nothing to resume. */
    public void resume() {
    }
}
