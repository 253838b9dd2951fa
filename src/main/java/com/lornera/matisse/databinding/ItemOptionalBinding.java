/*
 * Wraps the views of the item_optional layout, a RelativeLayout root holding an image, a nested
 * RelativeLayout and a text view, so callers reach them through typed fields instead of repeated
 * lookups. Both inflate overloads lead into bind, which resolves each child by ID once and throws
 * if any of them is absent.
 */
package com.lornera.matisse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.matisse.R;

public final class ItemOptionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionalImg;

  @NonNull
  public final RelativeLayout optionalLy;

  @NonNull
  public final TextView optionalTv;

  private ItemOptionalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView optionalImg,
      @NonNull RelativeLayout optionalLy, @NonNull TextView optionalTv) {
    this.rootView = rootView;
    this.optionalImg = optionalImg;
    this.optionalLy = optionalLy;
    this.optionalTv = optionalTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the addView call below, which runs only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, so the message below names the first missing child; for example a layout lacking
    // optionalLy reports that ID, and optionalTv is never looked up.
    missingId: {
      id = R.id.optionalImg;
      ImageView optionalImg = ViewBindings.findChildViewById(rootView, id);
      if (optionalImg == null) {
        break missingId;
      }

      id = R.id.optionalLy;
      RelativeLayout optionalLy = ViewBindings.findChildViewById(rootView, id);
      if (optionalLy == null) {
        break missingId;
      }

      id = R.id.optionalTv;
      TextView optionalTv = ViewBindings.findChildViewById(rootView, id);
      if (optionalTv == null) {
        break missingId;
      }

      return new ItemOptionalBinding((RelativeLayout) rootView, optionalImg, optionalLy, optionalTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
