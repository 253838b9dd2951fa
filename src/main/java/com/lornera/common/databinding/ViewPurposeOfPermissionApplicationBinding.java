/*
 * Exposes two TextViews, title and detail, and a LinearLayout, ly, from the permission purpose
 * layout under a RelativeLayout root. inflate creates the view tree and hands it to bind. bind
 * finds the three children in the order detail, ly, title and throws naming the first one that is
 * missing.
 */
package com.lornera.common.databinding;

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

import com.lornera.common.R;

public final class ViewPurposeOfPermissionApplicationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView title;

  private ViewPurposeOfPermissionApplicationBinding(@NonNull RelativeLayout rootView,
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
    // With no parent, the root's layout attributes are not applied as params, so the caller must
    // attach the view and supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, addView attaches
    // the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_purpose_of_permission_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurposeOfPermissionApplicationBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it identifies the missing view.
    int id;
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

      // A view of another type under this id throws ClassCastException, because the generic result
      // is cast to TextView.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewPurposeOfPermissionApplicationBinding((RelativeLayout) rootView, detail, ly,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
