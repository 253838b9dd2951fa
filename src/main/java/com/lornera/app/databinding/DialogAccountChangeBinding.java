/*
 * Binds the dialog_account_change layout to typed fields: two text views, a close image, a plain
 * view, a relative layout and a NeumorphButton, plus the root itself. Both inflate overloads end
 * in bind. bind looks each required view up in a fixed order and throws on the first one that is
 * absent, so a built binding holds every field non-null.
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

import soup.neumorphism.NeumorphButton;

public final class DialogAccountChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  /**
   * Refers to the root view itself, not a child, because bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View ivCloseSpace;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final NeumorphButton sure;

  @NonNull
  public final TextView title;

  private DialogAccountChangeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull ConstraintLayout flContent, @NonNull ImageView ivClose, @NonNull View ivCloseSpace,
      @NonNull RelativeLayout rlContent, @NonNull NeumorphButton sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.flContent = flContent;
    this.ivClose = ivClose;
    this.ivCloseSpace = ivCloseSpace;
    this.rlContent = rlContent;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes in the XML are not applied, since
    // there is no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountChangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which names its resource id.
    int id;
    // Checks run in field order, so when several views are missing only the first one tried is
    // reported. For example, with detail present and iv_close absent, id still holds R.id.iv_close
    // at the break.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // This casts the root rather than searching children, so a root that is not a
      // ConstraintLayout gives a ClassCastException, not the missing-view error.
      ConstraintLayout flContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_space;
      View ivCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSpace == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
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

      return new DialogAccountChangeBinding((ConstraintLayout) rootView, detail, flContent, ivClose,
          ivCloseSpace, rlContent, sure, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
