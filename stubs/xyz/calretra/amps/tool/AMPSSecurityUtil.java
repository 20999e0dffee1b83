package xyz.calretra.amps.tool;

/**
 * Stand-in for the AMPS mediation SDK (not served). The SDK asks its config server for no
 * compression and no encryption (an empty accept list), and the stand-in server answers in plain
 * JSON, so there is nothing to undo: the data comes back as it is.
 */
public final class AMPSSecurityUtil {

    private AMPSSecurityUtil() {}

    public static String processUnCompressAndDecrypt(String data, String acceptEncrypt) {
        return data;
    }
}
