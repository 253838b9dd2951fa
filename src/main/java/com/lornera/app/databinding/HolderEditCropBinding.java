/*
 * Gives typed access to the holder_edit_crop layout, a ConstraintLayout root with one required
 * CropImageView child. inflate produces the root detached, attaches it only when asked, and passes
 * it to bind. bind returns a binding or throws with the child's resource name.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.CropImageView;

public final class HolderEditCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropImageView image;

  private HolderEditCropBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.holder_edit_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEditCropBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.image;
      // The lookup covers the root's children and their descendants, so a CropImageView that is
      // the root itself is not found.
      CropImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HolderEditCropBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
