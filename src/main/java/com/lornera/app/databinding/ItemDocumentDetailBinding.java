/*
 * Binds six views of the item_document_detail layout to typed final fields. These are a CheckBox,
 * two AppCompatImageViews, a TextView and two plain Views under a ConstraintLayout root. Both
 * inflate paths end in bind, which looks up each ID in order and throws a NullPointerException
 * naming the first one that is absent. Every field of a returned instance is therefore non-null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemDocumentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatImageView identify;

  @NonNull
  public final AppCompatImageView img;

  /**
   * Declared as a plain View, so any view class at this ID is accepted.
   */
  @NonNull
  public final View selectedCover;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView txtIndex;

  private ItemDocumentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatImageView identify,
      @NonNull AppCompatImageView img, @NonNull View selectedCover, @NonNull View shadow,
      @NonNull TextView txtIndex) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.identify = identify;
    this.img = img;
    this.selectedCover = selectedCover;
    this.shadow = shadow;
    this.txtIndex = txtIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws. The inflate call
    // above passes false, so root is always the item view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.identify;
      AppCompatImageView identify = ViewBindings.findChildViewById(rootView, id);
      if (identify == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.selectedCover;
      // The lookup returns View, so no cast can fail here. Only a missing ID stops the bind.
      View selectedCover = ViewBindings.findChildViewById(rootView, id);
      if (selectedCover == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException, even
      // though every ID was found.
      return new ItemDocumentDetailBinding((ConstraintLayout) rootView, checkbox, identify, img,
          selectedCover, shadow, txtIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
