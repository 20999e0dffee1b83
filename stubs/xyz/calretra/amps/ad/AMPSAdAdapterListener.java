package xyz.calretra.amps.ad;

import java.util.Map;

import xyz.calretra.amps.common.AMPSError;

/**
 * Stand-in for the AMPS mediation SDK (not served): what an adapter reports to the SDK after
 * loadNetworkAd. The format listeners (splash, interstitial, reward, native) are this one.
 */
public interface AMPSAdAdapterListener {
    void onAdLoad(AMPSBaseAdapter adapter);

    void onAdFailed(AMPSBaseAdapter adapter, AMPSError error);

    void onAdShow(AMPSBaseAdapter adapter);

    void onAdClicked(AMPSBaseAdapter adapter);

    void onAdDismiss(AMPSBaseAdapter adapter);

    void onAdShowFailed(AMPSBaseAdapter adapter, AMPSError error);

    void onVideoPlayStart(AMPSBaseAdapter adapter);

    void onVideoPlayEnd(AMPSBaseAdapter adapter);

    void onVideoError(AMPSBaseAdapter adapter);

    void onRewardArrived(AMPSBaseAdapter adapter, boolean verified, int amount, Map<String, Object> extra);
}
