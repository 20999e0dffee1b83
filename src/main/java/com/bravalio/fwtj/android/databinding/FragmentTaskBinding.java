/*
 * Binds the fragment_task layout, giving typed access to nine child views, among them a
 * SplashDefaultAdView from the app's own view package. The inflate overloads build the view tree
 * and pass it to bind, which can also take a view inflated elsewhere. Each ID is looked up in a
 * fixed order and the private constructor runs only when none is missing; otherwise a
 * NullPointerException names the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.view.SplashDefaultAdView;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own view class, so bind must find a view of this class or a subclass under
   * default_ad_view.
   */
  @NonNull
  public final SplashDefaultAdView defaultAdView;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final FrameLayout flTaskAd;

  @NonNull
  public final FrameLayout flTaskAd2;

  @NonNull
  public final LinearLayout llTaskList;

  @NonNull
  public final LinearLayout llTaskSign;

  @NonNull
  public final TextView tvTaskSignState;

  @NonNull
  public final TextView tvTaskSignSub;

  @NonNull
  public final TextView tvTaskSignTitle;

  private FragmentTaskBinding(@NonNull FrameLayout rootView,
      @NonNull SplashDefaultAdView defaultAdView, @NonNull FrameLayout flAdIcon,
      @NonNull FrameLayout flTaskAd, @NonNull FrameLayout flTaskAd2,
      @NonNull LinearLayout llTaskList, @NonNull LinearLayout llTaskSign,
      @NonNull TextView tvTaskSignState, @NonNull TextView tvTaskSignSub,
      @NonNull TextView tvTaskSignTitle) {
    this.rootView = rootView;
    this.defaultAdView = defaultAdView;
    this.flAdIcon = flAdIcon;
    this.flTaskAd = flTaskAd;
    this.flTaskAd2 = flTaskAd2;
    this.llTaskList = llTaskList;
    this.llTaskSign = llTaskSign;
    this.tvTaskSignState = tvTaskSignState;
    this.tvTaskSignSub = tvTaskSignSub;
    this.tvTaskSignTitle = tvTaskSignTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, since true would make LayoutInflater return the
    // parent and bind would then search it rather than the layout's own root.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw below reports the ID that actually failed.
    int id;
    missingId: {
      id = R.id.default_ad_view;
      // The result is cast to the variable's type, so a view of another class under this ID throws
      // ClassCastException here rather than yielding null; a missing view gives null and breaks
      // out.
      SplashDefaultAdView defaultAdView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAdView == null) {
        break missingId;
      }

      id = R.id.fl_ad_icon;
      FrameLayout flAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdIcon == null) {
        break missingId;
      }

      id = R.id.fl_task_ad;
      FrameLayout flTaskAd = ViewBindings.findChildViewById(rootView, id);
      if (flTaskAd == null) {
        break missingId;
      }

      id = R.id.fl_task_ad2;
      FrameLayout flTaskAd2 = ViewBindings.findChildViewById(rootView, id);
      if (flTaskAd2 == null) {
        break missingId;
      }

      id = R.id.ll_task_list;
      LinearLayout llTaskList = ViewBindings.findChildViewById(rootView, id);
      if (llTaskList == null) {
        break missingId;
      }

      id = R.id.ll_task_sign;
      LinearLayout llTaskSign = ViewBindings.findChildViewById(rootView, id);
      if (llTaskSign == null) {
        break missingId;
      }

      id = R.id.tv_task_sign_state;
      TextView tvTaskSignState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSignState == null) {
        break missingId;
      }

      id = R.id.tv_task_sign_sub;
      TextView tvTaskSignSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSignSub == null) {
        break missingId;
      }

      id = R.id.tv_task_sign_title;
      TextView tvTaskSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSignTitle == null) {
        break missingId;
      }

      // All nine views were found; rootView must be a FrameLayout too, or the cast throws
      // ClassCastException.
      return new FragmentTaskBinding((FrameLayout) rootView, defaultAdView, flAdIcon, flTaskAd,
          flTaskAd2, llTaskList, llTaskSign, tvTaskSignState, tvTaskSignSub, tvTaskSignTitle);
    }
    // Without fl_task_ad2 the message is "Missing required view with ID: " plus the name
    // getResourceName returns, of the form package:id/fl_task_ad2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
