/*
 * Holds a typed reference to the single ImageView in the view_feedback_image layout, under a
 * LinearLayout root. inflate creates the layout and hands its root to bind. bind finds iv_img and
 * builds the binding, or throws naming iv_img if it is absent.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

/**
 * A view binding class for the layout R.layout.view_feedback_image
 */
public final class ViewFeedbackImageBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivImg;

  private ViewFeedbackImageBinding(LinearLayout rootView, ImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFeedbackImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFeedbackImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFeedbackImageBinding bind(View rootView) {
    // A missing child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      return new ViewFeedbackImageBinding((LinearLayout) rootView, ivImg);
    }
    // With one lookup, id here can only be iv_img, so the message ends in id/iv_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
