package com.alliance.ssp.ad.api.expressfeed;

import java.util.List;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface SAExpressFeedAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);
}
