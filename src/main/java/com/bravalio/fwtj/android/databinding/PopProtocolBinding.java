/*
 * Holds typed references to the pop_protocol views: a ConstraintLayout root with three TextViews,
 * tv_cancel, tv_confirm and tv_content. inflate creates the layout and hands its root to bind.
 * bind finds each child in that order and builds the binding once all are present. The first one
 * missing stops the search and is named in a NullPointerException.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.pop_protocol
 */
public final class PopProtocolBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView tvCancel;
  public final TextView tvConfirm;
  public final TextView tvContent;

  private PopProtocolBinding(ConstraintLayout rootView, TextView tvCancel, TextView tvConfirm,
      TextView tvContent) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  public static PopProtocolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopProtocolBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_protocol, parent, false);
    // Attaching happens here rather than in the inflater call; a true flag with a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopProtocolBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new PopProtocolBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
