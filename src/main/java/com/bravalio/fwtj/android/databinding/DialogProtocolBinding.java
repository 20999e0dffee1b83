/*
 * Gives typed access to the dialog_protocol layout: a FrameLayout root and three required
 * TextViews, btnAgree, tvDisagree and tvProtocolContent. Both inflate overloads build the layout
 * and hand the root to bind. bind looks the children up in field order and either returns a holder
 * with all of them set or throws.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class DialogProtocolBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvProtocolContent;

  private DialogProtocolBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView tvDisagree, @NonNull TextView tvProtocolContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.tvDisagree = tvDisagree;
    this.tvProtocolContent = tvProtocolContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here; attaching waits until after
    // inflation, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: with btn_agree and tv_disagree present but tv_protocol_content absent, two lookups
    // succeed, the third breaks with id set to R.id.tv_protocol_content, and that name appears in
    // the message.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_protocol_content;
      TextView tvProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolContent == null) {
        break missingId;
      }

      return new DialogProtocolBinding((FrameLayout) rootView, btnAgree, tvDisagree,
          tvProtocolContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
