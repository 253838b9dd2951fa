/*
 * Binds the delegate_watermaking_child layout, whose ConstraintLayout root must hold one
 * WaterMakingView. Both inflate overloads end in bind. bind returns a binding only when that view
 * is present, and otherwise throws a NullPointerException naming its id.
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

public final class DelegateWatermakingChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WaterMakingView waterMakingView;

  private DelegateWatermakingChildBinding(@NonNull ConstraintLayout rootView,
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
  public static DelegateWatermakingChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateWatermakingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that the inflated view, not the parent, is returned. It then
    // adds the view by hand when asked, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.delegate_watermaking_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateWatermakingChildBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.waterMakingView;
      WaterMakingView waterMakingView = ViewBindings.findChildViewById(rootView, id);
      if (waterMakingView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though the
      // child was found.
      return new DelegateWatermakingChildBinding((ConstraintLayout) rootView, waterMakingView);
    }
    // getResourceName renders the id as a name such as package:id/waterMakingView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
