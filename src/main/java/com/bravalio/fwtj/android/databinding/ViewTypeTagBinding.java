/*
 * Wraps the view_type_tag layout, a lone TextView root with no children to find, so bind just
 * rejects null and casts the root.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.view_type_tag
 */
public final class ViewTypeTagBinding implements ViewBinding {
  private final TextView rootView;

  private ViewTypeTagBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ViewTypeTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewTypeTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, addView below adds the root, and a
    // null parent throws there.
    View root = inflater.inflate(R.layout.view_type_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewTypeTagBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here instead of being wrapped.
    return new ViewTypeTagBinding((TextView) rootView);
  }
}
