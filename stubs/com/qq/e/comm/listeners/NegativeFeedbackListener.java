package com.qq.e.comm.listeners;

/* Stand-in for the GDT (优量汇, Tencent) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
