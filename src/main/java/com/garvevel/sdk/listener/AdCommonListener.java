package com.garvevel.sdk.listener;

/** Called when a click has started a download, so the ad can show its progress. */
public interface AdCommonListener {
    void onNext();
}
