package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the Kuaishou (快手) ad SDK: see adstub.StubAds. Only the members the adapters call. */
abstract class KsAd {

    /** The bid price a placeholder ad carries. */
    final int ecpm = 0;

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
