/*
 * Binds the item_r_horizontal_share layout: a LinearLayout top view with a required LinearLayout
 * body, an ImageView iv and a TextView tv. bind checks body, iv and tv in that order, throwing a
 * NullPointerException naming the first one missing; otherwise it returns a binding whose
 * getRoot() is the top view.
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

public final class ItemRHorizontalShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id lookup, not by casting the top view, so it holds whichever view carries R.id.body
   * in the inflated layout.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private ItemRHorizontalShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.body = body;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRHorizontalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRHorizontalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation so bind receives the new top view; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_r_horizontal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRHorizontalShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv is missing, id already holds R.id.iv at the break, so the message names iv even though
    // body was found.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      // A top view that is not a LinearLayout passes all three lookups and then fails here with
      // ClassCastException.
      return new ItemRHorizontalShareBinding((LinearLayout) rootView, body, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
