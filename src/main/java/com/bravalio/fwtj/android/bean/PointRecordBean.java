package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET point/record. A record has a {@code title}, the signed change of points
 * ({@code point}, negative when spent) and its time ({@code createTime}, "yyyy-MM-dd'T'HH:mm:ss").
 */
public class PointRecordBean extends BaseBean<BaseBean.Page<PointRecordBean.RecordItem>> {

    public static class RecordItem {
        private String title;
        private Integer point;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public Integer getPoint() {
            return point;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
