package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;

/** Stand-in for the AMPS mediation SDK (not served): the result of AMPSSDK.init. */
public interface IAMPSInitCallback {
    void successCallback();

    void failCallback(AMPSError error);
}
