package cj.mobile;

/**
 * Video ad styles by id: 1 portrait "501", 2 landscape "502". A template can draw each; the SDK's
 * own views draw only the portrait one.
 */
public final class VideoStyleCodes {

    private static final String[] CODES = {"501", "502"};

    private VideoStyleCodes() {}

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
        return id == 1;
    }
}
