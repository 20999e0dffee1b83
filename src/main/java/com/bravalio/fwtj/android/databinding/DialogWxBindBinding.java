/*
 * Gives typed access to the dialog_wx_bind layout: a LinearLayout root with two required
 * TextViews, tvBind and tvCancle. inflate builds the layout and passes its root to bind. bind also
 * serves trees inflated elsewhere and throws unless both children are present.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class DialogWxBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCancle;

  private DialogWxBindBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBind,
      @NonNull TextView tvCancle) {
    this.rootView = rootView;
    this.tvBind = tvBind;
    this.tvCancle = tvCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxBindBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the inflated top view; the optional addView after it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_wx_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxBindBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // tv_bind is looked up first, so when both are absent the message names tv_bind and tv_cancle
    // is never searched.
    missingId: {
      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found.
      return new DialogWxBindBinding((LinearLayout) rootView, tvBind, tvCancle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
