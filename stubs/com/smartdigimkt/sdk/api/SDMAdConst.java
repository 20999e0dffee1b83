package com.smartdigimkt.sdk.api;

/* Stand-in for the SDM (TaKu) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SDMAdConst {

    public enum CURRENCY {
        RMB_CENT
    }
}
