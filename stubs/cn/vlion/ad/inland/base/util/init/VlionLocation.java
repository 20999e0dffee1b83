package cn.vlion.ad.inland.base.util.init;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionLocation {

    public final double longitude;
    public final double latitude;
    public final double accuracy;

    public VlionLocation(double longitude, double latitude, double accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }
}
