/*
 * Privacy and device hooks an app overrides; each default here returns a fixed value.
 */
package com.octopus.ad;

import com.octopus.ad.model.OctLocation;
import com.octopus.ad.model.ShakeValue;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class OctopusAdSdkController {

    public boolean isCanUseAppList() {
        return true;
    }

    public OctLocation getLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanShake() {
        return false;
    }

    public ShakeValue getShakeValue() {
        return null;
    }

    public String getAuthorities() {
        return null;
    }

    public boolean isUseHttps() {
        return true;
    }

    public boolean isShowFeedBack() {
        return false;
    }
}
