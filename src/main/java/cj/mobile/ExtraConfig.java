package cj.mobile;

/** An extra asset of a template (e.g. a video), checked by its md5. */
public class ExtraConfig {
    public String url;
    public String md5;
    public int width;
    public int height;
    public int duration;
}
