/*
 * Inflates or wraps the dialog_doc_ad layout and exposes its text views, layouts and close image
 * as typed final fields. Creation goes through inflate or directly through bind. bind checks each
 * required child by ID before calling the private constructor and throws on the first missing one.
 * The root field and getRoot refer to the same ConstraintLayout.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

public final class DialogDocAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adDes;

  @NonNull
  public final RelativeLayout adLy;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView des;

  /**
   * Not a separate child: bind stores the root view itself here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView vipDes;

  @NonNull
  public final TextView vipDes1;

  @NonNull
  public final RelativeLayout vipLy;

  private DialogDocAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adDes,
      @NonNull RelativeLayout adLy, @NonNull ImageView close, @NonNull TextView des,
      @NonNull ConstraintLayout root, @NonNull TextView vipDes, @NonNull TextView vipDes1,
      @NonNull RelativeLayout vipLy) {
    this.rootView = rootView;
    this.adDes = adDes;
    this.adLy = adLy;
    this.close = close;
    this.des = des;
    this.root = root;
    this.vipDes = vipDes;
    this.vipDes1 = vipDes1;
    this.vipLy = vipLy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is always the layout
    // root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_doc_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocAdBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The ID is assigned before the lookup so that a break reports this exact view.
      id = R.id.adDes;
      TextView adDes = ViewBindings.findChildViewById(rootView, id);
      if (adDes == null) {
        break missingId;
      }

      id = R.id.adLy;
      RelativeLayout adLy = ViewBindings.findChildViewById(rootView, id);
      if (adLy == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      // The root needs no null check; the cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.vipDes;
      TextView vipDes = ViewBindings.findChildViewById(rootView, id);
      if (vipDes == null) {
        break missingId;
      }

      id = R.id.vipDes1;
      TextView vipDes1 = ViewBindings.findChildViewById(rootView, id);
      if (vipDes1 == null) {
        break missingId;
      }

      id = R.id.vipLy;
      RelativeLayout vipLy = ViewBindings.findChildViewById(rootView, id);
      if (vipLy == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView and root are passed as the same
      // object.
      return new DialogDocAdBinding((ConstraintLayout) rootView, adDes, adLy, close, des, root,
          vipDes, vipDes1, vipLy);
    }
    // Resolves the ID of the first failed lookup to a name such as one ending in id/vipLy for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
