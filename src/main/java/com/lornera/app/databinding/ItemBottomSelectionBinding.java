/*
 * Inflates or wraps the item_bottom_selection layout, whose root is a RelativeLayout, and keeps
 * typed references to its body, current, currentRight and view children. Both inflate overloads
 * end in bind, which is the only caller of the private constructor, so an instance exists only
 * when every child was found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemBottomSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView currentRight;

  @NonNull
  public final View view;

  private ItemBottomSelectionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
      @NonNull TextView current, @NonNull TextView currentRight, @NonNull View view) {
    this.rootView = rootView;
    this.body = body;
    this.current = current;
    this.currentRight = currentRight;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be built for it, while attaching by hand
    // keeps root as the inflated view rather than the parent. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_bottom_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in field order. The first null records its id and breaks out, so only
    // one missing id is reported even if several are absent.
    missingId: {
      LinearLayout body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      TextView current = ViewBindings.findChildViewById(rootView, R.id.current);
      if (current == null) {
        id = R.id.current;
        break missingId;
      }

      TextView currentRight = ViewBindings.findChildViewById(rootView, R.id.currentRight);
      if (currentRight == null) {
        id = R.id.currentRight;
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      return new ItemBottomSelectionBinding((RelativeLayout) rootView, body, current, currentRight, view);
    }
    // getResourceName returns the package:type/entry form, so a missing body gives the message
    // Missing required view with ID: com.lornera.app:id/body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
