/*
 * Binds the item_water_making layout, whose ConstraintLayout root must contain one WaterMakingView
 * with id waterMakingView. Both inflate overloads inflate the layout, add it to a parent if asked,
 * and pass the root to bind. bind looks the child up and either builds the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.watermaking.view.WaterMakingView;

public final class ItemWaterMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WaterMakingView waterMakingView;

  private ItemWaterMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull WaterMakingView waterMakingView) {
    this.rootView = rootView;
    this.waterMakingView = waterMakingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the returned view the inflated root itself. The parent, if given, only
    // informs layout parameters until addView attaches the root, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_water_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterMakingBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.waterMakingView;
      WaterMakingView waterMakingView = ViewBindings.findChildViewById(rootView, id);
      if (waterMakingView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The root must be a ConstraintLayout or this cast
      // fails.
      return new ItemWaterMakingBinding((ConstraintLayout) rootView, waterMakingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
