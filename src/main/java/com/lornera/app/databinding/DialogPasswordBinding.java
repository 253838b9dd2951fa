/*
 * Binds the dialog_password layout. inflate builds the view tree and passes its top view to bind.
 * bind finds six child views by id and hands them to the private constructor, together with the
 * top view cast to ConstraintLayout. A null from any lookup leads to an exception naming the
 * missing id, so a returned binding has no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView folderCross;

  /**
   * Found by id within the top view; it is not the object that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton cancel, @NonNull EditText etPwd, @NonNull ImageView folderCross,
      @NonNull LinearLayout root, @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etPwd = etPwd;
    this.folderCross = folderCross;
    this.root = root;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated view rather than parent. When attaching
    // is asked for, the next step adds the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break anywhere in this block lands on the throw after it, with id still set to the lookup
    // that failed. The order cancel, et_pwd, folder_cross, root, sure, title decides which missing
    // id is named first.
    missingId: {
      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.folder_cross;
      ImageView folderCross = ViewBindings.findChildViewById(rootView, id);
      if (folderCross == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.sure;
      NeumorphButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast follows all lookups, so a missing child is reported ahead of a wrong root type.
      return new DialogPasswordBinding((ConstraintLayout) rootView, cancel, etPwd, folderCross,
          root, sure, title);
    }
    // For a missing et_pwd, the message ends in "com.lornera.app:id/et_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
