package com.engine.turbo.sdk.custom;

/**
 * The ad source id of a custom network that carries more than a unit id, as JSON: the unit id,
 * and the network's app id (fs), app key "k" (vlion), or bidding "type" and full-screen flag
 * "isFull" (g).
 */
public class MyData {
    public String app_id;
    public String unit_id;
    public String type;
    public String isFull;
    public String k;
}
