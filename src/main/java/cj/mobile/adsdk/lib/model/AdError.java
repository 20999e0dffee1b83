package cj.mobile.adsdk.lib.model;

/** Why an ad request failed: an SDK or server error code and its message. */
public abstract class AdError {
    public int code;
    public String message;
}
