/*
 * Binds the views of the activity_email_login layout, whose root is a RelativeLayout, into final
 * fields so callers reach each child directly. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by ID in a fixed order
 * and wraps the two included sub-layouts, email_num and email_password, in their own binding
 * objects. A missing child makes bind throw a NullPointerException naming the first absent ID.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;

/**
 * View Binding 类。
 */
public final class ActivityEmailLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLy;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout btnAgreeProtocol;

  /**
   * Typed as plain View, so whatever view type carries btn_back in the layout is accepted.
   */
  @NonNull
  public final View btnBack;

  /**
   * A nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final ViewEmailNumEditViewBinding emailNum;

  @NonNull
  public final ViewEmailPasswordEditViewBinding emailPassword;

  @NonNull
  public final TextView forgetPassWord;

  @NonNull
  public final TextView loginAgreeToTheFollowingTerms;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView register;

  @NonNull
  public final RelativeLayout signIn;

  /**
   * Private; bind is its only caller and passes arguments it has already checked for null.
   */
  private ActivityEmailLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLy, @NonNull ImageView bg,
      @NonNull FrameLayout btnAgreeProtocol, @NonNull View btnBack,
      @NonNull ViewEmailNumEditViewBinding emailNum,
      @NonNull ViewEmailPasswordEditViewBinding emailPassword, @NonNull TextView forgetPassWord,
      @NonNull TextView loginAgreeToTheFollowingTerms, @NonNull ImageView logo,
      @NonNull TextView register, @NonNull RelativeLayout signIn) {
    this.rootView = rootView;
    this.backLy = backLy;
    this.bg = bg;
    this.btnAgreeProtocol = btnAgreeProtocol;
    this.btnBack = btnBack;
    this.emailNum = emailNum;
    this.emailPassword = emailPassword;
    this.forgetPassWord = forgetPassWord;
    this.loginAgreeToTheFollowingTerms = loginAgreeToTheFollowingTerms;
    this.logo = logo;
    this.register = register;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and the view is added by hand afterwards, which keeps the root
    // handed to bind the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // The order of the checks decides which ID is reported when several views are missing: backLy
    // is checked first, so a layout lacking both backLy and signIn reports backLy.
    missingId: {
      id = R.id.backLy;
      RelativeLayout backLy = ViewBindings.findChildViewById(rootView, id);
      if (backLy == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_agree_protocol;
      FrameLayout btnAgreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeProtocol == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.email_num;
      View emailNum = ViewBindings.findChildViewById(rootView, id);
      if (emailNum == null) {
        break missingId;
      }
      // This nested bind runs before email_password and the later IDs are checked, so a view
      // missing inside the included layout is reported from there first.
      ViewEmailNumEditViewBinding binding_emailNum = ViewEmailNumEditViewBinding.bind(emailNum);

      id = R.id.email_password;
      View emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }
      ViewEmailPasswordEditViewBinding binding_emailPassword = ViewEmailPasswordEditViewBinding.bind(emailPassword);

      id = R.id.forgetPassWord;
      TextView forgetPassWord = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassWord == null) {
        break missingId;
      }

      id = R.id.login_agree_to_the_following_terms;
      TextView loginAgreeToTheFollowingTerms = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeToTheFollowingTerms == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.signIn;
      RelativeLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityEmailLoginBinding((RelativeLayout) rootView, backLy, bg,
          btnAgreeProtocol, btnBack, binding_emailNum, binding_emailPassword, forgetPassWord,
          loginAgreeToTheFollowingTerms, logo, register, signIn);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
