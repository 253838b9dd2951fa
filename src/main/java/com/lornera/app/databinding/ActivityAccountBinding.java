/*
 * Abstract data binding base for the activity_account layout, exposing twenty-four of its views as
 * final fields. The static factories inflate or bind that layout through ViewDataBinding and
 * DataBindingUtil, using the default component unless one is passed, and cast the result to this
 * type. The concrete subclass registered for R.layout.activity_account supplies the views through
 * the constructor in field order.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphCardView;

/**
 * Abstract, so a binding for this layout is only obtained from the library through the factories
 * below.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarUser;

  @NonNull
  public final TextView btnBindWechat;

  @NonNull
  public final RelativeLayout btnBindingEbook;

  @NonNull
  public final RelativeLayout btnBindingWechat;

  @NonNull
  public final LinearLayout btnChangeNickName;

  @NonNull
  public final RelativeLayout btnLogOut;

  @NonNull
  public final NeumorphButton btnSignOut;

  @NonNull
  public final TextView firstlabel;

  /**
   * Typed as NeumorphCardView; the view supplied for it must be that class.
   */
  @NonNull
  public final NeumorphCardView firstlabelcard;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llChangePhonenum;

  @NonNull
  public final FrameLayout logOutFragment;

  @NonNull
  public final TextView secondlabel;

  @NonNull
  public final NeumorphCardView secondlabelcard;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtBindingEbook;

  @NonNull
  public final TextView txtLogOut;

  @NonNull
  public final TextView txtPassword;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtWechat;

  @NonNull
  public final LinearLayout updateUserAvatar;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View viewChangePassword;

  @NonNull
  public final View viewChangePhonenum;

  /**
   * Arguments must follow the declared field order; swapping two of the same type, such as
   * txtPassword and txtPhone, compiles but wires the wrong view.
   */
  public ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarUser, TextView btnBindWechat, RelativeLayout btnBindingEbook,
      RelativeLayout btnBindingWechat, LinearLayout btnChangeNickName, RelativeLayout btnLogOut,
      NeumorphButton btnSignOut, TextView firstlabel, NeumorphCardView firstlabelcard,
      LinearLayout llChangePassword, LinearLayout llChangePhonenum, FrameLayout logOutFragment,
      TextView secondlabel, NeumorphCardView secondlabelcard, CommonActionBar titleBar,
      TextView txtBindingEbook, TextView txtLogOut, TextView txtPassword, TextView txtPhone,
      TextView txtUserName, TextView txtWechat, LinearLayout updateUserAvatar,
      View viewChangePassword, View viewChangePhonenum) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarUser = avatarUser;
    this.btnBindWechat = btnBindWechat;
    this.btnBindingEbook = btnBindingEbook;
    this.btnBindingWechat = btnBindingWechat;
    this.btnChangeNickName = btnChangeNickName;
    this.btnLogOut = btnLogOut;
    this.btnSignOut = btnSignOut;
    this.firstlabel = firstlabel;
    this.firstlabelcard = firstlabelcard;
    this.llChangePassword = llChangePassword;
    this.llChangePhonenum = llChangePhonenum;
    this.logOutFragment = logOutFragment;
    this.secondlabel = secondlabel;
    this.secondlabelcard = secondlabelcard;
    this.titleBar = titleBar;
    this.txtBindingEbook = txtBindingEbook;
    this.txtLogOut = txtLogOut;
    this.txtPassword = txtPassword;
    this.txtPhone = txtPhone;
    this.txtUserName = txtUserName;
    this.txtWechat = txtWechat;
    this.updateUserAvatar = updateUserAvatar;
    this.viewChangePassword = viewChangePassword;
    this.viewChangePhonenum = viewChangePhonenum;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left unattached.
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_account through DataBindingUtil; when
    // attachToRoot is true and root is non-null, the inflater adds the new view to root.
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  public static ActivityAccountBinding bind(@NonNull View view) {
    // For a view already inflated from activity_account; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.activity_account extending this
    // class.
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
