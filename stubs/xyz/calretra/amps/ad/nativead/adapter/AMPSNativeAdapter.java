package xyz.calretra.amps.ad.nativead.adapter;

import android.content.Context;

import java.util.List;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * Stand-in for the AMPS mediation SDK (not served): the base of a custom native express adapter.
 * The loaded ads reach the host through getNativeListInfo; render, show and click reach the host
 * through each ad's own express listener, so the SDK only passes exposure, click and a failed
 * render on as the ad's events.
 */
public abstract class AMPSNativeAdapter extends AMPSBaseAdapter {

    protected int expressViewWidth;
    protected int expressViewHeight;

    public void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSNativeAdAdapterListener listener) {
        load(context, model, listener);
    }

    @Override
    protected void take(Context context, AMPSAdapterModel model) {
        super.take(context, model);
        expressViewWidth = model.width;
        expressViewHeight = model.height;
    }

    public abstract List<AMPSNativeAdExpressInfo> getNativeListInfo();

    public void onRender() {
    }

    public void onRenderSuccess() {
    }

    public void onRenderFail(AMPSError error) {
        onAdShowFailed(error.getCode(), error.getMessage());
    }

    public void onAdShow(AMPSNativeAdExpressInfo info) {
        onAdShow();
    }

    public void onAdClicked(AMPSNativeAdExpressInfo info) {
        onAdClicked();
    }
}
