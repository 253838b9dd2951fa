/*
 * Binds the dialog_bottom_trial layout, a ConstraintLayout root holding a Button, two ImageViews
 * and a TextView, into final fields. Both inflate overloads build the tree and pass it to bind.
 * bind looks up the four children in order and returns a complete holder. If any child is absent,
 * it throws a NullPointerException that names the first missing id.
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

public final class DialogBottomTrialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTrial;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvContent;

  private DialogBottomTrialBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnTrial,
      @NonNull ImageView ivClose, @NonNull ImageView ivContent, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnTrial = btnTrial;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only provides layout params and the view returned is
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_bottom_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a missing child is detected only after the root is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static DialogBottomTrialBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // btn_trial is checked first; if it and tv_content are both missing, the block breaks here,
      // and the message names btn_trial.
      id = R.id.btn_trial;
      Button btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogBottomTrialBinding((ConstraintLayout) rootView, btnTrial, ivClose, ivContent,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view stops binding with an exception, so no instance exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
