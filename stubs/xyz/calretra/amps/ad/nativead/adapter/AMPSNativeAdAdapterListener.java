package xyz.calretra.amps.ad.nativead.adapter;

import xyz.calretra.amps.ad.AMPSAdAdapterListener;

/** Stand-in for the AMPS mediation SDK (not served): what a native adapter reports to the SDK. */
public interface AMPSNativeAdAdapterListener extends AMPSAdAdapterListener {
}
