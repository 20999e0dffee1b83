package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET announcement/list. {@code createTime} ("yyyy-MM-dd'T'HH:mm:ss") is when the
 * announcement was published; the message list compares it with the "read all" time.
 */
public class AnnouncementBean extends BaseBean<BaseBean.Page<AnnouncementBean.Item>> {

    public static class Item {
        private Long id;
        private String title;
        private String content;
        private String createTime;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
