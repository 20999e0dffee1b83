package cj.mobile;

/** Holds the preload settings of the latest response, for the loaders that preload ad assets. */
public final class PreloadManager {

    /** Null when the latest response sent none. */
    public static volatile PreConfig config;

    private PreloadManager() {}

    public static void start(PreConfig preConfig) {
        config = preConfig;
    }
}
