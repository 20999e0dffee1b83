package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/**
 * Stand-in for the AMPS mediation SDK (not served): the base of a custom network's init class,
 * which the config names beside each ad source and the SDK starts on init.
 */
public abstract class AMPSChannelInitMediation {

    public abstract void initSDK(AMPSInitAdapterConfig config, IAMPSChannelInitCallBack callBack);

    public abstract String getNetworkVersion();

    public abstract String getNetworkName();

    protected void initSDKSuccess(IAMPSChannelInitCallBack callBack) {
        if (callBack != null) {
            callBack.successCallBack();
        }
    }

    protected void initSDKFail(IAMPSChannelInitCallBack callBack, AMPSError error) {
        if (callBack != null) {
            callBack.failCallBack(error);
        }
    }
}
