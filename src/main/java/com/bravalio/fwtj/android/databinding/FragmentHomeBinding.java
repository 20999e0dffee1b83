/*
 * Wraps the fragment_home layout so callers reach its eleven child views through typed final
 * fields instead of repeated ID lookups. A caller either inflates the layout, which hands the new
 * view to bind, or passes an already inflated view straight to bind. bind resolves each required
 * ID under the root in a fixed order. It constructs the binding only after all are found, and the
 * first absent ID ends it with a NullPointerException naming that resource.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out by getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGoSign;

  @NonNull
  public final LinearLayout entryAllGallery;

  @NonNull
  public final LinearLayout entryDailySign;

  @NonNull
  public final LinearLayout entryMessage;

  @NonNull
  public final LinearLayout entryMyFavorite;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvMessageBadge;

  @NonNull
  public final TextView tvRecommendMore;

  @NonNull
  public final TextView tvSignDays;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnGoSign,
      @NonNull LinearLayout entryAllGallery, @NonNull LinearLayout entryDailySign,
      @NonNull LinearLayout entryMessage, @NonNull LinearLayout entryMyFavorite,
      @NonNull FrameLayout flAd, @NonNull FrameLayout flAdIcon,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvMessageBadge,
      @NonNull TextView tvRecommendMore, @NonNull TextView tvSignDays) {
    this.rootView = rootView;
    this.btnGoSign = btnGoSign;
    this.entryAllGallery = entryAllGallery;
    this.entryDailySign = entryDailySign;
    this.entryMessage = entryMessage;
    this.entryMyFavorite = entryMyFavorite;
    this.flAd = flAd;
    this.flAdIcon = flAdIcon;
    this.rvRecommend = rvRecommend;
    this.tvMessageBadge = tvMessageBadge;
    this.tvRecommendMore = tvRecommendMore;
    this.tvSignDays = tvSignDays;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is left unattached and gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // inflated view, and bind would then search the wrong tree; parent is still passed so the root
    // gets matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a failed one it holds the exact ID reported below.
    int id;
    // Every break skips the return at the end of this block and falls through to the throw that
    // follows it.
    missingId: {
      id = R.id.btn_go_sign;
      // Yields null when no view below rootView carries this ID, which the check turns into a
      // break.
      TextView btnGoSign = ViewBindings.findChildViewById(rootView, id);
      if (btnGoSign == null) {
        break missingId;
      }

      id = R.id.entry_all_gallery;
      LinearLayout entryAllGallery = ViewBindings.findChildViewById(rootView, id);
      if (entryAllGallery == null) {
        break missingId;
      }

      id = R.id.entry_daily_sign;
      LinearLayout entryDailySign = ViewBindings.findChildViewById(rootView, id);
      if (entryDailySign == null) {
        break missingId;
      }

      id = R.id.entry_message;
      LinearLayout entryMessage = ViewBindings.findChildViewById(rootView, id);
      if (entryMessage == null) {
        break missingId;
      }

      id = R.id.entry_my_favorite;
      LinearLayout entryMyFavorite = ViewBindings.findChildViewById(rootView, id);
      if (entryMyFavorite == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.fl_ad_icon;
      FrameLayout flAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdIcon == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_message_badge;
      TextView tvMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBadge == null) {
        break missingId;
      }

      id = R.id.tv_recommend_more;
      TextView tvRecommendMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendMore == null) {
        break missingId;
      }

      id = R.id.tv_sign_days;
      TextView tvSignDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDays == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException even though
      // all eleven children were found.
      return new FragmentHomeBinding((FrameLayout) rootView, btnGoSign, entryAllGallery,
          entryDailySign, entryMessage, entryMyFavorite, flAd, flAdIcon, rvRecommend,
          tvMessageBadge, tvRecommendMore, tvSignDays);
    }
    // Turns the numeric ID into a readable name; with btn_go_sign absent the message reads
    // "Missing required view with ID: " followed by a name of the form package:id/btn_go_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
