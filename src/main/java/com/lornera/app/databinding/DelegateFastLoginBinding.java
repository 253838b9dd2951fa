/*
 * Holds typed references to the views of the delegate_fast_login layout. inflate builds the layout
 * and passes its root to bind. bind looks up six required children by id in a fixed order and
 * throws on the first one that is missing. The private constructor only stores what bind found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

public final class DelegateFastLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLoginSmsCode;

  @NonNull
  public final LinearLayout btnLoginWechat;

  @NonNull
  public final RelativeLayout groupOtherLogin;

  @NonNull
  public final LinearLayout groupOtherLoginTip;

  @NonNull
  public final TextView tipLastWechat;

  @NonNull
  public final CommonActionBar titleBar;

  private DelegateFastLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLoginSmsCode, @NonNull LinearLayout btnLoginWechat,
      @NonNull RelativeLayout groupOtherLogin, @NonNull LinearLayout groupOtherLoginTip,
      @NonNull TextView tipLastWechat, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.btnLoginSmsCode = btnLoginSmsCode;
    this.btnLoginWechat = btnLoginWechat;
    this.groupOtherLogin = groupOtherLogin;
    this.groupOtherLoginTip = groupOtherLoginTip;
    this.tipLastWechat = tipLastWechat;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes of the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateFastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so the
    // returned view is always the layout root, not the parent. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.delegate_fast_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateFastLoginBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the code after the labeled block can name the view that
    // was missing.
    int id;
    // A break out of this labeled block skips the return and goes straight to the exception.
    missingId: {
      id = R.id.btn_login_sms_code;
      TextView btnLoginSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSmsCode == null) {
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

      // The cast needs the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DelegateFastLoginBinding((RelativeLayout) rootView, btnLoginSmsCode,
          btnLoginWechat, groupOtherLogin, groupOtherLoginTip, tipLastWechat, titleBar);
    }
    // getResourceName turns the failing id into its package:type/name form, so the message names
    // the missing view, for example title_bar when the action bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
