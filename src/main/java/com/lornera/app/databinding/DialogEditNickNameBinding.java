/*
 * Binds the dialog_edit_nick_name layout to typed references for two NeumorphButton controls and a
 * title TextView under a LinearLayout root. Callers go through inflate or bind. bind either
 * returns a binding with all three children set or throws a NullPointerException naming the first
 * missing id.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogEditNickNameBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so another root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final NeumorphButton btnConfirm;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to build one is through bind, which has already null-checked each
   * argument.
   */
  private DialogEditNickNameBinding(@NonNull LinearLayout rootView,
      @NonNull NeumorphButton btnCancel, @NonNull NeumorphButton btnConfirm,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only lends LayoutParams, then adds the root itself when
   * attachToParent is true. A null parent combined with true fails at addView.
   */
  @NonNull
  public static DialogEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNickNameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Order is btn_cancel, btn_confirm, title. If btn_cancel exists but btn_confirm does not, id
    // is left at R.id.btn_confirm and the error names that id.
    missingId: {
      id = R.id.btn_cancel;
      NeumorphButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      NeumorphButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three children were found; the LinearLayout cast is the remaining
      // check.
      return new DialogEditNickNameBinding((LinearLayout) rootView, btnCancel, btnConfirm, title);
    }
    // Turns the last id tried into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
