/*
 * Gives typed access to the five views of view_email_num_send_edit_view. inflate parses the layout
 * without attaching, optionally adds the root to the parent, then calls bind. bind finds
 * btn_email_clear, btn_send, edit_email and emailCodeError beneath the root and uses the root as
 * emailNum. The first id not found ends the search and is thrown back by name.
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

public final class ViewEmailNumSendEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEmailClear;

  /**
   * Declared as TextView, so whatever widget carries btn_send in the layout must be a TextView or
   * a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView emailCodeError;

  @NonNull
  public final LinearLayout emailNum;

  private ViewEmailNumSendEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEmailClear, @NonNull TextView btnSend, @NonNull EditText editEmail,
      @NonNull TextView emailCodeError, @NonNull LinearLayout emailNum) {
    this.rootView = rootView;
    this.btnEmailClear = btnEmailClear;
    this.btnSend = btnSend;
    this.editEmail = editEmail;
    this.emailCodeError = emailCodeError;
    this.emailNum = emailNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailNumSendEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated on its own and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailNumSendEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_email_num_send_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailNumSendEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_email_clear;
      ImageView btnEmailClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailClear == null) {
        break missingId;
      }

      // Example: if btn_email_clear is found but btn_send is not, the block is left with id equal
      // to R.id.btn_send, and edit_email and emailCodeError are never searched.
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.emailCodeError;
      TextView emailCodeError = ViewBindings.findChildViewById(rootView, id);
      if (emailCodeError == null) {
        break missingId;
      }

      LinearLayout emailNum = (LinearLayout) rootView;

      return new ViewEmailNumSendEditViewBinding((LinearLayout) rootView, btnEmailClear, btnSend,
          editEmail, emailCodeError, emailNum);
    }
    // Converts the numeric id to its resource name so the message reads as a layout id rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
