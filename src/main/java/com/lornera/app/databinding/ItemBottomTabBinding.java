/*
 * Inflates or wraps the item_bottom_tab layout, rooted in a LinearLayout, and holds its icon and
 * txt children as typed fields. The inflate overloads create the views, and bind resolves both
 * children by id and throws if either is absent, so callers can use both fields without null
 * checks.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemBottomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView txt;

  private ItemBottomTabBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.icon = icon;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_tab, parent, false);
    if (attachToParent) {
      // The view is added here rather than by the inflater so that bind receives the tab's own
      // root and not the parent, which the cast in bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView txt = ViewBindings.findChildViewById(rootView, R.id.txt);
      if (txt == null) {
        id = R.id.txt;
        break missingId;
      }

      return new ItemBottomTabBinding((LinearLayout) rootView, icon, txt);
    }
    // This line is reached only through a break, so id is always assigned here. A missing txt, for
    // example, reports the name for R.id.txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
