package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdError;

import java.util.List;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> ads);

    void onLoadFail(AdError error);
}
