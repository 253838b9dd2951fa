/*
 * Holds the single zoomable ImageViewTouch of the delegate_largerimageitem layout, whose root is a
 * FrameLayout. inflate builds the layout and passes the root to bind, which requires the
 * image_view child and throws if it is missing.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class DelegateLargerimageitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewTouch imageView;

  private DelegateLargerimageitemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTouch imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateLargerimageitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateLargerimageitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is added to the parent by hand after inflating, so bind sees the FrameLayout
    // root. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.delegate_largerimageitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateLargerimageitemBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure always reports image_view.
    missingId: {
      id = R.id.image_view;
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DelegateLargerimageitemBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
