/*
 * Wraps the activity_crop_single layout, whose binding holds only its ConstraintLayout root and no
 * child views, so bind makes no id lookups.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornera.app.R;

public final class ActivityCropSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCropSingleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout's own top view; attaching, when requested, happens
    // by hand below.
    View root = inflater.inflate(R.layout.activity_crop_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropSingleBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the per-id checks of the other bindings; the cast below
    // also requires the root to be a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCropSingleBinding((ConstraintLayout) rootView);
  }
}
