package com.elrino.sdk.utils;

/** Reads the material of a GDT (优量汇) NativeExpressADView from the SDK object (反编译: a reflective read). */
public class GdtAdBean {

    public AdMyBean findAd(Object ad) throws IllegalAccessException {
        return AdUtils.findAd(ad);
    }
}
