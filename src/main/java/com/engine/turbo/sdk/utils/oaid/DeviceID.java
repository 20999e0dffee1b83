package com.engine.turbo.sdk.utils.oaid;

import android.content.Context;

/**
 * OAID lookup. The OAID comes from the device vendor's identifier service; no vendor client is
 * bundled, so every lookup reports that the device gives none.
 */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
