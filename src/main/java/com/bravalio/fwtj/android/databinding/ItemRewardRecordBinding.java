/*
 * Holds typed references to the item_reward_record views: a FrameLayout root and six TextViews.
 * inflate builds the layout and hands its root to bind. bind looks each TextView up by ID in the
 * order coin amount, correct count, period label, range text, rank number and status tag. The
 * binding is built only when every lookup succeeds; otherwise the first missing ID ends the search
 * and is named in the thrown exception.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.item_reward_record
 */
public final class ItemRewardRecordBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView tvCoinAmount;
  public final TextView tvCorrectCount;
  public final TextView tvPeriodLabel;
  public final TextView tvRangeText;
  public final TextView tvRankNo;
  public final TextView tvStatusTag;

  private ItemRewardRecordBinding(FrameLayout rootView, TextView tvCoinAmount,
      TextView tvCorrectCount, TextView tvPeriodLabel, TextView tvRangeText, TextView tvRankNo,
      TextView tvStatusTag) {
    this.rootView = rootView;
    this.tvCoinAmount = tvCoinAmount;
    this.tvCorrectCount = tvCorrectCount;
    this.tvPeriodLabel = tvPeriodLabel;
    this.tvRangeText = tvRangeText;
    this.tvRankNo = tvRankNo;
    this.tvStatusTag = tvStatusTag;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemRewardRecordBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  public static ItemRewardRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false at inflation even when requested, because the parent serves here only for
    // layout params and addView attaches afterwards.
    View root = inflater.inflate(R.layout.item_reward_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRewardRecordBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_correct_count;
      TextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectCount == null) {
        break missingId;
      }

      id = R.id.tv_period_label;
      TextView tvPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodLabel == null) {
        break missingId;
      }

      id = R.id.tv_range_text;
      TextView tvRangeText = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeText == null) {
        break missingId;
      }

      id = R.id.tv_rank_no;
      TextView tvRankNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNo == null) {
        break missingId;
      }

      id = R.id.tv_status_tag;
      TextView tvStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTag == null) {
        break missingId;
      }

      // All six views are non-null at this point. The root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new ItemRewardRecordBinding((FrameLayout) rootView, tvCoinAmount, tvCorrectCount,
          tvPeriodLabel, tvRangeText, tvRankNo, tvStatusTag);
    }
    // The ID is resolved back to its resource name for the message, e.g. a missing tv_status_tag
    // gives a message ending in id/tv_status_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
