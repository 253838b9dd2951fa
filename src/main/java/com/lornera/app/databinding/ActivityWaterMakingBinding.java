/*
 * Binds the activity_water_making layout to its RelativeLayout root and two children found by ID,
 * an inner RelativeLayout and an action bar. Both inflate overloads end in bind, which exposes the
 * root a second time under the name bg.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class ActivityWaterMakingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout delegate;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityWaterMakingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull RelativeLayout delegate, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.bg = bg;
    this.delegate = delegate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaterMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaterMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_water_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaterMakingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, while id is still unassigned; every break below follows an id
      // assignment, so the throw always has an ID to report. A root that is not a RelativeLayout
      // fails here with ClassCastException before any search.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.delegate;
      RelativeLayout delegate = ViewBindings.findChildViewById(rootView, id);
      if (delegate == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityWaterMakingBinding((RelativeLayout) rootView, bg, delegate, titleBar);
    }
    // If delegate is present but title_bar is missing, id holds R.id.title_bar and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
