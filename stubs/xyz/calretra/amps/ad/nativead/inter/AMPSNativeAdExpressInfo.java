package xyz.calretra.amps.ad.nativead.inter;

import android.view.View;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

/** Stand-in for the AMPS mediation SDK (not served): one loaded native express ad. */
public interface AMPSNativeAdExpressInfo {
    View getNativeExpressAdView();

    void render();

    void destroy();

    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    int getECPM();
}
