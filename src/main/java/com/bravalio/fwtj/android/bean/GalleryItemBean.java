/*
 * Holds one page of gallery pictures parsed from the reply, with the page wrapper and the reply's
 * status fields coming from BaseBean; each Item gives a picture's id, text, cover thumbnail and
 * point price.
 */
package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET gallery/item/list and gallery/favorite/list. {@code collection} is 1 when the
 * picture is in the user's favourites.
 */
public class GalleryItemBean extends BaseBean<BaseBean.Page<GalleryItemBean.Item>> {

    public static class Item {
        private Long id;
        private String title;
        private String intro;
        private String coverThumb;
        private Integer exchangePoint;
        /**
         * A primitive, so a reply that leaves collection out reads as 0, meaning not in
         * favourites.
         */
        private int collection;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getCoverThumb() {
            return coverThumb;
        }

        public Integer getExchangePoint() {
            return exchangePoint;
        }

        public int getCollection() {
            return collection;
        }

        /**
         * The only setter in Item, so the favourite flag can be changed on an item already held in
         * a page without fetching the list again.
         */
        public void setCollection(int collection) {
            this.collection = collection;
        }
    }
}
