/*
 * Holds typed references into view_email_re_password_edit_view, for callers that inflate it or
 * already have its tree. bind searches the root for btn_password_visible, edit_password and
 * emailPassWordError, and treats the root itself as emailNum; the first id not found is reported
 * in a NullPointerException. The private constructor leaves bind as the only way to build an
 * instance, so no field found by id is ever null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class ViewEmailRePasswordEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPasswordVisible;

  @NonNull
  public final EditText editPassword;

  /**
   * Points at the root LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout emailNum;

  @NonNull
  public final TextView emailPassWordError;

  private ViewEmailRePasswordEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPasswordVisible, @NonNull EditText editPassword,
      @NonNull LinearLayout emailNum, @NonNull TextView emailPassWordError) {
    this.rootView = rootView;
    this.btnPasswordVisible = btnPasswordVisible;
    this.editPassword = editPassword;
    this.emailNum = emailNum;
    this.emailPassWordError = emailPassWordError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailRePasswordEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailRePasswordEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout's top view and
    // bind can cast it. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_email_re_password_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailRePasswordEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_password_visible;
      ImageView btnPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordVisible == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      // Reached only after the first two lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here, before emailPassWordError is searched.
      LinearLayout emailNum = (LinearLayout) rootView;

      id = R.id.emailPassWordError;
      TextView emailPassWordError = ViewBindings.findChildViewById(rootView, id);
      if (emailPassWordError == null) {
        break missingId;
      }

      return new ViewEmailRePasswordEditViewBinding((LinearLayout) rootView, btnPasswordVisible,
          editPassword, emailNum, emailPassWordError);
    }
    // Builds the message from the id left by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
