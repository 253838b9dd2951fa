/*
 * Binds the item_bindinglist2 layout: a RelativeLayout root holding a LinearLayout body, two
 * ImageViews (icon and scanIcon) and a TextView tvName. Control flows from either inflate overload
 * into bind, which searches under the root for each child in turn. A binding is returned only when
 * all four exist; otherwise a NullPointerException names the first absent id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemBindinglist2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final TextView tvName;

  private ItemBindinglist2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
      @NonNull ImageView icon, @NonNull ImageView scanIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.scanIcon = scanIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindinglist2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindinglist2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call, so the root is added exactly once. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bindinglist2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindinglist2Binding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one jumps to the error below.
    int id;
    // Lookup order is body, icon, scan_icon, tv_name. If scan_icon is missing, the id left in the
    // variable is R.id.scan_icon and tv_name is never searched.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes that type is the layout's top-level view.
      return new ItemBindinglist2Binding((RelativeLayout) rootView, body, icon, scanIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
