package xyz.calretra.amps.ad.reward.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** Stand-in for the AMPS mediation SDK (not served): the base of a custom reward video adapter. */
public abstract class AMPSRewardAdapter extends AMPSBaseAdapter {

    protected String mUserId;

    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSRewardVideoAdAdapterListener listener) {
        load(context, model, listener);
    }

    @Override
    protected void take(Context context, AMPSAdapterModel model) {
        super.take(context, model);
        mUserId = model.userId;
    }

    public abstract void showAd(Activity activity);

    public void onRewardArrived(boolean verified, int amount, Map<String, Object> extra) {
        if (listener() != null) {
            listener().onRewardArrived(this, verified, amount, extra);
        }
    }

    public void onVideoComplete() {
        if (listener() != null) {
            listener().onVideoPlayEnd(this);
        }
    }

    public void onVideoError() {
        if (listener() != null) {
            listener().onVideoError(this);
        }
    }
}
