/*
 * Wraps the feedback-list layout's view tree in one object whose final fields hold its
 * RelativeLayout root and nine required children. Both inflate overloads build the tree from
 * R.layout.activity_feed_back_list and pass its root to bind. bind resolves every child by id and
 * either returns a filled instance or throws, naming the first id it could not find. Callers
 * holding an already inflated tree call bind directly. Every path ends in the private constructor,
 * so no instance has a null field.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class ActivityFeedBackListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows View to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGotoSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvFeedbackList;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabPending;

  @NonNull
  public final TextView tabSolved;

  private ActivityFeedBackListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGotoSubmit, @NonNull ImageView ivBack, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvFeedbackList, @NonNull TextView tabAll, @NonNull TextView tabPending,
      @NonNull TextView tabSolved) {
    this.rootView = rootView;
    this.btnGotoSubmit = btnGotoSubmit;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.llRoot = llRoot;
    this.rlTitle = rlTitle;
    this.rvFeedbackList = rvFeedbackList;
    this.tabAll = tabAll;
    this.tabPending = tabPending;
    this.tabSolved = tabSolved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes with no container to turn them into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, since with attach set it would return the parent
    // instead of this layout's root. A non-null parent still supplies layout params, and the
    // adding is done by hand below.
    View root = inflater.inflate(R.layout.activity_feed_back_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.btn_goto_submit;
      TextView btnGotoSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoSubmit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_feedback_list;
      RecyclerView rvFeedbackList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_pending;
      TextView tabPending = ViewBindings.findChildViewById(rootView, id);
      if (tabPending == null) {
        break missingId;
      }

      id = R.id.tab_solved;
      TextView tabSolved = ViewBindings.findChildViewById(rootView, id);
      if (tabSolved == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityFeedBackListBinding((RelativeLayout) rootView, btnGotoSubmit, ivBack,
          llEmpty, llRoot, rlTitle, rvFeedbackList, tabAll, tabPending, tabSolved);
    }
    // id still holds the lookup that failed, so a tree lacking tab_pending yields a message ending
    // in id/tab_pending.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
