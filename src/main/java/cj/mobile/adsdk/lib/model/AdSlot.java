package cj.mobile.adsdk.lib.model;

/**
 * The slot an ad is requested for: its ad type (5 video, 6, 7, 8 native, 100) and whether the
 * app renders the ad itself.
 */
public class AdSlot {
    private final int adType;
    private final boolean selfRender;

    public AdSlot(int adType, boolean selfRender) {
        this.adType = adType;
        this.selfRender = selfRender;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isSelfRender() {
        return selfRender;
    }
}
