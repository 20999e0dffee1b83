package com.alliance.ssp.ad.api;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public abstract class SAAd {

    /** No eCPM is known for a placeholder ad. */
    public String getECPM() {
        return null;
    }

    public void destroy() {
    }
}
