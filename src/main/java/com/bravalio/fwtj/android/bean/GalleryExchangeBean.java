package com.bravalio.fwtj.android.bean;

/**
 * Reply of POST gallery/exchange/{id}: the full picture's URL.
 */
public class GalleryExchangeBean extends BaseBean<GalleryExchangeBean.Data> {

    public static class Data {
        private String downloadImage;

        public String getDownloadImage() {
            return downloadImage;
        }
    }
}
