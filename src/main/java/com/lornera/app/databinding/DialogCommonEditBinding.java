/*
 * Binds the dialog_common_edit layout: an EditText for input, cancel and sure NeumorphButtons in a
 * buttonLy row, a close image and a title. bind runs six id lookups in order and throws
 * NullPointerException naming the first absent one; otherwise it builds the holder. Either inflate
 * overload ends in bind, so the same checks apply however the binding is made.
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

import soup.neumorphism.NeumorphButton;

public final class DialogCommonEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLy;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final ImageView folderCross;

  @NonNull
  public final EditText newfolderEdit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogCommonEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonLy,
      @NonNull NeumorphButton cancel, @NonNull ImageView folderCross, @NonNull EditText newfolderEdit,
      @NonNull LinearLayout root, @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLy = buttonLy;
    this.cancel = cancel;
    this.folderCross = folderCross;
    this.newfolderEdit = newfolderEdit;
    this.root = root;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent; attaching is
    // done separately and only on request.
    View root = inflater.inflate(R.layout.dialog_common_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonEditBinding bind(@NonNull View rootView) {
    int id;
    // If sure is absent, the first four lookups and the root cast pass, then the break leaves id
    // at R.id.sure and the message names sure.
    missingId: {
      id = R.id.buttonLy;
      LinearLayout buttonLy = ViewBindings.findChildViewById(rootView, id);
      if (buttonLy == null) {
        break missingId;
      }

      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.folder_cross;
      ImageView folderCross = ViewBindings.findChildViewById(rootView, id);
      if (folderCross == null) {
        break missingId;
      }

      id = R.id.newfolder_edit;
      EditText newfolderEdit = ViewBindings.findChildViewById(rootView, id);
      if (newfolderEdit == null) {
        break missingId;
      }

      // The root layout itself is also exposed as the "root" view.
      LinearLayout root = (LinearLayout) rootView;

      // The cast above does no lookup and cannot break out; a wrong root type throws
      // ClassCastException instead. So the error path can only report one of the six looked-up
      // ids.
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

      // Both casts require a LinearLayout root and yield the same object, so binding.root and
      // getRoot() refer to one view.
      return new DialogCommonEditBinding(((LinearLayout) rootView), buttonLy, cancel, folderCross,
          newfolderEdit, root, sure, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
