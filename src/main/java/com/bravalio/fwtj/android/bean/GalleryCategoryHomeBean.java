package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET gallery/category/home and gallery/category/list. A category has a cover image URL
 * ({@code cover}) and the number of pictures in it ({@code count}).
 */
public class GalleryCategoryHomeBean extends BaseBean<BaseBean.Page<GalleryCategoryHomeBean.CategoryItem>> {

    public static class CategoryItem {
        private Long id;
        private String title;
        private String cover;
        private Integer count;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public Integer getCount() {
            return count;
        }
    }
}
