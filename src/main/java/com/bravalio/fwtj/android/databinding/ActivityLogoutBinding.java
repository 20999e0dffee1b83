/*
 * Binds the logout layout: a LinearLayout root with six required children, among them a WebView
 * and a CheckBox. inflate builds R.layout.activity_logout and forwards the root to bind. bind
 * resolves each id in order and either constructs the binding or throws, naming the first id not
 * found.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCancelAgreement;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the WebView reference is held; loading content and configuring it are left to the caller.
   */
  @NonNull
  public final WebView webview;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private ActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull CheckBox cbAgree, @NonNull ImageView ivBack,
      @NonNull TextView tvCancelAgreement, @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.tvCancelAgreement = tvCancelAgreement;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so it returns the layout root. attachToParent true then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // id is assigned before each lookup so that, after any break, it names the view that was not
    // found.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel_agreement;
      TextView tvCancelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new ActivityLogoutBinding((LinearLayout) rootView, btnLogout, cbAgree, ivBack,
          tvCancelAgreement, tvTitle, webview);
    }
    // If webview is the only missing child, five lookups pass first and the message ends in
    // id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
