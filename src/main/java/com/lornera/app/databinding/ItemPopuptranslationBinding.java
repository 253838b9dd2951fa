/*
 * Binds the item_popuptranslation layout, whose RelativeLayout top view must contain one required
 * TextView with id tv. inflate creates the layout detached, optionally adds it to a parent, then
 * passes the top view to bind.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemPopuptranslationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the top view rather than searching for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tv;

  private ItemPopuptranslationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @NonNull TextView tv) {
    this.rootView = rootView;
    this.root = root;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuptranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuptranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's top view, not parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_popuptranslation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuptranslationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first, so a top view that is not a RelativeLayout fails with ClassCastException
      // before tv is searched for.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemPopuptranslationBinding((RelativeLayout) rootView, root, tv);
    }
    // Reached only when tv is absent, so the message always names tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
