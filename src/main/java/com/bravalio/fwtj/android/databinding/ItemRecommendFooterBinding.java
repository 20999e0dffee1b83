/*
 * Wraps the item_recommend_footer layout, which is a single TextView with no child views to look
 * up, so bind just checks for null and casts the root.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.item_recommend_footer
 */
public final class ItemRecommendFooterBinding implements ViewBinding {
  private final TextView rootView;

  private ItemRecommendFooterBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no container layout params, and nothing is attached.
   */
  public static ItemRecommendFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRecommendFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecommendFooterBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the binding's only view; a root that is not a TextView throws ClassCastException
    // here.
    return new ItemRecommendFooterBinding((TextView) rootView);
  }
}
