package xyz.calretra.amps.mediation.ad;

import java.util.Map;

import xyz.calretra.amps.common.AMPSError;

/**
 * Stand-in for the AMPS mediation SDK (not served): what the host hears about one mediated ad.
 * The SDK calls these on the main thread; a format that has no such event never calls it.
 */
public interface CalreTraMediationAdListener {
    void onAdFailed(AMPSError error);

    default void onAdLoaded() {
    }

    default void onAdShow() {
    }

    default void onAdClicked() {
    }

    default void onAdDismiss() {
    }

    default void onAdShowFailed(AMPSError error) {
    }

    default void onVideoPlayStart() {
    }

    default void onVideoPlayEnd() {
    }

    default void onVideoError() {
    }

    default void onRewardArrived(boolean verified, int amount, Map<String, Object> extra) {
    }
}
