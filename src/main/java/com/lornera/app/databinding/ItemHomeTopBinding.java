/*
 * Binds the item_home_top layout, a LinearLayout root that must contain one Banner. Inflation goes
 * through the three-argument inflate, which attaches only by an explicit addView and then calls
 * bind to find the banner, throwing if it is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.youth.banner.Banner;

public final class ItemHomeTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  private ItemHomeTopBinding(@NonNull LinearLayout rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.item_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set only when the lookup fails, which is enough because only one view is checked.
      Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        id = R.id.banner;
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemHomeTopBinding((LinearLayout) rootView, banner);
    }
    // The message carries the resource name of the missing banner ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
