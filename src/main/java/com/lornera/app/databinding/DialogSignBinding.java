/*
 * Holds typed references to the views of the dialog_sign layout so callers can reach them without
 * repeated lookups. Both inflate overloads create the view tree and pass it to bind, and a caller
 * that already has the inflated view can call bind directly. bind looks up the nine required
 * children by ID in a fixed order and builds the binding only when every one is found. Otherwise
 * it throws, naming the first ID that was missing.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

/**
 * Every public field is final and non-null. Each is set once by the private constructor, which
 * only bind calls.
 */
public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivGou;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View line;

  /**
   * Refers to the same ConstraintLayout object as rootView, since both come from the single view
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View space;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private DialogSignBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btnClose, @NonNull ConstraintLayout clContent, @NonNull ImageView ivGou,
      @NonNull ImageView ivImage, @NonNull View line, @NonNull ConstraintLayout root,
      @NonNull View space, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.ivGou = ivGou;
    this.ivImage = ivImage;
    this.line = line;
    this.root = root;
    this.space = space;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the root view and attaches
    // nothing, so the caller must add getRoot to a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with attachToRoot true returns the
    // parent rather than the layout root. The parent here only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_gou;
      ImageView ivGou = ViewBindings.findChildViewById(rootView, id);
      if (ivGou == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This cast runs after the first six lookups. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException, unless an earlier view was already missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new DialogSignBinding((ConstraintLayout) rootView, btn1, btnClose, clContent, ivGou,
          ivImage, line, root, space, tv1, tv2);
    }
    // For example, if tv_2 is absent, id still holds R.id.tv_2 and the message ends with its full
    // name, such as com.lornera.app:id/tv_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
