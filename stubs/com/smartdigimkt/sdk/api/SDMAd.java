package com.smartdigimkt.sdk.api;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMAd {

    public EcpmInfo getEcpmInfo() {
        return new EcpmInfo();
    }

    public static class EcpmInfo {
        /** The eCPM of a placeholder ad. */
        public double getEcpm(SDMAdConst.CURRENCY currency) {
            return 0;
        }
    }
}
