package xyz.calretra.common.info;

import android.content.Context;

import xyz.calretra.amps.AMPSSDK;

/**
 * Stand-in for the AMPS common library (not served): the device values the SDK holds. Its OAID is
 * the one the host handed over in the privacy settings, "" when none was.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private DeviceInfo() {}

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getOaid() {
        return AMPSSDK.getInitConfig() == null ? "" : AMPSSDK.getInitConfig().getPrivacyConfig().getDevOaid();
    }
}
