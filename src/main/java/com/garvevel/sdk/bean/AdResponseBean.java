package com.garvevel.sdk.bean;

import java.util.List;

/**
 * The ad server's answer to one ad request: code 0 with the ads for the slot, or an error code
 * and message.
 */
public class AdResponseBean {
    private int code;
    private String msg;
    private List<AdBean> ads;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdBean> getAds() {
        return ads;
    }
}
