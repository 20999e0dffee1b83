package cj.mobile.adsdk.lib.constants;

/** Messages of the SDK's own error codes: 10010 slot, 10027 style, 10002 data. */
public final class PtgErrorCode {

    private PtgErrorCode() {}

    public static String AD_SLOT_ERROR() {
        return "广告位配置错误";
    }

    public static String AD_STYLE_ERROR() {
        return "广告样式与广告位不匹配";
    }

    public static String AD_DATA_ERROR() {
        return "广告数据为空";
    }
}
