/*
 * Holds one feedback's detail from the server reply: status, chosen categories, contact and
 * content, attached image URLs, and the reply with its handling time.
 */
package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET feedback/detail (times "yyyy-MM-dd'T'HH:mm:ss", images are URLs).
 */
public class FeedbackDetailBean extends BaseBean<FeedbackDetailBean.Data> {

    public static class Data {
        /**
         * A primitive int, so an absent status reads as 0.
         */
        private int status;
        private List<String> categoryList;
        /**
         * create_time and handled_time keep snake_case names, unlike the list reply's createTime.
         */
        private String create_time;
        private String contact;
        private String content;
        private List<String> images;
        private String reply;
        private String handled_time;

        public int getStatus() {
            return status;
        }

        public List<String> getCategoryList() {
            return categoryList;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getReply() {
            return reply;
        }

        public String getHandled_time() {
            return handled_time;
        }
    }
}
