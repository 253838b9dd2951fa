/*
 * Binds the item_id_photo_type layout and exposes its ConstraintLayout root, an indicator
 * ImageView and a type TextView. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up iv_indicator and then tv_type, and throws naming the first one it cannot
 * find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemIdPhotoTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Aliases the root: bind passes the same cast view for rootView and content.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvType;

  private ItemIdPhotoTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivIndicator, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.content = content;
    this.ivIndicator = ivIndicator;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so callers attaching must supply a parent.
    View root = inflater.inflate(R.layout.item_id_photo_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // id is reassigned before each lookup, so when a lookup breaks here it holds exactly the id
    // that failed. For example, a layout with iv_indicator but no tv_type reports tv_type.
    missingId: {
      // Casting first means a root of the wrong type surfaces as ClassCastException rather than as
      // a missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemIdPhotoTypeBinding((ConstraintLayout) rootView, content, ivIndicator, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
