package xyz.calretra.amps.config;

import android.location.Location;

/**
 * Stand-in for the AMPS mediation SDK (not served): what the host allows the ad networks to read.
 * The host overrides the getters it wants to change; by default everything is allowed and no
 * device value is handed over.
 */
public class AMPSPrivacyConfig {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isSupportPersonalized() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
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

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseShakeAd() {
        return true;
    }

    public boolean isCanUseRecordAudio() {
        return true;
    }

    public boolean isCanUseIP() {
        return true;
    }

    public boolean isCanUseSimOperator() {
        return true;
    }

    public String getDevOaid() {
        return "";
    }

    public String getDevImei() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public Location getLocation() {
        return null;
    }
}
