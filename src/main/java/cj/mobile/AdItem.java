package cj.mobile;

import android.text.TextUtils;

import cj.mobile.adsdk.lib.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One ad of a response, with the response's settings and config block values. */
public class AdItem {
    public String requestId;
    public long loadTime;
    public int adType;
    public int source;
    public String adId;
    public int interactionType;
    public int materialType;
    public String title;
    public String desc;
    public String landingUrl;
    /** URL-decoded. */
    public String deepLink;
    public AdSettings settings;
    public Map<String, String> sundryParams;
    public long expireTime;
    public PriceInfo priceInfo;
    public AppInfo appInfo;
    public List<String> clickUrls;
    public List<String> imageUrls;
    /** Exposure reports sent at once; impMap holds those sent after a time. */
    public List<String> impStrings;
    public Map<Long, List<String>> impMap;
    public Map<String, ArrayList<String>> eventTrackers;
    public AdConfig adConfig;
    public String extraData;
    public List<String> videoStartUrls;
    public List<String> videoEndUrls;
    public String extInfo;
    public int timeout;
    public List<String> downloadStartUrls;
    public List<String> downloadEndUrls;
    public List<String> installStartUrls;
    public List<String> installEndUrls;
    public CommonConfig commonConfig;
    public IncentiveConfig incentiveConfig;
    public InterstitialConfig interstitialConfig;
    public int lkt;
    public int ldt;
    public boolean dhl;
    public String linkMode;
    public String linkSign;
    public String permissions;
    public boolean reportDpState;
    public double blurThreshold;
    /** Share of the ad that must be on screen to count as seen, in [0, 1]. */
    public float exposureArea;
    public int hideAdFeedBack;
    public int loadExpose;
    public String sid;
    public boolean showDetail;

    /** The style of the item's template; empty when it has none. */
    public String getStyleCode() {
        return adConfig == null ? "" : adConfig.style;
    }

    /** True when the item brings no template file, so the SDK's own views must draw the style. */
    public boolean getStyleFlag() {
        return adConfig == null || TextUtils.isEmpty(adConfig.templateUrl);
    }
}
