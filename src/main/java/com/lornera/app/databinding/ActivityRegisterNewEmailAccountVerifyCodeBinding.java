/*
 * Gives typed access to the views of the activity_register_new_email_account_verify_code layout.
 * Both inflate overloads build the tree and pass it to bind. bind looks up eight required children
 * in a fixed order, including a custom VerifyNumberLayout, and builds the instance only once all
 * eight are found. Otherwise it throws with the resource name of the first one missing. The fields
 * are set once in the private constructor, and getRoot returns the RelativeLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.app.views.login.view.VerifyNumberLayout;

public final class ActivityRegisterNewEmailAccountVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLy;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView loginEmailPasswordCodeSendTo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout signIn;

  /**
   * Typed as the custom VerifyNumberLayout, so the view found under verification_code must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final VerifyNumberLayout verificationCode;

  /**
   * Private, so an instance can only come from bind, which checks every argument for null first.
   */
  private ActivityRegisterNewEmailAccountVerifyCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLy, @NonNull ImageView bg, @NonNull View btnBack,
      @NonNull TextView btnSend, @NonNull TextView loginEmailPasswordCodeSendTo,
      @NonNull ImageView logo, @NonNull RelativeLayout signIn,
      @NonNull VerifyNumberLayout verificationCode) {
    this.rootView = rootView;
    this.backLy = backLy;
    this.bg = bg;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.loginEmailPasswordCodeSendTo = loginEmailPasswordCodeSendTo;
    this.logo = logo;
    this.signIn = signIn;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_new_email_account_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountVerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id at the failed lookup, and the code after the block
    // turns that ID into the error message.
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

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.login_email_password_code_send_to;
      TextView loginEmailPasswordCodeSendTo = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailPasswordCodeSendTo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.signIn;
      RelativeLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.verification_code;
      VerifyNumberLayout verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityRegisterNewEmailAccountVerifyCodeBinding((RelativeLayout) rootView, backLy,
          bg, btnBack, btnSend, loginEmailPasswordCodeSendTo, logo, signIn, verificationCode);
    }
    // Only the first missing ID in lookup order is reported. With btn_send and logo both absent,
    // the message names btn_send, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
