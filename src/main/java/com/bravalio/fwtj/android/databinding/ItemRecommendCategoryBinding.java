/*
 * Holds typed references to the item_recommend_category views: a LinearLayout root with a cover
 * ImageView and two TextViews. inflate creates the layout and passes its root to bind. bind looks
 * up iv_cover, tv_count and tv_title in that order and constructs the binding once all three
 * exist.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.item_recommend_category
 */
public final class ItemRecommendCategoryBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivCover;
  public final TextView tvCount;
  public final TextView tvTitle;

  private ItemRecommendCategoryBinding(LinearLayout rootView, ImageView ivCover, TextView tvCount,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRecommendCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRecommendCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. The flag passed to the inflater is false, so
    // addView below is the single place the row is attached.
    View root = inflater.inflate(R.layout.item_recommend_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecommendCategoryBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Reached only when iv_cover was found. If tv_count is missing, id still holds its value
      // when the block is left, and the error names tv_count.
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRecommendCategoryBinding((LinearLayout) rootView, ivCover, tvCount, tvTitle);
    }
    // The ID is resolved to its resource name for the message, e.g. a missing tv_title gives a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
