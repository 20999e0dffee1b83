package cj.mobile;

/** How interstitial ads of a response are shown. */
public class InterstitialConfig {
    public int screenType;
    public int screenMode;
    public int renderMode;
}
