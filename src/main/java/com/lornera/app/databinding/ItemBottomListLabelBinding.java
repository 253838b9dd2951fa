/*
 * Binds the item_bottom_list_label layout, a ConstraintLayout root with an ImageView iv, a View
 * line and a TextView tv. bind also exposes the root a second time as cl, then resolves the three
 * children by id. Either form of inflate ends in bind, and a binding is created only when all
 * three children are present.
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

public final class ItemBottomListLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tv;

  private ItemBottomListLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView iv, @NonNull View line, @NonNull TextView tv) {
    this.rootView = rootView;
    this.cl = cl;
    this.iv = iv;
    this.line = line;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomListLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomListLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is done by the addView
    // branch.
    View root = inflater.inflate(R.layout.item_bottom_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomListLabelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    missingId: {
      // cl is the root itself, not a child, so it needs no lookup and cannot be missing. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView and cl refer to the same object, so changes made through either field affect the
      // same layout.
      return new ItemBottomListLabelBinding((ConstraintLayout) rootView, cl, iv, line, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
