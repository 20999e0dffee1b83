package xyz.calretra.amps.ad.interstitial.adapter;

import xyz.calretra.amps.ad.AMPSAdAdapterListener;

/** Stand-in for the AMPS mediation SDK (not served): what an interstitial adapter reports to the SDK. */
public interface AMPSInterstitialAdAdapterListener extends AMPSAdAdapterListener {
}
