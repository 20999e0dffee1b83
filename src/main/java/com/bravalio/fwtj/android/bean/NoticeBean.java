package com.bravalio.fwtj.android.bean;

/**
 * Reply of GET announcement/home: the announcement shown on the home tab (content is HTML).
 */
public class NoticeBean extends BaseBean<NoticeBean.Data> {

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
