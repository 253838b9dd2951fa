/*
 * Inflates or wraps the dialog_decode_password layout and keeps typed references to its buttons,
 * password field, text views and image. The inflate overloads build the view tree, then hand the
 * root to bind. bind resolves each required child by ID and constructs the binding only if all are
 * found. Otherwise it throws, naming the first missing ID. The references are final and set once
 * in the private constructor.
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

public final class DialogDecodePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final ImageView folderCross;

  /**
   * Unlike rootView, this is a child found by the ID root, so the two are separate views of
   * different types.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after every argument has been checked non-null.
   */
  private DialogDecodePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NeumorphButton cancel, @NonNull EditText etPwd, @NonNull TextView fileName,
      @NonNull TextView fileTime, @NonNull ImageView folderCross, @NonNull LinearLayout root,
      @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etPwd = etPwd;
    this.fileName = fileName;
    this.fileTime = fileTime;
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
  public static DialogDecodePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent layout params and attaches it to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecodePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_decode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecodePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Setting the ID before the lookup lets the code after the block report which view was
      // missing.
      id = R.id.cancel;
      // The generic lookup casts to NeumorphButton on assignment; a view of another type under
      // this ID throws ClassCastException instead of breaking out.
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_time;
      TextView fileTime = ViewBindings.findChildViewById(rootView, id);
      if (fileTime == null) {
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

      // The root is not looked up but cast, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new DialogDecodePasswordBinding((ConstraintLayout) rootView, cancel, etPwd, fileName,
          fileTime, folderCross, root, sure, title);
    }
    // Only reached by a break, so id holds the ID of the first lookup that returned null, e.g. a
    // name ending in id/et_pwd if the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
