/*
 * Host callback for init: onSuccess carries nothing, onFail carries an InitError.
 */
package com.engine.turbo.sdk.tn;

/**
 * Result of TurboAd.startWithAppId.
 */
public interface TurboInitCallBack {
    void onSuccess();

    void onFail(InitError error);
}
