package com.elrino.sdk.utils;

/** Reads the material of a BeiZi ad from the SDK object (反编译: a reflective read). */
public class ScopeAdBean {

    public AdMyBean findAd(Object ad) throws IllegalAccessException {
        return AdUtils.findAd(ad);
    }
}
