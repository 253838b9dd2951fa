/*
 * Binds a permission list row: bind resolves four children of the row's RelativeLayout root in a
 * fixed order and stops at the first one missing. Both inflate overloads pass through bind, so any
 * returned instance has every field non-null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ItemPermissionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPermission;

  /**
   * The divider is typed as a plain View, so any view class with that id satisfies the lookup.
   */
  @NonNull
  public final View listDivider;

  @NonNull
  public final TextView tipPermission;

  @NonNull
  public final TextView txtPermission;

  private ItemPermissionListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPermission, @NonNull View listDivider, @NonNull TextView tipPermission,
      @NonNull TextView txtPermission) {
    this.rootView = rootView;
    this.btnPermission = btnPermission;
    this.listDivider = listDivider;
    this.tipPermission = tipPermission;
    this.txtPermission = txtPermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row as the returned view, and the parent supplies only layout
    // params.
    View root = inflater.inflate(R.layout.item_permission_list, parent, false);
    // When this is true, parent is dereferenced, so it must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // id is set before every lookup, so when a lookup returns null and breaks out, id names that
    // missing child. For example, a row lacking tip_permission exits with id equal to
    // R.id.tip_permission.
    missingId: {
      id = R.id.btn_permission;
      TextView btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.tip_permission;
      TextView tipPermission = ViewBindings.findChildViewById(rootView, id);
      if (tipPermission == null) {
        break missingId;
      }

      id = R.id.txt_permission;
      TextView txtPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, and any other root type throws ClassCastException.
      return new ItemPermissionListBinding((RelativeLayout) rootView, btnPermission, listDivider,
          tipPermission, txtPermission);
    }
    // The resource name is resolved from the saved id so the error message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
