/*
 * Holds one page of the feedback list reply. Its items implement Serializable, so a single item
 * can be written out whole with Java serialization.
 */
package com.bravalio.fwtj.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET feedback/list. status 1 = solved, createTime "yyyy-MM-dd'T'HH:mm:ss".
 */
public class FeedbackListBean extends BaseBean<FeedbackListBean.Data> {

    public static class Data {
        private List<Item> list;
        /**
         * A primitive int, so an absent total reads as 0, unlike the nullable total of
         * BaseBean.Page.
         */
        private int total;

        public List<Item> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class Item implements Serializable {
        /**
         * A fixed serialVersionUID keeps items serialized earlier readable after compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;
        private Long id;
        private String title;
        private int status;
        private String createTime;
        private String content;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
