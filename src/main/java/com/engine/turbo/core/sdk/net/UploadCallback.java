package com.engine.turbo.core.sdk.net;

/**
 * The end of one log upload: true when the server took the logs.
 */
public interface UploadCallback {

    void onResult(boolean result);
}
