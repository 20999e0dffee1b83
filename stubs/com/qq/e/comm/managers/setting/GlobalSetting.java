package com.qq.e.comm.managers.setting;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
