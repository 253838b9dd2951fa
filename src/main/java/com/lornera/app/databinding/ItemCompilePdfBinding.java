/*
 * Binds three views of the item_compile_pdf layout to typed fields: two ImageViews and a
 * ConstraintLayout. The inflate methods build the layout and hand it to bind. Bind checks the
 * three IDs in order and throws on the first one it cannot find.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemCompilePdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * A ConstraintLayout found by the ID root inside the layout. It is a different view from the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView watermaking;

  private ItemCompilePdfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ConstraintLayout root, @NonNull ImageView watermaking) {
    this.rootView = rootView;
    this.img = img;
    this.root = root;
    this.watermaking = watermaking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompilePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_compile_pdf, parent, false);
    // Attaching is done here by hand, after inflating without attaching, so bind receives the item
    // view and not the parent. A null parent with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompilePdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.watermaking;
      ImageView watermaking = ViewBindings.findChildViewById(rootView, id);
      if (watermaking == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a RelativeLayout.
      return new ItemCompilePdfBinding((RelativeLayout) rootView, img, root, watermaking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
