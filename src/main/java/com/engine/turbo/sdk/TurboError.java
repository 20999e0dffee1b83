package com.engine.turbo.sdk;

/**
 * Error codes the custom adapters report when a load or a show fails in the adapter itself.
 */
public enum TurboError {
    ERROR_AD_ADAPTER_LOAD(40001),
    ERROR_AD_ADAPTER_PLAY(40002);

    private final int errorCode;

    TurboError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
