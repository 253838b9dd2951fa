/*
 * Binds the dialog_pdf_encryption layout, whose top view is a RelativeLayout that doubles as the
 * bg field. inflate builds the view tree, and bind looks up ten child views by id in a fixed order
 * before passing them to the private constructor. If any lookup returns null, bind throws with the
 * name of that id, so no field of a returned binding is null.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogPdfEncryptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind sets it from the top view instead of a lookup, so there is no
   * separate check for a bg id.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final View bgView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView btnPasswordClear;

  /**
   * Typed as TextView, so the view under id cancel must be a TextView or a subclass, or bind
   * throws ClassCastException. The same holds for sure.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView des;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView passWordError;

  @NonNull
  public final LinearLayout passwordLy;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private DialogPdfEncryptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull View bgView, @NonNull LinearLayout body,
      @NonNull ImageView btnPasswordClear, @NonNull TextView cancel, @NonNull TextView des,
      @NonNull EditText editPassword, @NonNull TextView passWordError,
      @NonNull LinearLayout passwordLy, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgView = bgView;
    this.body = body;
    this.btnPasswordClear = btnPasswordClear;
    this.cancel = cancel;
    this.des = des;
    this.editPassword = editPassword;
    this.passWordError = passWordError;
    this.passwordLy = passwordLy;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPdfEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPdfEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the new layout. The conditional
    // addView below does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_pdf_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPdfEncryptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a top view that is not a RelativeLayout throws
      // ClassCastException before a missing child can be reported.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // Lookups start with bgView and end with title. When several views are missing, the error
      // names the earliest one in this order.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_password_clear;
      ImageView btnPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswordClear == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.passWordError;
      TextView passWordError = ViewBindings.findChildViewById(rootView, id);
      if (passWordError == null) {
        break missingId;
      }

      id = R.id.passwordLy;
      LinearLayout passwordLy = ViewBindings.findChildViewById(rootView, id);
      if (passwordLy == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The top view goes in twice: once as the root and once, as rootView2, for bg. Both fields
      // therefore point at one view.
      return new DialogPdfEncryptionBinding((RelativeLayout) rootView, rootView2, bgView, body,
          btnPasswordClear, cancel, des, editPassword, passWordError, passwordLy, sure, title);
    }
    // For a missing edit_password, the message ends in "com.lornera.app:id/edit_password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
