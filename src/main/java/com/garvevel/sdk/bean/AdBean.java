/*
 * Data holder for one ad from the server, with nested types for its material. The fields have no
 * setters, so outside the class only reflection-based parsing such as Gson fills them, and any
 * absent key leaves null, 0 or false. Only videoSecond can be set by code.
 */
package com.garvevel.sdk.bean;

import java.util.List;

/**
 * One ad from the ad server: its price, what a click does and its material.
 */
public class AdBean {
    /**
     * AdCommon sends this as ad_id in every event report.
     */
    private String id;
    private int price;
    // 1:打开落地页 2:下载应用
    private int interaction_type;
    // 1:摇一摇点击
    private int clk_action;
    private float clk_action_value;
    private String landing_url;
    private String download_url;
    private String app_pkg;
    private Ast ast;
    // 已观看秒数，随各事件上报
    private transient long videoSecond;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    /**
     * AdCommon.goToNext starts a download only when this is 2 and download_url is non-empty;
     * otherwise it opens landing_url if that is set.
     */
    public int getInteraction_type() {
        return interaction_type;
    }

    public int getClk_action() {
        return clk_action;
    }

    public float getClk_action_value() {
        return clk_action_value;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * goToNext uses this as the download's package name and, with ".apk" appended, as its file
     * name, e.g. "a.b" gives "a.b.apk".
     */
    public String getApp_pkg() {
        return app_pkg;
    }

    public Ast getAst() {
        return ast;
    }

    public long getVideoSecond() {
        return videoSecond;
    }

    /**
     * The field is transient, so Gson skips it when parsing and it stays 0 until set here;
     * AdCommon reads it for video_second.
     */
    public void setVideoSecond(long videoSecond) {
        this.videoSecond = videoSecond;
    }

    /** The ad's material. */
    public static class Ast {
        private AdVideo video;
        private List<Img> imgs;
        private Icon icon;
        private Txt desc;
        private Txt cta;

        public AdVideo getVideo() {
            return video;
        }

        public List<Img> getImgs() {
            return imgs;
        }

        public Icon getIcon() {
            return icon;
        }

        public Txt getDesc() {
            return desc;
        }

        public Txt getCta() {
            return cta;
        }
    }

    public static class AdVideo {
        private String url;
        private String cover;
        // 时长（秒）
        private int dur;

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public int getDur() {
            return dur;
        }
    }

    public static class Img {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Icon {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }

    public static class Txt {
        private String txt;

        public String getTxt() {
            return txt;
        }
    }
}
