/*
 * Binds the launch layout: a FrameLayout root with a SplashDefaultAdView and a FrameLayout field
 * named flAd. inflate builds R.layout.activity_launch and calls bind. bind returns an instance
 * only when both ids resolve, and otherwise throws naming the missing one.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.view.SplashDefaultAdView;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SplashDefaultAdView defaultAdView;

  @NonNull
  public final FrameLayout flAd;

  private ActivityLaunchBinding(@NonNull FrameLayout rootView,
      @NonNull SplashDefaultAdView defaultAdView, @NonNull FrameLayout flAd) {
    this.rootView = rootView;
    this.defaultAdView = defaultAdView;
    this.flAd = flAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this returns it. With attachToParent true it is then
    // added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.default_ad_view;
      // findChildViewById's result is cast to the declared type on assignment, so a view with this
      // id of another class throws ClassCastException rather than yielding null.
      SplashDefaultAdView defaultAdView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAdView == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      return new ActivityLaunchBinding((FrameLayout) rootView, defaultAdView, flAd);
    }
    // With default_ad_view present but fl_ad absent, id holds R.id.fl_ad and the message ends in
    // id/fl_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
