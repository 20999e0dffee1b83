package cj.mobile;

import java.util.List;

/** One answer of the ad platform; rawData is the answer as JSON text with its timestamp. */
public class AdResponse {
    public String requestId;
    public int code;
    public String message;
    public long expireTime;
    public String slotId;
    public long timestamp;
    public String extInfo;
    public String rawData;
    public List<AdItem> items;
}
