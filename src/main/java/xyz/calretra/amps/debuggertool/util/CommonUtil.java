package xyz.calretra.amps.debuggertool.util;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.amps.debuggertool.bean.AdnStaticInfoBean;

/**
 * The ad networks the debugger can name, by seat id; other seats show their id.
 */
public class CommonUtil {

    private static final Map<String, AdnStaticInfoBean> ADNS = new HashMap<>();

    static {
        ADNS.put("9101", new AdnStaticInfoBean("Advista"));
        ADNS.put("9102", new AdnStaticInfoBean("飞梭"));
        ADNS.put("9103", new AdnStaticInfoBean("优量汇"));
        ADNS.put("9104", new AdnStaticInfoBean("Magic"));
        ADNS.put("9105", new AdnStaticInfoBean("QY"));
        ADNS.put("9106", new AdnStaticInfoBean("Vlion"));
    }

    /** null for a seat the debugger does not know. */
    public static AdnStaticInfoBean getAdnStaticInfoBean(String seatId) {
        return ADNS.get(seatId);
    }
}
