package cj.mobile;

/** Bid price of an ad item: the encrypted price as sent and its numeric parts. */
public class PriceInfo {
    public String enPrice;
    public long mlt;
    public long ae;
    public long ie;
}
