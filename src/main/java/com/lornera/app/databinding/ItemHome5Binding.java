/*
 * Wraps the item_home5 layout, whose root must be a RelativeLayout and which exposes no named
 * child views, so binding is only a null check and a cast.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornera.app.R;

public final class ItemHome5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemHome5Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHome5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHome5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. When
    // attachToParent is true, addView attaches the view and parent must not be null.
    View root = inflater.inflate(R.layout.item_home5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHome5Binding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHome5Binding((RelativeLayout) rootView);
  }
}
