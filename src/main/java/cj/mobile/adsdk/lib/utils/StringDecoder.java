package cj.mobile.adsdk.lib.utils;

import java.security.GeneralSecurityException;

/**
 * The SDK's string and settings decoding. The encoded names and the settings key are not part of
 * this project, so nothing is decoded: decode answers its input and decrypt refuses, which makes
 * AdParser read plain settings as they are.
 */
public final class StringDecoder {

    private StringDecoder() {}

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String key, byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no settings key");
    }
}
