/*
 * Wraps the fragment_mine layout so callers reach its eighteen child views (two FrameLayouts, two
 * ImageViews, eight LinearLayouts and six TextViews) through typed final fields. Both inflate
 * overloads end in bind, which can also be called directly on a view inflated elsewhere. bind
 * looks the IDs up one by one in a fixed order and only then calls the private constructor, so a
 * constructed binding holds a non-null reference in every field. The first ID it cannot find stops
 * it with a NullPointerException that names that resource.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final LinearLayout llCache;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llStatFavorite;

  @NonNull
  public final LinearLayout llStatPoint;

  @NonNull
  public final LinearLayout llStatSign;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReg;

  @NonNull
  public final TextView tvStatFavorite;

  @NonNull
  public final TextView tvStatPoint;

  @NonNull
  public final TextView tvStatSign;

  /**
   * Private, so the only way in is bind, which has already checked every argument against null.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAd,
      @NonNull FrameLayout flAdIcon, @NonNull ImageView ivAvatar, @NonNull ImageView ivSet,
      @NonNull LinearLayout llCache, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInvite, @NonNull LinearLayout llService,
      @NonNull LinearLayout llStatFavorite, @NonNull LinearLayout llStatPoint,
      @NonNull LinearLayout llStatSign, @NonNull LinearLayout llUser, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvReg, @NonNull TextView tvStatFavorite,
      @NonNull TextView tvStatPoint, @NonNull TextView tvStatSign) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.flAdIcon = flAdIcon;
    this.ivAvatar = ivAvatar;
    this.ivSet = ivSet;
    this.llCache = llCache;
    this.llFeedback = llFeedback;
    this.llInvite = llInvite;
    this.llService = llService;
    this.llStatFavorite = llStatFavorite;
    this.llStatPoint = llStatPoint;
    this.llStatSign = llStatSign;
    this.llUser = llUser;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvReg = tvReg;
    this.tvStatFavorite = tvStatFavorite;
    this.tvStatPoint = tvStatPoint;
    this.tvStatSign = tvStatSign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because with true LayoutInflater returns the parent rather
    // than this layout's root, which bind could not use; the parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When true, parent must be non-null, because the root is added to it by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed one it still holds the ID that was not found.
    int id;
    // A break anywhere in this block skips the final return and lands on the throw after it.
    missingId: {
      id = R.id.fl_ad;
      // findChildViewById returns null when no view with this ID lies under rootView, which ends
      // the search at once.
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.fl_ad_icon;
      FrameLayout flAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdIcon == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several IDs are absent only the first is
      // reported: with both iv_avatar and tv_name missing, the message names iv_avatar and tv_name
      // is never searched for.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_cache;
      LinearLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_stat_favorite;
      LinearLayout llStatFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llStatFavorite == null) {
        break missingId;
      }

      id = R.id.ll_stat_point;
      LinearLayout llStatPoint = ViewBindings.findChildViewById(rootView, id);
      if (llStatPoint == null) {
        break missingId;
      }

      id = R.id.ll_stat_sign;
      LinearLayout llStatSign = ViewBindings.findChildViewById(rootView, id);
      if (llStatSign == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reg;
      TextView tvReg = ViewBindings.findChildViewById(rootView, id);
      if (tvReg == null) {
        break missingId;
      }

      id = R.id.tv_stat_favorite;
      TextView tvStatFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFavorite == null) {
        break missingId;
      }

      id = R.id.tv_stat_point;
      TextView tvStatPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatPoint == null) {
        break missingId;
      }

      id = R.id.tv_stat_sign;
      TextView tvStatSign = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSign == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; rootView must also be a FrameLayout or
      // the cast throws ClassCastException.
      return new FragmentMineBinding((FrameLayout) rootView, flAd, flAdIcon, ivAvatar, ivSet,
          llCache, llFeedback, llInvite, llService, llStatFavorite, llStatPoint, llStatSign, llUser,
          tvId, tvName, tvReg, tvStatFavorite, tvStatPoint, tvStatSign);
    }
    // getResourceName gives a package:type/entry string, so a missing ll_cache is reported as
    // "Missing required view with ID: " plus a name of the form package:id/ll_cache.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
