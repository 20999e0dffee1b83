package xyz.calretra.amps.ad.splash.adapter;

import xyz.calretra.amps.ad.AMPSAdAdapterListener;

/** Stand-in for the AMPS mediation SDK (not served): what a splash adapter reports to the SDK. */
public interface AMPSSplashAdAdapterListener extends AMPSAdAdapterListener {
}
