/*
 * Gives typed access to the fragment_gallery layout: a FrameLayout root with four required
 * children, an EditText, a FrameLayout, a LinearLayout and an androidx RecyclerView. Both inflate
 * overloads build the layout and pass the root to bind. bind finds the children in field order and
 * either returns a holder with all four set or throws naming the first one absent.
 */
package com.bravalio.fwtj.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalio.fwtj.android.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flAdIcon;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * An androidx RecyclerView; bind accepts a view under rv_gallery only if it is of this type.
   */
  @NonNull
  public final RecyclerView rvGallery;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flAdIcon, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flAdIcon = flAdIcon;
    this.llSearch = llSearch;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the return is the layout root, not the parent; the parent still shapes
    // layout params, and attaching afterwards needs it non-null.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if et_search and fl_ad_icon are found but ll_search is not, id stays R.id.ll_search
    // at the break, rv_gallery is never searched, and the message names ll_search.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_ad_icon;
      FrameLayout flAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdIcon == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // The root cast to FrameLayout is the last step, after every lookup has succeeded.
      return new FragmentGalleryBinding((FrameLayout) rootView, etSearch, flAdIcon, llSearch,
          rvGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
