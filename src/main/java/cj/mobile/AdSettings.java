package cj.mobile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings of a response, shared by all its items. The defaults are those AdParser.parseSetting
 * applies to absent keys, so a response without settings reads like one with empty settings.
 */
public class AdSettings {
    public int bidType;
    public double floorRatio = 1501.0;
    public double priceThreshold = 1501.0;
    /** Null when the settings carry no style list. */
    public List<Integer> styleCodes;
    public boolean autoPlay;
    public int maxLoad;
    public int minLoad;
    public int displayMode = 1;
    public boolean skipReport;
    public boolean closeable;
    public int delay;
    public long expireTime;
    public int retryCount;
    public boolean reportMode;
    public boolean showClose;
    public boolean checkVisible;
    public List<String> tags = new ArrayList<>();
    public float minWidth = 36;
    public float minHeight = 36;
    public float scaleX = 3;
    public float scaleY = 3;
    public boolean clickable;
    public boolean fullScreen;
    /** Null when absent or not a JSON object. */
    public Map<String, String> extras;
    /** Whether a self-render ad opens its detail page; no settings key sets it. */
    public boolean showDetail;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isShowDetail() {
        return showDetail;
    }
}
