/*
 * Gives typed access to the views of the activity_login layout, so callers need no repeated ID
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by ID in a fixed order and stops at the first one that is absent. Two children,
 * the verify-code and phone-number edit areas, are wrapped in their own nested binding objects by
 * those classes' bind methods. Every field is final and set once by the private constructor, so an
 * instance never changes after bind returns.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

import soup.neumorphism.NeumorphButton;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot with the narrower RelativeLayout type rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnAgreeProtocol;

  @NonNull
  public final NeumorphButton btnLogin;

  @NonNull
  public final LinearLayout btnLoginWechat;

  @NonNull
  public final RelativeLayout groupOtherLogin;

  @NonNull
  public final LinearLayout groupOtherLoginTip;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final TextView tipLastWechat;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtProtocol;

  @NonNull
  public final TextView txtVerifyError;

  /**
   * Holds a nested binding rather than a raw view, so the included edit area's own children are
   * reached through this object.
   */
  @NonNull
  public final ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit;

  @NonNull
  public final ViewMobilePhoneEditViewBinding viewMobilePhoneEditView;

  /**
   * Private, so bind is the only way to get an instance and the null checks there cannot be
   * skipped.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnAgreeProtocol, @NonNull NeumorphButton btnLogin,
      @NonNull LinearLayout btnLoginWechat, @NonNull RelativeLayout groupOtherLogin,
      @NonNull LinearLayout groupOtherLoginTip,
      @NonNull CommonPermissionPurpose permissionPurpose, @NonNull TextView tipLastWechat,
      @NonNull CommonActionBar titleBar, @NonNull TextView txtProtocol,
      @NonNull TextView txtVerifyError, @NonNull ViewGetVerifyCodeEditBinding viewGetVerifyCodeEdit,
      @NonNull ViewMobilePhoneEditViewBinding viewMobilePhoneEditView) {
    this.rootView = rootView;
    this.btnAgreeProtocol = btnAgreeProtocol;
    this.btnLogin = btnLogin;
    this.btnLoginWechat = btnLoginWechat;
    this.groupOtherLogin = groupOtherLogin;
    this.groupOtherLoginTip = groupOtherLoginTip;
    this.permissionPurpose = permissionPurpose;
    this.tipLastWechat = tipLastWechat;
    this.titleBar = titleBar;
    this.txtProtocol = txtProtocol;
    this.txtVerifyError = txtVerifyError;
    this.viewGetVerifyCodeEdit = viewGetVerifyCodeEdit;
    this.viewMobilePhoneEditView = viewMobilePhoneEditView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout params against a container;
    // use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, because with true LayoutInflater returns the
    // parent rather than the layout root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up, so that after a break the error path can name the
    // view that failed.
    int id;
    // Any break leaves this labeled block and falls through to the error path. Only the path on
    // which every lookup succeeds returns from inside it.
    missingId: {
      id = R.id.btn_agree_protocol;
      // The search covers views below rootView. A missing ID or a view of another type breaks off
      // here before any later lookup runs.
      FrameLayout btnAgreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeProtocol == null) {
        break missingId;
      }

      id = R.id.btn_login;
      NeumorphButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      LinearLayout btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      id = R.id.group_other_login;
      RelativeLayout groupOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (groupOtherLogin == null) {
        break missingId;
      }

      id = R.id.group_other_login_tip;
      LinearLayout groupOtherLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (groupOtherLoginTip == null) {
        break missingId;
      }

      id = R.id.permission_purpose;
      CommonPermissionPurpose permissionPurpose = ViewBindings.findChildViewById(rootView, id);
      if (permissionPurpose == null) {
        break missingId;
      }

      id = R.id.tip_last_wechat;
      TextView tipLastWechat = ViewBindings.findChildViewById(rootView, id);
      if (tipLastWechat == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_protocol;
      TextView txtProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txtProtocol == null) {
        break missingId;
      }

      id = R.id.txt_verify_error;
      TextView txtVerifyError = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyError == null) {
        break missingId;
      }

      id = R.id.view_get_verify_code_edit;
      // Found as a plain View because it is only handed to the nested binding's bind, which checks
      // that area's own children.
      View viewGetVerifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewGetVerifyCodeEdit == null) {
        break missingId;
      }
      ViewGetVerifyCodeEditBinding binding_viewGetVerifyCodeEdit = ViewGetVerifyCodeEditBinding.bind(viewGetVerifyCodeEdit);

      id = R.id.view_mobile_phone_edit_view;
      View viewMobilePhoneEditView = ViewBindings.findChildViewById(rootView, id);
      if (viewMobilePhoneEditView == null) {
        break missingId;
      }
      ViewMobilePhoneEditViewBinding binding_viewMobilePhoneEditView = ViewMobilePhoneEditViewBinding.bind(viewMobilePhoneEditView);

      // The cast requires the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnAgreeProtocol, btnLogin,
          btnLoginWechat, groupOtherLogin, groupOtherLoginTip, permissionPurpose, tipLastWechat,
          titleBar, txtProtocol, txtVerifyError, binding_viewGetVerifyCodeEdit,
          binding_viewMobilePhoneEditView);
    }
    // Turns the numeric ID into its readable "package:type/entry" resource name for the message;
    // for example, a missing txt_protocol is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
