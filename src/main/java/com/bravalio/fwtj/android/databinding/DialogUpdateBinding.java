/*
 * Gives typed access to the dialog_update layout: a FrameLayout root and ten required children.
 * These are three TextViews named as buttons, two LinearLayouts, a ProgressBar and four more
 * TextViews. inflate builds the layout and passes the root to bind, which resolves the ten
 * children one at a time in field order. A constructed instance has every field set; if any child
 * is absent, bind throws and returns nothing.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class DialogUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to FrameLayout only once all ten lookups have
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnMart;

  @NonNull
  public final TextView btnUpdateNow;

  @NonNull
  public final LinearLayout llPropress;

  @NonNull
  public final LinearLayout llUpdateLogs;

  /**
   * Typed as ProgressBar: the result of findChildViewById is cast to this type on assignment, so a
   * view of another type under pb_propress surfaces as ClassCastException.
   */
  @NonNull
  public final ProgressBar pbPropress;

  @NonNull
  public final TextView tvLog1;

  @NonNull
  public final TextView tvPropress;

  @NonNull
  public final TextView tvUpdateSize;

  @NonNull
  public final TextView tvUpdateTitle;

  private DialogUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancle,
      @NonNull TextView btnMart, @NonNull TextView btnUpdateNow, @NonNull LinearLayout llPropress,
      @NonNull LinearLayout llUpdateLogs, @NonNull ProgressBar pbPropress, @NonNull TextView tvLog1,
      @NonNull TextView tvPropress, @NonNull TextView tvUpdateSize,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnMart = btnMart;
    this.btnUpdateNow = btnUpdateNow;
    this.llPropress = llPropress;
    this.llUpdateLogs = llUpdateLogs;
    this.pbPropress = pbPropress;
    this.tvLog1 = tvLog1;
    this.tvPropress = tvPropress;
    this.tvUpdateSize = tvUpdateSize;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent given: the root is left detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return is the inflated root itself; the parent, if any, supplies
    // layout params, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: with the first six lookups succeeding and tv_log_1 absent, the break leaves id at
    // R.id.tv_log_1, the last three lookups are skipped, and the exception reports tv_log_1. The
    // order below decides which name is reported when several children are absent.
    missingId: {
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_mart;
      TextView btnMart = ViewBindings.findChildViewById(rootView, id);
      if (btnMart == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      TextView btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.ll_propress;
      LinearLayout llPropress = ViewBindings.findChildViewById(rootView, id);
      if (llPropress == null) {
        break missingId;
      }

      id = R.id.ll_update_logs;
      LinearLayout llUpdateLogs = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateLogs == null) {
        break missingId;
      }

      id = R.id.pb_propress;
      ProgressBar pbPropress = ViewBindings.findChildViewById(rootView, id);
      if (pbPropress == null) {
        break missingId;
      }

      id = R.id.tv_log_1;
      TextView tvLog1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLog1 == null) {
        break missingId;
      }

      id = R.id.tv_propress;
      TextView tvPropress = ViewBindings.findChildViewById(rootView, id);
      if (tvPropress == null) {
        break missingId;
      }

      id = R.id.tv_update_size;
      TextView tvUpdateSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateSize == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share the TextView type and a swap would still compile.
      return new DialogUpdateBinding((FrameLayout) rootView, btnCancle, btnMart, btnUpdateNow,
          llPropress, llUpdateLogs, pbPropress, tvLog1, tvPropress, tvUpdateSize, tvUpdateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
