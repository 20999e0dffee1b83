package com.engine.turbo.core.mgc.manage;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicMSA {

    public final String oaid;
    public final String vaid;
    public final String aaid;

    public MagicMSA(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }
}
