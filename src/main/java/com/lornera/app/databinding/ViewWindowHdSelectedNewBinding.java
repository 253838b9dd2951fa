/*
 * Binds the view_window_hd_selected_new layout, which has a RelativeLayout root and a single
 * required RecyclerView, ry. Both inflate overloads create the view and pass it to bind, which
 * finds ry by ID. bind then wraps it, or throws when ry is absent.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewWindowHdSelectedNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ry;

  private ViewWindowHdSelectedNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView ry) {
    this.rootView = rootView;
    this.ry = ry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowHdSelectedNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowHdSelectedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout parameters; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_window_hd_selected_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowHdSelectedNewBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labelled block has one exit: a missing ry breaks out with
    // id still set to R.id.ry.
    missingId: {
      id = R.id.ry;
      RecyclerView ry = ViewBindings.findChildViewById(rootView, id);
      if (ry == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a RelativeLayout.
      return new ViewWindowHdSelectedNewBinding((RelativeLayout) rootView, ry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
