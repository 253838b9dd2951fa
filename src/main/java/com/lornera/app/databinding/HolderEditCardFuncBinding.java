/*
 * Gives typed access to the holder_edit_card_func layout, a ConstraintLayout root holding two
 * nested ConstraintLayouts, two ImageViews and a TextView. Both inflate overloads funnel into
 * bind. bind resolves the five children by ID and either returns a binding with every field
 * non-null or throws naming the first missing ID.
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

public final class HolderEditCardFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clickArea and funcLayout are found by ID beneath the root, so neither is rootView itself.
   */
  @NonNull
  public final ConstraintLayout clickArea;

  @NonNull
  public final ConstraintLayout funcLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView text;

  private HolderEditCardFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickArea, @NonNull ConstraintLayout funcLayout,
      @NonNull ImageView image, @NonNull ImageView ivNew, @NonNull TextView text) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.funcLayout = funcLayout;
    this.image = image;
    this.ivNew = ivNew;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEditCardFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEditCardFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root view itself, which bind needs; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.holder_edit_card_func, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEditCardFuncBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.clickArea;
      ConstraintLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.funcLayout;
      ConstraintLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_new;
      // The ID is iv_new while the field is ivNew, so a failure message shows iv_new.
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast assumes a ConstraintLayout root.
      return new HolderEditCardFuncBinding((ConstraintLayout) rootView, clickArea, funcLayout,
          image, ivNew, text);
    }
    // For example, if image and text are both absent, the break after the image lookup leaves id
    // at R.id.image, so only image is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
