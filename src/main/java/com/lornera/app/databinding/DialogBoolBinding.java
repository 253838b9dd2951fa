/*
 * Binds the dialog_bool layout to typed fields: a ConstraintLayout root with two NeumorphButton
 * views, a close image, a plain view named btnClose and a title text. inflate creates the tree and
 * passes it to bind. bind looks up the five children in order and throws a NullPointerException on
 * the first one not found. Its resource ids are used as written, including the camelCase
 * R.id.btnClose and R.id.ivClose.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

import soup.neumorphism.NeumorphButton;

public final class DialogBoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the layout may use any view type for this id; bind only checks that
   * it exists.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final NeumorphButton cancel;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogBoolBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
      @NonNull NeumorphButton cancel, @NonNull ImageView ivClose, @NonNull NeumorphButton sure,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cancel = cancel;
    this.ivClose = ivClose;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and, having no parent, gets no
    // layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bool, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoolBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which names its resource id.
    int id;
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cancel;
      NeumorphButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // Assigning to ImageView casts the found view, so a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      return new DialogBoolBinding((ConstraintLayout) rootView, btnClose, cancel, ivClose, sure,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
