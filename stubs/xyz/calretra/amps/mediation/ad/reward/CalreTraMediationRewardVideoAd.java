package xyz.calretra.amps.mediation.ad.reward;

import android.app.Activity;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAd;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): a mediated reward video (space adType "1"). */
public class CalreTraMediationRewardVideoAd extends CalreTraMediationAd {

    public CalreTraMediationRewardVideoAd(Activity activity, AMPSRequestParameters params, CalreTraMediationAdListener listener) {
        super(activity, params, listener, "1", AMPSRewardAdapter.class);
    }

    @Override
    protected void loadNetwork(AMPSBaseAdapter adapter, AMPSAdapterModel model) {
        ((AMPSRewardAdapter) adapter).loadNetworkAd(activity, model, this);
    }

    public void show(Activity activity) {
        showWinner(adapter -> ((AMPSRewardAdapter) adapter).showAd(activity));
    }
}
