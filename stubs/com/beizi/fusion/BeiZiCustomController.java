package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class BeiZiCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public BeiZiLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseGaid() {
        return true;
    }
}
