/*
 * Binds the help-and-feedback layout, a RelativeLayout root holding thirteen required children.
 * These are two EditTexts, two RecyclerViews, three LinearLayouts, the rlTitle RelativeLayout, one
 * ImageView and four TextViews. inflate turns R.layout.activity_help_feedback into a view tree and
 * hands its root to bind. bind looks each child up by id in a fixed order and calls the private
 * constructor only when all thirteen are present. The first absent id ends the lookup with an
 * exception, so a returned binding never has a null field.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class ActivityHelpFeedbackBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as RelativeLayout rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnJl;

  @NonNull
  public final TextView btnSubmit;

  /**
   * The two EditText fields give direct access to the text entry views; reading or validating
   * their text happens outside this class.
   */
  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSucsess;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final LinearLayout llUploadImage;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvSum;

  /**
   * Only bind calls this, passing views it has already checked for null, in the same order as the
   * fields.
   */
  private ActivityHelpFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnJl,
      @NonNull TextView btnSubmit, @NonNull EditText etContact, @NonNull EditText etContent,
      @NonNull ImageView ivBack, @NonNull LinearLayout llSucsess, @NonNull LinearLayout llUpload,
      @NonNull LinearLayout llUploadImage, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvImages,
      @NonNull TextView tvContentCount, @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnJl = btnJl;
    this.btnSubmit = btnSubmit;
    this.etContact = etContact;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.llSucsess = llSucsess;
    this.llUpload = llUpload;
    this.llUploadImage = llUploadImage;
    this.rlTitle = rlTitle;
    this.rvCategory = rvCategory;
    this.rvImages = rvImages;
    this.tvContentCount = tvContentCount;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself. Attaching, when asked, is
    // done by hand on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // When several children are missing, only the earliest in this order is reported, beginning
    // with btn_jl and ending with tv_sum.
    missingId: {
      id = R.id.btn_jl;
      TextView btnJl = ViewBindings.findChildViewById(rootView, id);
      if (btnJl == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_sucsess;
      LinearLayout llSucsess = ViewBindings.findChildViewById(rootView, id);
      if (llSucsess == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.ll_upload_image;
      LinearLayout llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The two RecyclerViews are looked up like any other child; nothing here configures them.
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded; the cast throws ClassCastException if rootView is not
      // a RelativeLayout.
      return new ActivityHelpFeedbackBinding((RelativeLayout) rootView, btnJl, btnSubmit, etContact,
          etContent, ivBack, llSucsess, llUpload, llUploadImage, rlTitle, rvCategory, rvImages,
          tvContentCount, tvSum);
    }
    // If only tv_sum is missing, the twelve earlier lookups pass, id equals R.id.tv_sum, and the
    // message ends in id/tv_sum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
