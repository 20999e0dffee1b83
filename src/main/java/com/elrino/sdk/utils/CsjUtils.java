package com.elrino.sdk.utils;

/** Reads the bid price of a Pangle (穿山甲) ad from the SDK object (a reflective read). */
public class CsjUtils {

    /** The ad's numeric field ecpm, or 0 when it has none. */
    public double findPrice(Object ttAd) {
        try {
            Object price = AdUtils.read(ttAd, "ecpm");
            return price instanceof Number ? ((Number) price).doubleValue() : 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }
}
