/*
 * Gives typed access to the layout_default_ad views: a FrameLayout root holding a media3
 * PlayerView and two TextViews. inflate creates the layout and passes its root to bind. bind looks
 * up player_view, textView13 and tv_timing in that order. It returns the binding once all three
 * are found, or throws naming the first missing ID.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.layout_default_ad
 */
public final class LayoutDefaultAdBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * This binding only locates the PlayerView under player_view and attaches no player to it.
   */
  public final PlayerView playerView;
  public final TextView textView13;
  public final TextView tvTiming;

  private LayoutDefaultAdBinding(FrameLayout rootView, PlayerView playerView, TextView textView13,
      TextView tvTiming) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.textView13 = textView13;
    this.tvTiming = tvTiming;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutDefaultAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutDefaultAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below.
    View root = inflater.inflate(R.layout.layout_default_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDefaultAdBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tv_timing;
      TextView tvTiming = ViewBindings.findChildViewById(rootView, id);
      if (tvTiming == null) {
        break missingId;
      }

      // All three lookups have succeeded here, and a root that is not a FrameLayout throws
      // ClassCastException at the cast.
      return new LayoutDefaultAdBinding((FrameLayout) rootView, playerView, textView13, tvTiming);
    }
    // getResourceName maps the int ID to its name, so a missing tv_timing gives a message ending
    // in id/tv_timing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
