/*
 * Binds the item_share_peripheral layout to three typed child views. inflate creates the tree and
 * passes its root to bind, which finds the icon, inner layout and name label by id and keeps them
 * with the root. If any of the three is absent, bind throws instead of returning, so every field
 * of a returned binding refers to a real view.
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

import soup.neumorphism.NeumorphImageView;

public final class ItemSharePeripheralBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to RelativeLayout, so the layout must
   * have one at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the neumorphism library's image view, so the view with id img_icon must be of that
   * class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NeumorphImageView imgIcon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvName;

  private ItemSharePeripheralBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphImageView imgIcon, @NonNull LinearLayout layout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.layout = layout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; attaching later through addView
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_share_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePeripheralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order img_icon, layout, tv_name: if layout and tv_name are both absent, id is R.id.layout at
    // the break, so the exception reports layout.
    missingId: {
      id = R.id.img_icon;
      NeumorphImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSharePeripheralBinding((RelativeLayout) rootView, imgIcon, layout, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
