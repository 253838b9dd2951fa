/*
 * Binds the verify-code input row: a LinearLayout root with a text view used as a button, a clear
 * image and an edit field. bind finds the three children by ID and reuses the root itself as
 * groupVerifyCode. It then returns the binding or throws naming the first ID not found. inflate
 * produces the view tree and passes its root to bind.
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

public final class ViewGetVerifyCodeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetVerifyCode;

  @NonNull
  public final ImageView btnVerifyClear;

  @NonNull
  public final EditText editVerify;

  /**
   * Refers to the root view itself; getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout groupVerifyCode;

  private ViewGetVerifyCodeEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGetVerifyCode, @NonNull ImageView btnVerifyClear,
      @NonNull EditText editVerify, @NonNull LinearLayout groupVerifyCode) {
    this.rootView = rootView;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnVerifyClear = btnVerifyClear;
    this.editVerify = editVerify;
    this.groupVerifyCode = groupVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGetVerifyCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGetVerifyCodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. A given parent only contributes
    // layout parameters until the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_get_verify_code_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGetVerifyCodeEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_get_verify_code;
      TextView btnGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_verify_clear;
      ImageView btnVerifyClear = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyClear == null) {
        break missingId;
      }

      id = R.id.edit_verify;
      EditText editVerify = ViewBindings.findChildViewById(rootView, id);
      if (editVerify == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it cannot be missing. A root of
      // another type throws ClassCastException here, after the three lookups have succeeded.
      LinearLayout groupVerifyCode = (LinearLayout) rootView;

      return new ViewGetVerifyCodeEditBinding((LinearLayout) rootView, btnGetVerifyCode,
          btnVerifyClear, editVerify, groupVerifyCode);
    }
    // Reached only through a break, when id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
