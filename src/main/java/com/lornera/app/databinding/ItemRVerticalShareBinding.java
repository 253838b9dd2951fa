/*
 * Binds the item_r_vertical_share layout, a LinearLayout top view holding a RelativeLayout body, a
 * CheckBox cb, an ImageView iv and a TextView tv. bind looks these up in that order, stops at the
 * first one absent and throws a NullPointerException with its resource name. inflate feeds bind a
 * freshly inflated, detached top view and adds it to the parent only when asked.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemRVerticalShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike getRoot(), which is a LinearLayout, body is a RelativeLayout found by id below it.
   */
  @NonNull
  public final RelativeLayout body;

  /**
   * The binding only holds the view; any checked state is read from and written to this CheckBox
   * directly.
   */
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private ItemRVerticalShareBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull CheckBox cb, @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.body = body;
    this.cb = cb;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRVerticalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRVerticalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so bind gets the top view itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_r_vertical_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRVerticalShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemRVerticalShareBinding((LinearLayout) rootView, body, cb, iv, tv);
    }
    // Example: a layout with body and cb but no iv breaks at the third check, so id is R.id.iv and
    // the message ends in id/iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
