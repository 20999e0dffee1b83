package xyz.calretra.amps.ad.reward.adapter;

import xyz.calretra.amps.ad.AMPSAdAdapterListener;

/** Stand-in for the AMPS mediation SDK (not served): what a reward adapter reports to the SDK. */
public interface AMPSRewardVideoAdAdapterListener extends AMPSAdAdapterListener {
}
