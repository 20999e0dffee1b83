// Stand-in for the gzuliyujiang Android_CN_OAID library (not served). The OAID comes from a
// phone maker's identity service, which this host does not have, so the lookup always reports
// that no OAID is available.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
