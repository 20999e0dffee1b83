package xyz.calretra.common.tool.security;

/**
 * Stand-in for the AMPS common library (not served). Its one caller decodes a hidden address with
 * it; hidden strings stay hidden here, so this decodes nothing and gives "".
 */
public final class Base64Util {

    private Base64Util() {}

    public static String decode(String encoded) {
        return "";
    }
}
