/*
 * Gives typed access to the views of the dialog_logout_confirm layout. Both inflate overloads
 * build the tree from that layout and pass its root to bind, which can also be called on an
 * existing tree. bind finds the four required children and stores them with the root in final
 * fields. If any child is absent, bind throws instead of returning, so every field of a
 * constructed instance holds a view.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class DialogLogoutConfirmBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the passed root to LinearLayout, so a root of another type
   * fails with ClassCastException, and only after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirmLogout;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CheckBox cbDialogAgree;

  @NonNull
  public final TextView tvDialogCancelAgreement;

  private DialogLogoutConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirmLogout, @NonNull TextView btnContinue,
      @NonNull CheckBox cbDialogAgree, @NonNull TextView tvDialogCancelAgreement) {
    this.rootView = rootView;
    this.btnConfirmLogout = btnConfirmLogout;
    this.btnContinue = btnContinue;
    this.cbDialogAgree = cbDialogAgree;
    this.tvDialogCancelAgreement = tvDialogCancelAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without a container's layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the return value the layout root rather than the parent; a
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_logout_confirm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if btn_confirm_logout is found but btn_continue is not, the break leaves id at
    // R.id.btn_continue, the checkbox and cancel lookups never run, and the message names
    // btn_continue.
    missingId: {
      id = R.id.btn_confirm_logout;
      TextView btnConfirmLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLogout == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cb_dialog_agree;
      CheckBox cbDialogAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogAgree == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel_agreement;
      TextView tvDialogCancelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancelAgreement == null) {
        break missingId;
      }

      return new DialogLogoutConfirmBinding((LinearLayout) rootView, btnConfirmLogout, btnContinue,
          cbDialogAgree, tvDialogCancelAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
