/*
 * Binds the media_grid_item layout, whose root is itself a MediaGrid with no separately bound
 * children, so the binding only exposes that root.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornera.matisse.R;
import com.lornera.matisse.internal.ui.widget.MediaGrid;

public final class MediaGridItemBinding implements ViewBinding {
  @NonNull
  private final MediaGrid rootView;

  private MediaGridItemBinding(@NonNull MediaGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGridItemBinding bind(@NonNull View rootView) {
    // bind does no child lookups, so this null check and the cast below are its only checks; a
    // root that is not a MediaGrid fails with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MediaGridItemBinding((MediaGrid) rootView);
  }
}
