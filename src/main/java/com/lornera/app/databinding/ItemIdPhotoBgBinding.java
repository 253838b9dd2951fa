/*
 * Binds the item_id_photo_bg layout, whose root is itself a ColorBgView, so no child lookup is
 * needed. inflate creates the view unattached and adds it to the parent only if asked; bind casts
 * the root, so getRoot() and bg refer to the same object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornera.app.R;
import com.lornera.app.views.idphoto.view.ColorBgView;

public final class ItemIdPhotoBgBinding implements ViewBinding {
  @NonNull
  private final ColorBgView rootView;

  @NonNull
  public final ColorBgView bg;

  private ItemIdPhotoBgBinding(@NonNull ColorBgView rootView, @NonNull ColorBgView bg) {
    this.rootView = rootView;
    this.bg = bg;
  }

  @Override
  @NonNull
  public ColorBgView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView so the returned
    // root is the ColorBgView itself.
    View root = inflater.inflate(R.layout.item_id_photo_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoBgBinding bind(@NonNull View rootView) {
    // A null root is rejected at once, with the parameter name as the message, before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ColorBgView throws ClassCastException here, not a missing-view error.
    ColorBgView bg = (ColorBgView) rootView;

    return new ItemIdPhotoBgBinding((ColorBgView) rootView, bg);
  }
}
