package com.elrino.sdk.utils;

import java.lang.reflect.Field;
import java.util.List;

/** Collected ad material, and the reflective read of it from a network's ad object. */
public class AdUtils {

    /** Material of the loaded ads; collected only once someone creates the list. */
    public static List<AdMyBean> adMyBeanList;

    /** Reads the ad's material from the network SDK's object: its String fields url and linkUrl. */
    static AdMyBean findAd(Object ad) throws IllegalAccessException {
        AdMyBean bean = new AdMyBean();
        bean.setUrl(field(ad, "url"));
        bean.setLinkUrl(field(ad, "linkUrl"));
        return bean;
    }

    /** The value of the first field of that name up the class chain, or null. */
    static Object read(Object target, String name) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(target);
                }
            }
        }
        return null;
    }

    private static String field(Object target, String name) throws IllegalAccessException {
        Object value = read(target, name);
        return value instanceof String ? (String) value : null;
    }
}
