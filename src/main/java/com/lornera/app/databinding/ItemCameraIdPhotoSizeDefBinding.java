/*
 * Inflates or wraps the item_camera_id_photo_size_def layout and exposes content plus the tvMm,
 * tvPx and tvTitle text views. Both inflate overloads pass the new root to bind, which takes
 * content straight from the root and looks up the three text views in that order, throwing for the
 * first one that is absent. A returned binding therefore has every field set, and content is the
 * same view as getRoot().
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

public final class ItemCameraIdPhotoSizeDefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvMm;

  @NonNull
  public final TextView tvPx;

  @NonNull
  public final TextView tvTitle;

  private ItemCameraIdPhotoSizeDefBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tvMm, @NonNull TextView tvPx,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.tvMm = tvMm;
    this.tvPx = tvPx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraIdPhotoSizeDefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeDefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching so that it returns the inflated root, and
    // attachToParent is honoured by the addView call below instead.
    View root = inflater.inflate(R.layout.item_camera_id_photo_size_def, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraIdPhotoSizeDefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the content layout
      ConstraintLayout content = (ConstraintLayout) rootView;

      // tv_mm is checked before tv_px and tv_title, so if tv_mm and tv_title are both absent the
      // message names tv_mm.
      TextView tvMm = ViewBindings.findChildViewById(rootView, R.id.tv_mm);
      if (tvMm == null) {
        id = R.id.tv_mm;
        break missingId;
      }

      TextView tvPx = ViewBindings.findChildViewById(rootView, R.id.tv_px);
      if (tvPx == null) {
        id = R.id.tv_px;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      return new ItemCameraIdPhotoSizeDefBinding((ConstraintLayout) rootView, content, tvMm, tvPx,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
