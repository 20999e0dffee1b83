package cj.mobile;

import java.util.LinkedHashMap;

/**
 * Wire names of the ad platform's JSON keys, looked up by index. The real names are hidden and not
 * part of this project, so every index stands for itself: the parser reads input whose keys are
 * these indices ("1", "2", ...).
 */
public final class JsonKeys {

    /** Keys of the WeChat mini-program object, passed through StringDecoder before use. */
    public static final LinkedHashMap<String, String> wechatKeys = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= 5; i++) {
            wechatKeys.put(String.valueOf(i), String.valueOf(i));
        }
    }

    private JsonKeys() {}

    public static String keyOfResponse(String index) {
        return index;
    }

    public static String keyOfItem(String index) {
        return index;
    }

    public static String keyOfSetting(String index) {
        return index;
    }

    public static String keyOfConfig(String index) {
        return index;
    }

    public static String keyOfPreload(String index) {
        return index;
    }

    public static String keyOfAppInfo(String index) {
        return index;
    }
}
