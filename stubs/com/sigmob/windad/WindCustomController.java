package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/* Stand-in for the Sigmob ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class WindCustomController {

    /**
     * The stub options discard the controller, so the stub SDK reads none of these answers.
     */
    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public List<PackageInfo> getInstallPackageInfoList() {
        return null;
    }

    public boolean isCanUseSimOperator() {
        return true;
    }

    public String getDevSimOperatorCode() {
        return null;
    }

    public String getDevSimOperatorName() {
        return null;
    }
}
