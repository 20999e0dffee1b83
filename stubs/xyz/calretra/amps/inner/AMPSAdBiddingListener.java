package xyz.calretra.amps.inner;

import xyz.calretra.amps.ad.AMPSBaseAdapter;
import xyz.calretra.amps.common.AMPSError;

/** Stand-in for the AMPS mediation SDK (not served): an adapter's answer to startBid. */
public interface AMPSAdBiddingListener {
    void onC2SBiddingSuccess(AMPSBaseAdapter adapter, int price);

    void onC2SBiddingFail(AMPSBaseAdapter adapter, AMPSError error);
}
