/*
 * Holds the gallery-detail layout's FrameLayout root and six required children in final fields,
 * filled once by the private constructor. Either inflate overload builds
 * R.layout.activity_gallery_detail and forwards its root to bind. bind looks up flBack, ivPhoto,
 * the two download layouts and both text views by id before constructing the object. A missing
 * child stops construction with an exception instead of leaving a field null.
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

public final class ActivityGalleryDetailBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, narrowing the View declared by ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llDownloadTip;

  @NonNull
  public final TextView tvDownloadPoint;

  @NonNull
  public final TextView tvIntro;

  private ActivityGalleryDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBack,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llDownloadTip, @NonNull TextView tvDownloadPoint,
      @NonNull TextView tvIntro) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.ivPhoto = ivPhoto;
    this.llDownload = llDownload;
    this.llDownloadTip = llDownloadTip;
    this.tvDownloadPoint = tvDownloadPoint;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root. When attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // The lookups run in field order, so when several children are missing only the first one is
    // reported, with fl_back checked before iv_photo and so on.
    missingId: {
      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_download_tip;
      LinearLayout llDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadTip == null) {
        break missingId;
      }

      id = R.id.tv_download_point;
      TextView tvDownloadPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPoint == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      // The unchecked cast makes bind throw ClassCastException for a root that is not a
      // FrameLayout.
      return new ActivityGalleryDetailBinding((FrameLayout) rootView, flBack, ivPhoto, llDownload,
          llDownloadTip, tvDownloadPoint, tvIntro);
    }
    // If only ll_download_tip is missing, three lookups succeed first and the message ends in
    // id/ll_download_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
