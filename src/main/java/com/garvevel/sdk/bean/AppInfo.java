package com.garvevel.sdk.bean;

/** An installed app as the SDK reports it. */
public class AppInfo {
    public String pkg;
    public String name;
    public String ver_name;
    public int ver_code;
    public long install_time;
    public long update_time;
    public boolean is_sys;
}
