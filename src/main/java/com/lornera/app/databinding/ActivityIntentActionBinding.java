/*
 * Wraps the activity_intent_action layout, whose root is a RelativeLayout with no child views
 * bound, so the binding exposes only that root; the inflate overloads feed bind, which checks and
 * casts it.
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

public final class ActivityIntentActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityIntentActionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntentActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root, not parent; a true attachToParent
    // with null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_intent_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntentActionBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and give a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityIntentActionBinding((RelativeLayout) rootView);
  }
}
