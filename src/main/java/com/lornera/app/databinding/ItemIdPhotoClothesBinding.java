/*
 * Binds item_id_photo_clothes, whose ConstraintLayout root carries the content ID and holds four
 * required children: three ImageViews and a TextView. inflate always inflates unattached, adds the
 * root to the parent only when attachToParent is set, and then calls bind. bind checks the
 * children in a fixed order and stops at the first one absent, so a returned binding never holds a
 * null view.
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

public final class ItemIdPhotoClothesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is the root view itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivClothes;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivOrigin;

  @NonNull
  public final TextView tvOrigin;

  private ItemIdPhotoClothesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivClothes, @NonNull ImageView ivMask,
      @NonNull ImageView ivOrigin, @NonNull TextView tvOrigin) {
    this.rootView = rootView;
    this.content = content;
    this.ivClothes = ivClothes;
    this.ivMask = ivMask;
    this.ivOrigin = ivOrigin;
    this.tvOrigin = tvOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoClothesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoClothesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the view handed to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_id_photo_clothes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoClothesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Because the root is the view with the content ID, it is taken by a cast instead of a
      // lookup. A root that is not a ConstraintLayout throws ClassCastException before any child
      // is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Setting id before each lookup means a break leaves id on the missing view. For example, if
      // iv_mask is absent, the exception names iv_mask, and iv_origin and tv_origin are never
      // searched.
      id = R.id.iv_clothes;
      ImageView ivClothes = ViewBindings.findChildViewById(rootView, id);
      if (ivClothes == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_origin;
      ImageView ivOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivOrigin == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      // A view found under this ID that is not a TextView throws ClassCastException at this
      // assignment instead of reaching the missing-view path.
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      return new ItemIdPhotoClothesBinding((ConstraintLayout) rootView, content, ivClothes, ivMask,
          ivOrigin, tvOrigin);
    }
    // The failing ID is turned into its resource name so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
