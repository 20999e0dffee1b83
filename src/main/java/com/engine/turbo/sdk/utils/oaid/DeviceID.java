package com.engine.turbo.sdk.utils.oaid;

import android.content.Context;

/**
 * OAID lookup, handed on to the Android OAID library the app bundles; the result comes back on
 * this getter.
 */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        com.github.gzuliyujiang.oaid.DeviceID.getOAID(context, new com.github.gzuliyujiang.oaid.IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                getter.onOAIDGetComplete(result);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                getter.onOAIDGetError(error);
            }
        });
    }
}
