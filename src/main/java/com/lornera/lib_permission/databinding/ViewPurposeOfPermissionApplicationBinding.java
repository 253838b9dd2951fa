/*
 * Gives typed access to the detail, ly and title children of the
 * view_purpose_of_permission_application layout, whose top element is a RelativeLayout. inflate
 * passes the loaded view to bind. bind checks detail, ly and title in that order and throws naming
 * the first one absent.
 */
package com.lornera.lib_permission.databinding;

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

import com.lornera.lib_permission.R;

public final class ViewPurposeOfPermissionApplicationBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so getRoot returns that class and bind's cast needs the layout's top
   * element to be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView title;

  /**
   * Stores the references without checks; bind makes sure none is null before calling.
   */
  public ViewPurposeOfPermissionApplicationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detail, @NonNull LinearLayout ly, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.ly = ly;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here; attaching happens below, so the binding
    // wraps the inflated view.
    View root = inflater.inflate(R.layout.view_purpose_of_permission_application, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing ends the lookup with an error.
    int id;
    // Example: if ly is absent, detail has already been found and title is never looked up, so the
    // message names ly.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new ViewPurposeOfPermissionApplicationBinding((RelativeLayout) rootView, detail, ly,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
