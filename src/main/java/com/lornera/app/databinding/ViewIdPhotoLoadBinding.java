/*
 * Gives callers typed references to the photo-loading layout's container, five image views and
 * three labels, so no repeated lookups are needed. Both inflate overloads create the root view and
 * pass it to bind. bind looks up each child by resource id in a fixed order and builds the holder
 * only when all nine are found. Every field is final and set once in the private constructor, so a
 * binding stays tied to the single view tree it was built from.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewIdPhotoLoadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the view a caller adds to the
   * screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivRec;

  @NonNull
  public final ImageView ivRender;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvRec;

  @NonNull
  public final TextView tvRender;

  private ViewIdPhotoLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPhoto, @NonNull ImageView ivCrop, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivRec, @NonNull ImageView ivRender, @NonNull ImageView ivScanLine,
      @NonNull TextView tvCrop, @NonNull TextView tvRec, @NonNull TextView tvRender) {
    this.rootView = rootView;
    this.clPhoto = clPhoto;
    this.ivCrop = ivCrop;
    this.ivPhoto = ivPhoto;
    this.ivRec = ivRec;
    this.ivRender = ivRender;
    this.ivScanLine = ivScanLine;
    this.tvCrop = tvCrop;
    this.tvRec = tvRec;
    this.tvRender = tvRender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdPhotoLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdPhotoLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so a given parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent. If attachToParent is true but parent
    // is null, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_id_photo_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdPhotoLoadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id. Because lookups run in field order, only that first missing view is reported even
    // if several are absent.
    missingId: {
      id = R.id.cl_photo;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      ImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_rec;
      ImageView ivRec = ViewBindings.findChildViewById(rootView, id);
      if (ivRec == null) {
        break missingId;
      }

      id = R.id.iv_render;
      ImageView ivRender = ViewBindings.findChildViewById(rootView, id);
      if (ivRender == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_rec;
      TextView tvRec = ViewBindings.findChildViewById(rootView, id);
      if (tvRec == null) {
        break missingId;
      }

      id = R.id.tv_render;
      TextView tvRender = ViewBindings.findChildViewById(rootView, id);
      if (tvRender == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; binding a view of any other type fails here
      // with a ClassCastException.
      return new ViewIdPhotoLoadBinding((ConstraintLayout) rootView, clPhoto, ivCrop, ivPhoto,
          ivRec, ivRender, ivScanLine, tvCrop, tvRec, tvRender);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
