/*
 * Wraps the size-selector layout, exposing its two neumorphic buttons, four image views, two lists
 * and a label as typed final fields. The inflate overloads create the root and delegate to bind.
 * bind resolves every child by id and either returns a complete holder or throws, naming the first
 * id it could not find. The binding holds no state beyond these references, so it adds no rules
 * about the order in which its members are called.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public final class ViewIdPhotoSizeSelectorBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphImageView btnCancel;

  @NonNull
  public final NeumorphImageView btnConfirm;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivSwitchUnits;

  @NonNull
  public final RecyclerView rvIdPhoto;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final ImageView scrollEndSide;

  @NonNull
  public final TextView tvCustom;

  private ViewIdPhotoSizeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphImageView btnCancel, @NonNull NeumorphImageView btnConfirm,
      @NonNull ImageView ivIndicator, @NonNull ImageView ivSwitchUnits,
      @NonNull RecyclerView rvIdPhoto, @NonNull RecyclerView rvSize,
      @NonNull ImageView scrollEndSide, @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivIndicator = ivIndicator;
    this.ivSwitchUnits = ivSwitchUnits;
    this.rvIdPhoto = rvIdPhoto;
    this.rvSize = rvSize;
    this.scrollEndSide = scrollEndSide;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIdPhotoSizeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params; the caller is responsible for
    // placing getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIdPhotoSizeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to inflate is always false. A parent given here only shapes layout
    // params, and attaching is done by addView only when requested. Requesting attachment with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_id_photo_size_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIdPhotoSizeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches inside rootView but does not match rootView itself. The id
    // variable is updated before each search so that the code after the block knows which view was
    // missing.
    missingId: {
      id = R.id.btnCancel;
      NeumorphImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      NeumorphImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.iv_switch_units;
      ImageView ivSwitchUnits = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchUnits == null) {
        break missingId;
      }

      id = R.id.rv_id_photo;
      RecyclerView rvIdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvIdPhoto == null) {
        break missingId;
      }

      id = R.id.rv_size;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      id = R.id.scroll_end_side;
      ImageView scrollEndSide = ViewBindings.findChildViewById(rootView, id);
      if (scrollEndSide == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new ViewIdPhotoSizeSelectorBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          ivIndicator, ivSwitchUnits, rvIdPhoto, rvSize, scrollEndSide, tvCustom);
    }
    // Only reachable through a break. The message carries the resource name of the first absent
    // child, for example the list id if rvSize is not in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
