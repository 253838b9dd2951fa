/*
 * Binds item_id_photo_size, a ConstraintLayout root that carries the content ID itself and holds
 * two required TextViews. inflate attaches only by an explicit addView and then calls bind. bind
 * casts the root, looks up tv_size and then tv_title, and throws with the resource name of the
 * first one missing.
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

public final class ItemIdPhotoSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is the root view, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private ItemIdPhotoSizeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull TextView tvSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout params while the layout root, not the
    // parent, goes to bind.
    View root = inflater.inflate(R.layout.item_id_photo_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoSizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is taken by a cast because it is the content view; a root of another type throws
      // ClassCastException before any lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Because id is set before each lookup, a missing tv_size stops the search at once and
      // tv_title is never checked.
      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIdPhotoSizeBinding((ConstraintLayout) rootView, content, tvSize, tvTitle);
    }
    // The exception message uses the resource name of whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
