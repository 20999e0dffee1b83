package cn.vlion.ad.inland.base.util.init;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public interface VlionPrivateController {
    boolean isCanUsePhoneState();

    String getImei();

    String getOaid();

    boolean isCanUseLocation();

    VlionLocation getLocation();

    boolean isCanReadAppList();

    boolean isCanUseGaid();
}
