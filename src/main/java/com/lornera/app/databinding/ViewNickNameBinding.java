/*
 * Wraps the nickname entry layout, with its clear button and nickname field. bind checks
 * btn_clear, then edit_nick_name, and throws a NullPointerException naming the first one missing.
 * The root LinearLayout serves as both getRoot() and groupMobilePhone.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final EditText editNickName;

  @NonNull
  public final LinearLayout groupMobilePhone;

  private ViewNickNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull EditText editNickName, @NonNull LinearLayout groupMobilePhone) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.editNickName = editNickName;
    this.groupMobilePhone = groupMobilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout parameters; attaching happens
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNickNameBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leaves id on the lookup that failed.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edit_nick_name;
      EditText editNickName = ViewBindings.findChildViewById(rootView, id);
      if (editNickName == null) {
        break missingId;
      }

      // No lookup is made here because the root itself is the group view; a root of any other type
      // throws a ClassCastException.
      LinearLayout groupMobilePhone = (LinearLayout) rootView;

      return new ViewNickNameBinding((LinearLayout) rootView, btnClear, editNickName,
          groupMobilePhone);
    }
    // Converts the failed id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
