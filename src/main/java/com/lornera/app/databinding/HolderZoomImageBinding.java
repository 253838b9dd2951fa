/*
 * Binds the holder_zoom_image layout, whose ConstraintLayout root contains a single ZoomImageView
 * from the common views package. The no-parent inflate delegates to the three-argument form, which
 * inflates, optionally attaches to the parent and hands the root to bind. bind can also be called
 * directly on an already inflated view.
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
import com.lornera.common.views.imageview.ZoomImageView;

public final class HolderZoomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomImageView image;

  private HolderZoomImageBinding(@NonNull ConstraintLayout rootView, @NonNull ZoomImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params without adding the
    // view, so addView is the only path that attaches.
    View root = inflater.inflate(R.layout.holder_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderZoomImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.image;
      // This is the only required child. If no view with R.id.image exists under the root, the
      // break leads to the exception naming that id.
      ZoomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new HolderZoomImageBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
