/*
 * Inflates or wraps item_bubble_adapter_count4, which uses the same icon and name ids as
 * item_bubble_adapter but is its own layout resource, and returns those children typed behind a
 * RelativeLayout root. bind is the only path to the private constructor, so an instance either
 * carries both views or is never made.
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
import com.galvarix.widget.RoundImageView;

public final class ItemBubbleAdapterCount4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView name;

  private ItemBubbleAdapterCount4Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBubbleAdapterCount4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBubbleAdapterCount4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must then be non-null.
    // When it is false, the returned root is left unattached and its layout parameters are only
    // built against parent.
    View root = inflater.inflate(R.layout.item_bubble_adapter_count4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBubbleAdapterCount4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RoundImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      return new ItemBubbleAdapterCount4Binding((RelativeLayout) rootView, icon, name);
    }
    // If both views are missing, the message names icon, since icon is checked first and the block
    // is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
