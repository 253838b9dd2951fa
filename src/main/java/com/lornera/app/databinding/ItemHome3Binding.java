/*
 * Binds the item_home3 layout, whose root must be a LinearLayout, to typed references for an arrow
 * container, an image and two text views. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by ID in a fixed order and builds the holder only when
 * all four are found. A missing child ends in a NullPointerException that names its ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemHome3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout arrow;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTitle;

  private ItemHome3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout arrow,
      @NonNull ImageView img, @NonNull TextView tv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.img = img;
    this.tv = tv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters, and
    // addView then attaches the view. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome3Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still holding that view's ID. For
    // example, if arrow and img exist but tv does not, id is R.id.tv when the message is built,
    // and tv_title is never searched.
    missingId: {
      id = R.id.arrow;
      LinearLayout arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // even when every child was found.
      return new ItemHome3Binding((LinearLayout) rootView, arrow, img, tv, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
