package com.bravalio.fwtj.android.adapter;

import com.bravalio.fwtj.android.R;

/**
 * The home tab's horizontal row of recommended categories.
 */
public class HomeRecommendAdapter extends GalleryAdapter {

    public HomeRecommendAdapter() {
        super(R.layout.item_home_recommend);
    }
}
