/*
 * Holds typed references to the six views of the item_rank_list row: a LinearLayout root with two
 * ImageViews and four TextViews. inflate builds the layout and hands the root to bind. bind looks
 * each child up by ID in a fixed order and builds the binding only once all six are found. The
 * first absent ID stops the search, so the exception names that view and none after it.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.item_rank_list
 */
public final class ItemRankListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivAvatar;
  public final ImageView ivMy;
  public final TextView tvCorrectCount;
  public final TextView tvDd;
  public final TextView tvNickname;
  public final TextView tvRankNo;

  private ItemRankListBinding(LinearLayout rootView, ImageView ivAvatar, ImageView ivMy,
      TextView tvCorrectCount, TextView tvDd, TextView tvNickname, TextView tvRankNo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMy = ivMy;
    this.tvCorrectCount = tvCorrectCount;
    this.tvDd = tvDd;
    this.tvNickname = tvNickname;
    this.tvRankNo = tvRankNo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static ItemRankListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRankListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater size the row for that container without
    // adding it; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRankListBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_my;
      ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.tv_correct_count;
      TextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tv_dd;
      TextView tvDd = ViewBindings.findChildViewById(rootView, id);
      if (tvDd == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_rank_no;
      TextView tvRankNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNo == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than earlier.
      return new ItemRankListBinding((LinearLayout) rootView, ivAvatar, ivMy, tvCorrectCount, tvDd,
          tvNickname, tvRankNo);
    }
    // getResourceName turns the int ID back into package:type/name form, so a missing tv_dd gives
    // a message ending in id/tv_dd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
