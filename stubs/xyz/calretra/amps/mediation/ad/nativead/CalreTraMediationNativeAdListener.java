package xyz.calretra.amps.mediation.ad.nativead;

import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.mediation.ad.CalreTraMediationAdListener;

/** Stand-in for the AMPS mediation SDK (not served): a native load hands over the loaded ads. */
public interface CalreTraMediationNativeAdListener extends CalreTraMediationAdListener {
    void onAdLoaded(List<AMPSNativeAdExpressInfo> ads);
}
