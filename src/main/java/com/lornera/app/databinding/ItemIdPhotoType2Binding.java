/*
 * Binds the item_id_photo_type_2 layout and exposes its ConstraintLayout root, an ImageView and a
 * TextView as typed fields. inflate produces the root view and bind resolves each child by id in a
 * fixed order. It returns a binding only when every lookup succeeds, and otherwise throws naming
 * the first id that was not found.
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

/**
 * Binding for item_id_photo_type_2. It looks up the indicator under R.id.ivIndicator, not the
 * iv_indicator id used by ItemIdPhotoTypeBinding.
 */
public final class ItemIdPhotoType2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root once and passes it twice.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvType;

  private ItemIdPhotoType2Binding(@NonNull ConstraintLayout rootView,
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
  public static ItemIdPhotoType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done separately, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_id_photo_type_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoType2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Lookups run in order and stop at the first miss. If ivIndicator is absent, tv_type is never
    // searched and the exception names ivIndicator.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // is looked up.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemIdPhotoType2Binding((ConstraintLayout) rootView, content, ivIndicator,
          tvType);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
