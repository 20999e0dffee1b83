package com.garvevel.sdk.http;

/** The SDK's request settings. */
public class DataManager {
    /** The device's OAID, sent with the SDK's requests once known. */
    public static String oaidM;
}
