/*
 * Gives typed access to the dialog_permission_request layout: a LinearLayout root and two required
 * children, btnAllow and btnRefuse. inflate builds that layout and delegates to bind, which is
 * also the entry point for an already inflated tree. bind either returns a fully populated
 * instance or throws.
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

public final class DialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllow;

  @NonNull
  public final TextView btnRefuse;

  private DialogPermissionRequestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllow, @NonNull TextView btnRefuse) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnRefuse = btnRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root itself; attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // btn_allow is checked first, so if both buttons are absent the exception names btn_allow.
    missingId: {
      id = R.id.btn_allow;
      TextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new DialogPermissionRequestBinding((LinearLayout) rootView, btnAllow, btnRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
