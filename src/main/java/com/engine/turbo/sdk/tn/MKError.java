/*
 * Pair of error code and message, both fixed at construction, with the code kept as a string.
 */
package com.engine.turbo.sdk.tn;

import xyz.calretra.amps.common.AMPSError;

/**
 * An ad error as the mediation reported it.
 */
public class MKError {
    private final String errorCode;
    private final String message;

    public MKError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Reads code and message from the mediation error once; a null error throws
     * NullPointerException here.
     */
    public MKError(AMPSError error) {
        this(error.getCode(), error.getMessage());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
