package com.elrino.sdk.utils;

import java.util.UUID;

/** Shared helpers of the ad SDK. */
public class CommonUtil {

    /** A new id for one ad request, shared by its load and show calls. */
    public static String generatePid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
