/*
 * Inflates or wraps the item_camera_id_photo_size_custom layout and exposes its tvSize and tvTitle
 * text views along with content. bind looks up the two text views by id and throws on the first
 * one missing, while content is not looked up at all. Callers get the same ConstraintLayout object
 * from content and from getRoot.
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

public final class ItemCameraIdPhotoSizeCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is always the same object as rootView, set from the cast in bind, so changes made through
   * content affect the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private ItemCameraIdPhotoSizeCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tvSize, @NonNull TextView tvTitle) {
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
  public static ItemCameraIdPhotoSizeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera_id_photo_size_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the content layout
      ConstraintLayout content = (ConstraintLayout) rootView;

      // findChildViewById looks only among the root's children, which is why content comes from a
      // cast instead of a lookup and can never be reported missing.
      TextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tv_size);
      if (tvSize == null) {
        id = R.id.tv_size;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // rootView is cast a second time here. Both casts succeed or fail together because they act
      // on the same view.
      return new ItemCameraIdPhotoSizeCustomBinding((ConstraintLayout) rootView, content, tvSize,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
