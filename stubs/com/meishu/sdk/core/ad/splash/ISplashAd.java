package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface ISplashAd {
    AdData getData();

    void showAd(ViewGroup container);

    void setInteractionListener(SplashInteractionListener listener);
}
