package com.elrino.sdk;

/** Result of initialising the ad SDK (or one ad network). */
public interface InitListener {
    void onSuccess();

    void onFail(String error);
}
