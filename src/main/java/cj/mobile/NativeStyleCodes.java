package cj.mobile;

/**
 * Native ad styles by id: 1 large image "301", 2 small image "302", 3 three images "303",
 * 4 video "304". A template can draw each; the SDK's own views draw only the image styles.
 */
public final class NativeStyleCodes {

    private static final String[] CODES = {"301", "302", "303", "304"};

    private NativeStyleCodes() {}

    /** The style code sent in an item's template; empty for an unknown id. */
    public static String getCode(int id) {
        return isSupported(id) ? CODES[id - 1] : "";
    }

    /** Whether a template may draw the style. */
    public static boolean isSupported(int id) {
        return id >= 1 && id <= CODES.length;
    }

    /** Whether the SDK's own views draw the style, for items without a template. */
    public static boolean isSupportedBy(int id) {
        return id >= 1 && id <= 3;
    }
}
