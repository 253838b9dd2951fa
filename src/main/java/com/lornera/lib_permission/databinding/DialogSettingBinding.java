/*
 * Gives typed access to the five required child views of the dialog_setting layout, under a
 * ConstraintLayout root. inflate loads the layout and passes the view to bind. bind checks
 * btn_cancel, btn_setting_complete, ll_permission_list, tv_detail and tv_title in that order and
 * throws naming the first one absent. Only a full match reaches the constructor.
 */
package com.lornera.lib_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.lib_permission.R;

import soup.neumorphism.NeumorphButton;

public final class DialogSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain TextView, while btnSettingComplete is a NeumorphButton; a view of another
   * class under either id fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final NeumorphButton btnSettingComplete;

  @NonNull
  public final LinearLayout llPermissionList;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references without checks; bind has already made sure none is null.
   */
  public DialogSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull NeumorphButton btnSettingComplete, @NonNull LinearLayout llPermissionList,
      @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSettingComplete = btnSettingComplete;
    this.llPermissionList = llPermissionList;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params do not come from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    // The inflate call above never attaches; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first one missing ends the lookup with an error.
    int id;
    // Example: with both tv_detail and tv_title absent, the lookup stops at tv_detail, so id holds
    // it and the message names tv_detail.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_setting_complete;
      NeumorphButton btnSettingComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingComplete == null) {
        break missingId;
      }

      id = R.id.ll_permission_list;
      LinearLayout llPermissionList = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionList == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new DialogSettingBinding((ConstraintLayout) rootView, btnCancel, btnSettingComplete,
          llPermissionList, tvDetail, tvTitle);
    }
    // Turns the id still held in id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
