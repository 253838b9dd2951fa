/*
 * Wraps view_email_verify_code_edit_view: inflate parses the layout unattached, optionally adds it
 * to the parent, and calls bind. bind finds btn_verify_clear, edit_verify and verifyCodeError
 * among the root's descendants and stores the root itself as emailNum. Because the constructor is
 * private and bind throws on the first missing id, every field found by id refers to a real view.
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

public final class ViewEmailVerifyCodeEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVerifyClear;

  @NonNull
  public final EditText editVerify;

  /**
   * Same LinearLayout object as the root, not a child found by id.
   */
  @NonNull
  public final LinearLayout emailNum;

  @NonNull
  public final TextView verifyCodeError;

  private ViewEmailVerifyCodeEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnVerifyClear, @NonNull EditText editVerify,
      @NonNull LinearLayout emailNum, @NonNull TextView verifyCodeError) {
    this.rootView = rootView;
    this.btnVerifyClear = btnVerifyClear;
    this.editVerify = editVerify;
    this.emailNum = emailNum;
    this.verifyCodeError = verifyCodeError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailVerifyCodeEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailVerifyCodeEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the root. attachToParent
    // true then adds the root, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_email_verify_code_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailVerifyCodeEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order written. With btn_verify_clear present and edit_verify absent, the
      // break leaves id as R.id.edit_verify and verifyCodeError is not searched.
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

      LinearLayout emailNum = (LinearLayout) rootView;

      id = R.id.verifyCodeError;
      TextView verifyCodeError = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeError == null) {
        break missingId;
      }

      return new ViewEmailVerifyCodeEditViewBinding((LinearLayout) rootView, btnVerifyClear,
          editVerify, emailNum, verifyCodeError);
    }
    // Resolves the id to its resource name, throwing Resources.NotFoundException instead if the id
    // has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
