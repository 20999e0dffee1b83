package com.alliance.ssp.ad.api;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class SAAllianceAdParams {

    String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setExpressViewAcceptedWidth(float widthDp) {
    }

    public void setExpressViewAcceptedHeight(float heightDp) {
    }
}
