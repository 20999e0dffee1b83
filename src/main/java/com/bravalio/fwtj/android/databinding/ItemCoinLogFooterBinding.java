/*
 * Binds the item_coin_log_footer layout, which has no child views to look up, so the binding holds
 * only its LinearLayout root.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalio.fwtj.android.R;

public final class ItemCoinLogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCoinLogFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinLogFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinLogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent;
    // attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coin_log_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinLogFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, a null check is the only validation before the cast, which throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCoinLogFooterBinding((LinearLayout) rootView);
  }
}
