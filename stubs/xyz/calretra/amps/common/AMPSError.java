package xyz.calretra.amps.common;

/** Stand-in for the AMPS mediation SDK (not served): an error code and its message. */
public class AMPSError {

    private final String code;
    private final String message;

    public AMPSError(String code, String message) {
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
