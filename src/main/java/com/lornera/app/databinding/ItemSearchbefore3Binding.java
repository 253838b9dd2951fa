/*
 * Binds the item_searchbefore3 layout, whose LinearLayout root holds a single RelativeLayout named
 * more. Both inflate overloads funnel into bind. bind returns a binding with both references set,
 * or throws naming the missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemSearchbefore3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout more;

  private ItemSearchbefore3Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout more) {
    this.rootView = rootView;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchbefore3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchbefore3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root rather than parent. addView
    // performs the attach, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_searchbefore3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchbefore3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more;
      RelativeLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The cast runs only after more was found. It throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ItemSearchbefore3Binding((LinearLayout) rootView, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
