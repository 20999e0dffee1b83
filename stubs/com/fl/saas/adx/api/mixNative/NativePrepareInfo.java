package com.fl.saas.adx.api.mixNative;

import android.app.Activity;

/* Stand-in for the FL (QCWX) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class NativePrepareInfo {

    public void setActivity(Activity activity) {
    }
}
