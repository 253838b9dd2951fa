/*
 * Wraps the logout confirmation layout. inflate loads the layout and hands its root to bind, which
 * looks up the clear button and the edit field by id and throws as soon as either is absent. The
 * root LinearLayout is exposed both through getRoot() and as groupMobilePhone.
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

public final class ViewLogoutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMobileClear;

  @NonNull
  public final LinearLayout groupMobilePhone;

  @NonNull
  public final EditText logOutEdit;

  private ViewLogoutConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMobileClear, @NonNull LinearLayout groupMobilePhone,
      @NonNull EditText logOutEdit) {
    this.rootView = rootView;
    this.btnMobileClear = btnMobileClear;
    this.groupMobilePhone = groupMobilePhone;
    this.logOutEdit = logOutEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the next lines attach the root
    // by hand when asked.
    View root = inflater.inflate(R.layout.view_logout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoutConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id being searched, so the
    // code after the block can name the missing view.
    missingId: {
      id = R.id.btn_mobile_clear;
      ImageView btnMobileClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMobileClear == null) {
        break missingId;
      }

      // The root itself serves as groupMobilePhone, not a child view; a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout groupMobilePhone = (LinearLayout) rootView;

      id = R.id.log_out_edit;
      EditText logOutEdit = ViewBindings.findChildViewById(rootView, id);
      if (logOutEdit == null) {
        break missingId;
      }

      return new ViewLogoutConfirmBinding((LinearLayout) rootView, btnMobileClear,
          groupMobilePhone, logOutEdit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
