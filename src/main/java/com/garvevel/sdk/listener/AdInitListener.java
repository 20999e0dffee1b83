package com.garvevel.sdk.listener;

/** Result of AdSdk.init. */
public interface AdInitListener {
    void success();

    void fail(String msg);
}
