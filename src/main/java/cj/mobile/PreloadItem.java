package cj.mobile;

/** One asset of a template to load before the ad shows. */
public class PreloadItem {
    public String url;
    public int width;
    public int height;
}
