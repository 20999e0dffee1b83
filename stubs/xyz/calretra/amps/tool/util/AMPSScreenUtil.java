package xyz.calretra.amps.tool.util;

import android.content.Context;

/** Stand-in for the AMPS mediation SDK (not served): the screen size in pixels. */
public final class AMPSScreenUtil {

    private AMPSScreenUtil() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
