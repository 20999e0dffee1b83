package cj.mobile;

/** Key of encrypted settings. This project holds none, so encrypted settings are not read. */
public final class CryptoKey {

    private CryptoKey() {}

    public static String get() {
        return null;
    }
}
