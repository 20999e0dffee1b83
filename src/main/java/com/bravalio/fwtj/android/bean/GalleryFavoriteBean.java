package com.bravalio.fwtj.android.bean;

/**
 * Reply of POST gallery/favorite/{id} (toggles the favourite).
 */
public class GalleryFavoriteBean extends BaseBean<GalleryFavoriteBean.Data> {

    public static class Data {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
