package com.elrino.sdk.utils;

/** Reads the material of a Pangle (穿山甲) ad from the SDK object (反编译: a reflective read). */
public class CsjAdBean {

    public AdMyBean findAd(Object ad) throws IllegalAccessException {
        return AdUtils.findAd(ad);
    }
}
