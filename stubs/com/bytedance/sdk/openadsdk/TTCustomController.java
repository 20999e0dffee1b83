package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle (穿山甲, ByteDance) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
