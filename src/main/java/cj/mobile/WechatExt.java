package cj.mobile;

/** WeChat mini-program an ad opens: app id, page path and the program's user and type. */
public class WechatExt {
    public int type;
    public String appId;
    public String path;
    public String user;
    public String miniType;
}
