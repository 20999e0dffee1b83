package com.elrino.sdk.utils;

/** The material of one loaded ad (what it links to, where it came from and its price). */
public class AdMyBean {
    private int price;
    /** Network: "Gdt", "CalreTra", "Kwai", "Pangle". */
    private String resource;
    private String spaceId;
    /** 1 splash, 2 feed, 3 interstitial, 5 reward (or draw), 6 banner. */
    private int type;
    private String url;
    private String linkUrl;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
