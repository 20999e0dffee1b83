/*
 * Collection helpers: isEmpty treats null and an empty collection alike.
 */
package cj.mobile.adsdk.lib.utils;

import java.util.Collection;

public final class TextUtil {

    private TextUtil() {}

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
