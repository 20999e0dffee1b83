package xyz.calretra.amps.ad.nativead.adapter;

import android.view.View;

/** Stand-in for the AMPS mediation SDK (not served): the host's listener on one native express ad. */
public interface AMPSNativeAdExpressListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String message, int code);

    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);
}
