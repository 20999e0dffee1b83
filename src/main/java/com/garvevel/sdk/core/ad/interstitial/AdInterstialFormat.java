package com.garvevel.sdk.core.ad.interstitial;

/** How an interstitial is shown: over the whole screen or in a centred dialog. */
public enum AdInterstialFormat {
    FULLSCREEN(1),
    HALFSCREEN(2);

    private final int format;

    AdInterstialFormat(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }
}
