/*
 * Binds the dialog_gift_vip layout to typed references under a ConstraintLayout root: a Button,
 * three ImageViews, a plain View and a TextView. inflate inflates without attaching, optionally
 * adds the root to the parent, then calls bind. bind is the only caller of the private constructor
 * and checks all six children before building the binding. A missing child produces a
 * NullPointerException naming the first absent id.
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

public final class DialogGiftVipBinding implements ViewBinding {
  /**
   * Unlike the other dialog bindings, the root is a ConstraintLayout, so bind casts to that type
   * and any other root fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvDetail;

  /**
   * Private; the arguments arrive already null-checked by bind and are stored unchanged.
   */
  private DialogGiftVipBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure,
      @NonNull ImageView close, @NonNull ImageView ivContent, @NonNull ImageView ivTitle,
      @NonNull View space, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.close = close;
    this.ivContent = ivContent;
    this.ivTitle = ivTitle;
    this.space = space;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DialogGiftVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide LayoutParams while the layout's own root is returned
    // for bind.
    View root = inflater.inflate(R.layout.dialog_gift_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftVipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Order is btn_sure, close, iv_content, iv_title, space, tv_detail. If close is missing, id
    // stays at R.id.close and none of the four later ids is looked up.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // Runs only when all six children were found; the ConstraintLayout cast is the final check.
      return new DialogGiftVipBinding((ConstraintLayout) rootView, btnSure, close, ivContent,
          ivTitle, space, tvDetail);
    }
    // Resolves the last id tried to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
