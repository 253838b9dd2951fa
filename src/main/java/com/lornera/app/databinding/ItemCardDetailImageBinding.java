/*
 * Binds the two views of the item_card_detail_image layout to typed fields. It follows the same
 * inflate-then-bind path as the other bindings: the inflate methods create the view and bind
 * checks both IDs in order.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.galvarix.widget.RoundImageView;

public final class ItemCardDetailImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RoundImageView pic;

  /**
   * Private, so every instance comes from bind after both views have been checked.
   */
  private ItemCardDetailImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull RoundImageView pic) {
    this.rootView = rootView;
    this.body = body;
    this.pic = pic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_
    // attributes on the layout's root element are not applied, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardDetailImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast fail with ClassCastException.
      return new ItemCardDetailImageBinding((RelativeLayout) rootView, body, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
