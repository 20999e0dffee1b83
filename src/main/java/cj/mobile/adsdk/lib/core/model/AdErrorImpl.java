package cj.mobile.adsdk.lib.core.model;

import cj.mobile.adsdk.lib.model.AdError;

/** The AdError the SDK builds itself. */
public class AdErrorImpl extends AdError {

    public AdErrorImpl() {}

    public AdErrorImpl(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
    }
}
