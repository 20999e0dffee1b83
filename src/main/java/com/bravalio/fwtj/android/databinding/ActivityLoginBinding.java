/*
 * Binds the login layout, whose root is a LinearLayout, to seven required children: a CheckBox,
 * three RelativeLayouts and three TextViews. Both inflate overloads build R.layout.activity_login
 * and delegate to bind. bind finds each child by id in field order and throws for the first one
 * missing. Because the fields are final and set only by the private constructor, an instance
 * always has all seven views.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * getRoot returns it typed as LinearLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as-is; its checked state is neither read nor set here.
   */
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlMsmLogin;

  @NonNull
  public final RelativeLayout rlOneLogin;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvProtocolUrl;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChecked,
      @NonNull RelativeLayout rlLogin, @NonNull RelativeLayout rlMsmLogin,
      @NonNull RelativeLayout rlOneLogin, @NonNull TextView tvContactService,
      @NonNull TextView tvNumber, @NonNull TextView tvProtocolUrl) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.rlLogin = rlLogin;
    this.rlMsmLogin = rlMsmLogin;
    this.rlOneLogin = rlOneLogin;
    this.tvContactService = tvContactService;
    this.tvNumber = tvNumber;
    this.tvProtocolUrl = tvProtocolUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root. The explicit addView below attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Order matters only for reporting: with both rl_login and tv_number missing, the exception
    // names rl_login.
    missingId: {
      id = R.id.cb_checked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.rl_login;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rl_msm_login;
      RelativeLayout rlMsmLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlMsmLogin == null) {
        break missingId;
      }

      id = R.id.rl_one_login;
      RelativeLayout rlOneLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlOneLogin == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_protocol_url;
      TextView tvProtocolUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, cbChecked, rlLogin, rlMsmLogin,
          rlOneLogin, tvContactService, tvNumber, tvProtocolUrl);
    }
    // getResourceName gives the full resource name, so a missing tv_protocol_url produces a
    // message ending in id/tv_protocol_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
