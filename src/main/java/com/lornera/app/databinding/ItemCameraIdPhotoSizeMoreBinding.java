/*
 * Inflates or wraps the item_camera_id_photo_size_more layout, whose ConstraintLayout root also
 * serves as content and holds one required tvTitle child. bind fails with a NullPointerException
 * naming tv_title when that child is absent, and otherwise returns the binding.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemCameraIdPhotoSizeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvTitle;

  private ItemCameraIdPhotoSizeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraIdPhotoSizeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a fresh view tree, so repeated calls give independent bindings even
    // though the other size layouts also use the tv_title id.
    View root = inflater.inflate(R.layout.item_camera_id_photo_size_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the content layout
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Only one lookup can fail, so tv_title is the only id the exception below can report. A
      // root that is not a ConstraintLayout fails earlier, with a ClassCastException at the
      // content cast.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      return new ItemCameraIdPhotoSizeMoreBinding((ConstraintLayout) rootView, content, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
