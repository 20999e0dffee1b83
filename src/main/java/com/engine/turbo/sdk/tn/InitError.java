package com.engine.turbo.sdk.tn;

/**
 * Why SDK init failed: the code and message of the failing step.
 */
public class InitError {
    private final String code;
    private final String message;

    public InitError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
