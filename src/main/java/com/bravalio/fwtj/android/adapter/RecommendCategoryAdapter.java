package com.bravalio.fwtj.android.adapter;

/**
 * The recommended categories' grid (the "more" screen): the same rows as the gallery tab's.
 */
public class RecommendCategoryAdapter extends GalleryAdapter {
}
