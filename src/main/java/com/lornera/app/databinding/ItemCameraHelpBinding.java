/*
 * Inflates or wraps the item_camera_help layout, whose ConstraintLayout root holds one required
 * child, ivDetail. inflate creates the view tree, and bind looks up that child and returns the
 * binding, or throws naming the id if the child is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemCameraHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDetail;

  private ItemCameraHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDetail) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single child, the labelled block has one break, and any layout lacking iv_detail
      // ends in the exception below.
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, R.id.iv_detail);
      if (ivDetail == null) {
        id = R.id.iv_detail;
        break missingId;
      }

      // The root is not checked by id; only its type matters, and anything but a ConstraintLayout
      // fails this cast.
      return new ItemCameraHelpBinding((ConstraintLayout) rootView, ivDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
