/*
 * Binds the item_coin_log_detail layout, whose root is a LinearLayout, exposing its seven
 * TextViews as final fields. inflate creates the view tree and passes it to bind, which looks each
 * TextView up by ID in a fixed order. The binding is built only when all seven are present;
 * otherwise a NullPointerException names the first absent ID.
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

public final class ItemCoinLogDetailBinding implements ViewBinding {
  /**
   * The LinearLayout handed to bind; getRoot returns it with that type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBalanceAfter;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeekDay;

  private ItemCoinLogDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvBalanceAfter, @NonNull TextView tvDay, @NonNull TextView tvRemark,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvWeekDay) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvBalanceAfter = tvBalanceAfter;
    this.tvDay = tvDay;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWeekDay = tvWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from the
    // container while keeping it detached; with true the inflater would return the parent instead
    // of this root.
    View root = inflater.inflate(R.layout.item_coin_log_detail, parent, false);
    // A true flag needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinLogDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.tv_amount;
      // A null result means no view below rootView has this ID; the break skips every later
      // lookup.
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_balance_after;
      TextView tvBalanceAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAfter == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week_day;
      TextView tvWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCoinLogDetailBinding((LinearLayout) rootView, tvAmount, tvBalanceAfter, tvDay,
          tvRemark, tvTime, tvTitle, tvWeekDay);
    }
    // With tv_remark absent, the lookups for tv_amount, tv_balance_after and tv_day succeed, the
    // fourth breaks, and the message reads "Missing required view with ID: " followed by a name of
    // the form package:id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
