/*
 * Builds a typed holder for view_email_num_edit_view from an inflated or existing view tree. bind
 * resolves btn_email_clear, edit_email and emailNumError under the root and reuses the root itself
 * as emailNum, stopping with a NullPointerException that names the first absent id. Instances come
 * only from bind through the private constructor, so every field found by id is non-null.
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

public final class ViewEmailNumEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEmailClear;

  @NonNull
  public final EditText editEmail;

  /**
   * Refers to the same LinearLayout that getRoot returns, not to a separate child.
   */
  @NonNull
  public final LinearLayout emailNum;

  @NonNull
  public final TextView emailNumError;

  private ViewEmailNumEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEmailClear, @NonNull EditText editEmail,
      @NonNull LinearLayout emailNum, @NonNull TextView emailNumError) {
    this.rootView = rootView;
    this.btnEmailClear = btnEmailClear;
    this.editEmail = editEmail;
    this.emailNum = emailNum;
    this.emailNumError = emailNumError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailNumEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailNumEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root. When attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_email_num_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailNumEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_email_clear;
      ImageView btnEmailClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailClear == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after btn_email_clear and edit_email were found. Had either been
      // missing, the NullPointerException for it comes first.
      LinearLayout emailNum = (LinearLayout) rootView;

      id = R.id.emailNumError;
      TextView emailNumError = ViewBindings.findChildViewById(rootView, id);
      if (emailNumError == null) {
        break missingId;
      }

      return new ViewEmailNumEditViewBinding((LinearLayout) rootView, btnEmailClear, editEmail,
          emailNum, emailNumError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
