/*
 * Binds view_email_password_edit_view, whose root LinearLayout is exposed both by getRoot and as
 * emailPassword. bind looks up btn_password_visible, edit_password and emailPassWordError under
 * the root in that order, then casts the root once all three were found. If any lookup fails, the
 * id held at that moment is turned into a resource name and thrown in a NullPointerException.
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

public final class ViewEmailPasswordEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPasswordVisible;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView emailPassWordError;

  /**
   * Same instance as the private root, so changes made through it also show through getRoot.
   */
  @NonNull
  public final LinearLayout emailPassword;

  private ViewEmailPasswordEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPasswordVisible, @NonNull EditText editPassword,
      @NonNull TextView emailPassWordError, @NonNull LinearLayout emailPassword) {
    this.rootView = rootView;
    this.btnPasswordVisible = btnPasswordVisible;
    this.editPassword = editPassword;
    this.emailPassWordError = emailPassWordError;
    this.emailPassword = emailPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailPasswordEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailPasswordEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so that it returns the root. The root is added manually
    // afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_email_password_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailPasswordEditViewBinding bind(@NonNull View rootView) {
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

      id = R.id.emailPassWordError;
      TextView emailPassWordError = ViewBindings.findChildViewById(rootView, id);
      if (emailPassWordError == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root of another type fails with ClassCastException
      // only when all three children exist.
      LinearLayout emailPassword = (LinearLayout) rootView;

      return new ViewEmailPasswordEditViewBinding((LinearLayout) rootView, btnPasswordVisible,
          editPassword, emailPassWordError, emailPassword);
    }
    // Resource names come back as "package:id/name". An id with no entry makes getResourceName
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
