/*
 * Binds the item_home11 layout to typed fields: inflate builds the view tree and passes its
 * LinearLayout root to bind. bind finds an OptionalToolRecyclerView with ID ry and a TextView with
 * ID tv_title beneath it and returns the binding, or throws a NullPointerException naming the
 * first absent ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.home.view.OptionalToolRecyclerView;

public final class ItemHome11Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionalToolRecyclerView ry;

  @NonNull
  public final TextView tvTitle;

  private ItemHome11Binding(@NonNull LinearLayout rootView, @NonNull OptionalToolRecyclerView ry,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ry = ry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent; attaching is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome11Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ry is checked first; if ry is found but tv_title is not, id is left at R.id.tv_title and
      // the message names tv_title.
      id = R.id.ry;
      OptionalToolRecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemHome11Binding((LinearLayout) rootView, ry, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
