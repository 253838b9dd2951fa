/*
 * Binds the item_add_page layout, a RelativeLayout root with one AppCompatImageView, iconAdd.
 * inflate builds the view tree and passes it to bind. bind resolves the icon by id and returns a
 * binding that holds both the root and the icon.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemAddPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconAdd;

  private ItemAddPageBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconAdd) {
    this.rootView = rootView;
    this.iconAdd = iconAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this inflater call, so attaching happens at most once, through the
    // explicit addView. A non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.item_add_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.icon_add;
      AppCompatImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      // Reached only when iconAdd was found. The RelativeLayout cast throws ClassCastException for
      // any other root type.
      return new ItemAddPageBinding((RelativeLayout) rootView, iconAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
