package com.garvevel.sdk.bean;

/** Why an ad could not be loaded: the ad server's error code, or a local one, and its message. */
public class AdError {
    // 网络或解析失败
    public static final int ERROR_NETWORK = -1;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
