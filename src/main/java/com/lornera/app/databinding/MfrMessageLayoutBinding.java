/*
 * Wraps the mfr_message_layout layout, whose root is a FrameLayout with no bound children.
 * Inflation optionally attaches the root to a parent and then calls bind, which only checks for
 * null and casts the root.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornera.app.R;

public final class MfrMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MfrMessageLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfrMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfrMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; adding to it is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.mfr_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfrMessageLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new MfrMessageLayoutBinding((FrameLayout) rootView);
  }
}
