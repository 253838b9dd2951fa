/*
 * Binds the id-photo size selector layout, whose root is a ConstraintLayout holding a RecyclerView
 * with id rv_size. Both inflate overloads end in bind, which looks the list up and throws if it is
 * absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewCameraIdPhotoSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSize;

  private ViewCameraIdPhotoSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSize) {
    this.rootView = rootView;
    this.rvSize = rvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraIdPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraIdPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_camera_id_photo_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraIdPhotoSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error code below, while a
    // successful lookup returns from inside the block.
    missingId: {
      id = R.id.rv_size;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      return new ViewCameraIdPhotoSelectorBinding((ConstraintLayout) rootView, rvSize);
    }
    // Turns the id into its full resource name so the thrown NullPointerException says which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
