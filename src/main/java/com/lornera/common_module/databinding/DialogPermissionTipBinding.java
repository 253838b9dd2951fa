/*
 * Binds the permission tip dialog layout. The inflate methods build the view tree from
 * R.layout.dialog_permission_tip and pass its root to bind, which looks up the five child views by
 * id and keeps them in final fields. A missing child fails at bind time with an exception naming
 * its id, rather than later at first use.
 */
package com.lornera.common_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.common_module.R;

import soup.neumorphism.NeumorphButton;

public final class DialogPermissionTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final NeumorphButton btnComplete;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView title;

  public DialogPermissionTipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull NeumorphButton btnComplete, @NonNull TextView detail, @NonNull ImageView pic,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.detail = detail;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters;
    // attaching happens explicitly below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a failed lookup breaks straight to the throw
    // with id still naming the missing view; for example, a missing btn_complete is reported by
    // that name and not as btn_cancel.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      NeumorphButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException.
      return new DialogPermissionTipBinding((LinearLayout) rootView, btnCancel, btnComplete,
          detail, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
