/*
 * Gives typed access to the item_quiz_category layout, whose root is itself a TextView. Both
 * inflate overloads end in bind, which rejects a null root and casts it.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.item_quiz_category
 */
public final class ItemQuizCategoryBinding implements ViewBinding {
  private final TextView rootView;
  public final TextView tvCategoryItem;

  private ItemQuizCategoryBinding(TextView rootView, TextView tvCategoryItem) {
    this.rootView = rootView;
    this.tvCategoryItem = tvCategoryItem;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemQuizCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemQuizCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_quiz_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemQuizCategoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the sole view, so both fields hold the same object; a root that is not a
    // TextView throws ClassCastException.
    TextView tvCategoryItem = (TextView) rootView;

    return new ItemQuizCategoryBinding((TextView) rootView, tvCategoryItem);
  }
}
