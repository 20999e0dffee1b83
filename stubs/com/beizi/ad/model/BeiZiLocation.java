package com.beizi.ad.model;

/* Stand-in for the BeiZi (倍孜) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class BeiZiLocation {
}
