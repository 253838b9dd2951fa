/*
 * Binds the item_feedback_img layout: a RelativeLayout root holding imgDelete, imgLayout,
 * imgSelect and placeholderImg. inflate creates the layout and hands its root to bind, which
 * resolves those four ids in order and throws naming the first one not found, so a returned
 * binding has every field set.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemFeedbackImgBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout placeholderImg;

  /**
   * Private so only bind, after checking each view for null, creates instances.
   */
  private ItemFeedbackImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDelete,
      @NonNull RelativeLayout imgLayout, @NonNull ImageView imgSelect,
      @NonNull LinearLayout placeholderImg) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgLayout = imgLayout;
    this.imgSelect = imgSelect;
    this.placeholderImg = placeholderImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root fitting layout params while still
    // returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.item_feedback_img, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImgBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // With img_select and placeholder_img both absent, the loop stops at img_select and that id is
    // reported.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.placeholder_img;
      LinearLayout placeholderImg = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemFeedbackImgBinding((RelativeLayout) rootView, imgDelete, imgLayout, imgSelect,
          placeholderImg);
    }
    // id holds the id that failed; getResourceName renders it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
