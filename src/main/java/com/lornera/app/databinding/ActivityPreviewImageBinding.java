/*
 * Gives typed access to the activity_preview_image layout: the root, which is also the body field,
 * and four child views found by id. inflate creates the root and passes it to bind, which either
 * returns a complete object or throws with the first missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final View btnBack;

  @NonNull
  public final ImageView iconCrossWhite;

  @NonNull
  public final ImageViewTouch imageView;

  private ActivityPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout back, @NonNull RelativeLayout body, @NonNull View btnBack,
      @NonNull ImageView iconCrossWhite, @NonNull ImageViewTouch imageView) {
    this.rootView = rootView;
    this.back = back;
    this.body = body;
    this.btnBack = btnBack;
    this.iconCrossWhite = iconCrossWhite;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so bind always receives the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // body is the root itself rather than a lookup, so it cannot be missing. The cast requires
      // the root to be a RelativeLayout.
      RelativeLayout body = (RelativeLayout) rootView;

      // btn_back is held as a plain View, so a view of any type with this id satisfies the lookup.
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.icon_cross_white;
      ImageView iconCrossWhite = ViewBindings.findChildViewById(rootView, id);
      if (iconCrossWhite == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as body, so getRoot() and body are the
      // same object.
      return new ActivityPreviewImageBinding((RelativeLayout) rootView, back, body, btnBack,
          iconCrossWhite, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
