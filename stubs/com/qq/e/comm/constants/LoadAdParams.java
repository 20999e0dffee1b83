package com.qq.e.comm.constants;

import java.util.Map;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class LoadAdParams {

    private Map<String, String> devExtra;

    /** Extra values the developer sends with a load; placeholder ads do not use them. */
    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
