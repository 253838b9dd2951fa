/*
 * Wraps one inflated activity_um_fast_login layout and holds a typed reference to its single
 * required child, the permission_purpose view. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind. Both routes end in bind, which looks the
 * child up once and fails fast if it is absent.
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
import com.lornera.common.views.components.CommonPermissionPurpose;

public final class ActivityUmFastLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  private ActivityUmFastLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonPermissionPurpose permissionPurpose) {
    this.rootView = rootView;
    this.permissionPurpose = permissionPurpose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUmFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUmFastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params from it; attaching is left to the
    // next line, so a true attachToParent with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_um_fast_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUmFastLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      return new ActivityUmFastLoginBinding((RelativeLayout) rootView, permissionPurpose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
