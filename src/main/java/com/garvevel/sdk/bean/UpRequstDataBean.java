package com.garvevel.sdk.bean;

/**
 * What an exposure or click report carries: the touch's down and up points (in the view and on
 * the screen, "-999" when no touch caused it), the seconds watched, the time since exposure and
 * the press and click times.
 */
public class UpRequstDataBean {
    private String down_x;
    private String down_y;
    private String sc_down_x;
    private String sc_down_y;
    private String up_x;
    private String up_y;
    private String sc_up_x;
    private String sc_up_y;
    private String video_duration;
    private String show_time;
    private String ts;
    private String tsm;
    private String tsm_end;

    public void setDown_x(String down_x) {
        this.down_x = down_x;
    }

    public void setDown_Y(String down_y) {
        this.down_y = down_y;
    }

    public void setSc_down_x(String sc_down_x) {
        this.sc_down_x = sc_down_x;
    }

    public void setSc_down_y(String sc_down_y) {
        this.sc_down_y = sc_down_y;
    }

    public void setUp_x(String up_x) {
        this.up_x = up_x;
    }

    public void setUp_y(String up_y) {
        this.up_y = up_y;
    }

    public void setSc_up_x(String sc_up_x) {
        this.sc_up_x = sc_up_x;
    }

    public void setSc_up_y(String sc_up_y) {
        this.sc_up_y = sc_up_y;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setTsm(String tsm) {
        this.tsm = tsm;
    }

    public void setTsm_end(String tsm_end) {
        this.tsm_end = tsm_end;
    }
}
