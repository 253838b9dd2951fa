/*
 * View binding for the activity_forgot_email_password_verify_code layout, whose root is a
 * RelativeLayout. Two of its children are included layouts: bind finds each one as a plain View
 * and wraps it in that layout's own binding class. It also looks up the sign-in button and title
 * bar. Any missing id aborts with a NullPointerException that names it.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityForgotEmailPasswordVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the child binding for the included verify-code layout rather than the view, so callers
   * reach its widgets through this object.
   */
  @NonNull
  public final ViewEmailVerifyCodeEditViewBinding emailCode;

  @NonNull
  public final ViewEmailNumSendEditViewBinding emailNum;

  @NonNull
  public final NeumorphButton signIn;

  @NonNull
  public final CommonActionBar titleBar;

  /**
   * Called only by bind, after both include lookups and both direct lookups have succeeded.
   */
  private ActivityForgotEmailPasswordVerifyCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewEmailVerifyCodeEditViewBinding emailCode,
      @NonNull ViewEmailNumSendEditViewBinding emailNum, @NonNull NeumorphButton signIn,
      @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.emailCode = emailCode;
    this.emailNum = emailNum;
    this.signIn = signIn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotEmailPasswordVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotEmailPasswordVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_email_password_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotEmailPasswordVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_code;
      // Looked up as a plain View because the include's root type is decided by the included
      // layout, not here.
      View emailCode = ViewBindings.findChildViewById(rootView, id);
      if (emailCode == null) {
        break missingId;
      }
      // Delegates to the included layout's own binding, which resolves that layout's children
      // before the outer lookups continue.
      ViewEmailVerifyCodeEditViewBinding binding_emailCode = ViewEmailVerifyCodeEditViewBinding.bind(emailCode);

      id = R.id.email_num;
      View emailNum = ViewBindings.findChildViewById(rootView, id);
      if (emailNum == null) {
        break missingId;
      }
      // Same pattern as emailCode: the found view is wrapped by the included layout's binding
      // class.
      ViewEmailNumSendEditViewBinding binding_emailNum = ViewEmailNumSendEditViewBinding.bind(emailNum);

      id = R.id.signIn;
      NeumorphButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and the child bindings are stored in place of the raw
      // views.
      return new ActivityForgotEmailPasswordVerifyCodeBinding((RelativeLayout) rootView,
          binding_emailCode, binding_emailNum, signIn, titleBar);
    }
    // id still holds the last id tried, so the message names whichever view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
