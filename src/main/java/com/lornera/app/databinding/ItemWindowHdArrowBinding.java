/*
 * Binds the item_window_hd_arrow layout. bind fetches an ImageView, a nested RelativeLayout and a
 * TextView by id from beneath the root and stores them, with the RelativeLayout root, in final
 * fields. The inflate overloads only create the view tree and delegate to bind, so every path
 * checks the same three children.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemWindowHdArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconCameraHdArrow;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final TextView tv;

  private ItemWindowHdArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconCameraHdArrow, @NonNull RelativeLayout ly, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iconCameraHdArrow = iconCameraHdArrow;
    this.ly = ly;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindowHdArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWindowHdArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns the layout's own root. When
    // attachToParent is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_window_hd_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindowHdArrowBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Checks stop at the first missing child, in the order icon_camera_hd_arrow, ly, tv. The
    // message therefore reports only that id, even if later ones are also missing.
    missingId: {
      id = R.id.icon_camera_hd_arrow;
      ImageView iconCameraHdArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconCameraHdArrow == null) {
        break missingId;
      }

      id = R.id.ly;
      RelativeLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a RelativeLayout.
      return new ItemWindowHdArrowBinding((RelativeLayout) rootView, iconCameraHdArrow, ly, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
