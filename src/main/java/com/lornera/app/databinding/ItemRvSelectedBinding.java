/*
 * Binds the item_rv_selected layout, a ConstraintLayout root holding two ImageViews and a
 * TextView. The inflate overloads delegate to bind, which looks up the children in a fixed order
 * and throws, naming the first missing id. lySelected is not looked up, because it is the root
 * itself, so it and getRoot return the same object.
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

public final class ItemRvSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ConstraintLayout lySelected;

  @NonNull
  public final TextView tvSelected;

  private ItemRvSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSelected, @NonNull ImageView ivNew,
      @NonNull ConstraintLayout lySelected, @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.imgSelected = imgSelected;
    this.ivNew = ivNew;
    this.lySelected = lySelected;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root while still letting
    // parent set its layout params. The explicit addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path below with id still set to the view that was not
    // found. A layout missing both iv_new and tv_selected therefore reports only iv_new.
    missingId: {
      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      // Unlike the other fields, lySelected is the root. This cast sits between lookups, so a root
      // that is not a ConstraintLayout fails only after img_selected and iv_new have been found.
      ConstraintLayout lySelected = (ConstraintLayout) rootView;

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      return new ItemRvSelectedBinding((ConstraintLayout) rootView, imgSelected, ivNew, lySelected,
          tvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
