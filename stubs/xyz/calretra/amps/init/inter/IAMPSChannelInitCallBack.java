package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;

/** Stand-in for the AMPS mediation SDK (not served): the result of starting one ad network. */
public interface IAMPSChannelInitCallBack {
    void successCallBack();

    void failCallBack(AMPSError error);
}
