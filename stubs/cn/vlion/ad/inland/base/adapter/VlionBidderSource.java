package cn.vlion.ad.inland.base.adapter;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public enum VlionBidderSource {
    OtherReason
}
