/*
 * Binds the hte_edit_imageview layout, a FrameLayout root with three ImageView children:
 * editImageView, imageClose and imageShrink. Callers either inflate through the overloads, which
 * all funnel into bind, or call bind on an existing view. Either way, a binding is created only
 * when all three children were found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class HteEditImageviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageShrink;

  private HteEditImageviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView editImageView,
      @NonNull ImageView imageClose, @NonNull ImageView imageShrink) {
    this.rootView = rootView;
    this.editImageView = editImageView;
    this.imageClose = imageClose;
    this.imageShrink = imageShrink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HteEditImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HteEditImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the attach branch calls
    // parent.addView directly.
    View root = inflater.inflate(R.layout.hte_edit_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HteEditImageviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    // Lookups run in the order edit_imageView, image_close, image_shrink, and the first miss stops
    // the search. A layout lacking both image_close and image_shrink therefore reports only
    // image_close.
    missingId: {
      id = R.id.edit_imageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_shrink;
      ImageView imageShrink = ViewBindings.findChildViewById(rootView, id);
      if (imageShrink == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or a
      // subclass of it.
      return new HteEditImageviewBinding((FrameLayout) rootView, editImageView, imageClose,
          imageShrink);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
