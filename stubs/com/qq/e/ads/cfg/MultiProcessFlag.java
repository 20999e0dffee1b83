package com.qq.e.ads.cfg;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class MultiProcessFlag {

    public static void setMultiProcess(boolean multiProcess) {
    }
}
