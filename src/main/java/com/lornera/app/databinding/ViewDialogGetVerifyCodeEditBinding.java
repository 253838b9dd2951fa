/*
 * Holds direct references to the views of the verification-code edit layout: a LinearLayout root
 * with a get-code TextView, a clear ImageView and an EditText. inflate creates the layout and
 * hands it to bind, which looks up each child by id and builds the holder only when all three are
 * found.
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

public final class ViewDialogGetVerifyCodeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetVerifyCode;

  @NonNull
  public final ImageView btnVerifyClear;

  @NonNull
  public final EditText editVerify;

  @NonNull
  public final LinearLayout groupVerifyCode;

  private ViewDialogGetVerifyCodeEditBinding(@NonNull LinearLayout rootView,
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
  public static ViewDialogGetVerifyCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogGetVerifyCodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_dialog_get_verify_code_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogGetVerifyCodeEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing child; id then still holds that child's id,
    // which becomes a resource name in the exception message.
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

      // groupVerifyCode is the root view itself, so rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      LinearLayout groupVerifyCode = (LinearLayout) rootView;

      return new ViewDialogGetVerifyCodeEditBinding((LinearLayout) rootView, btnGetVerifyCode,
          btnVerifyClear, editVerify, groupVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
