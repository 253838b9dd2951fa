/*
 * Binds the photo_capture_item layout, a SquareFrameLayout root with a single capture image view.
 * The inflate overloads build the view tree, and bind checks that the capture child is present
 * before exposing it together with the root.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.matisse.R;
import com.lornera.matisse.internal.ui.widget.SquareFrameLayout;

public final class PhotoCaptureItemBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final ImageView capture;

  private PhotoCaptureItemBinding(@NonNull SquareFrameLayout rootView, @NonNull ImageView capture) {
    this.rootView = rootView;
    this.capture = capture;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attachment, when requested, happens through addView.
    View root = inflater.inflate(R.layout.photo_capture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCaptureItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one ID is checked; if capture is absent, the block is left with id set to it and the
    // exception reports its resource name. The cast to SquareFrameLayout assumes the root view is
    // of that type.
    missingId: {
      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      return new PhotoCaptureItemBinding((SquareFrameLayout) rootView, capture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
