package com.elrino.sdk;

/** Result of an ad load; delivered on the main thread. */
public interface AdLoadListener {
    void onAdLoaded(String adId);

    void onAdFailed(String adId, String error);
}
