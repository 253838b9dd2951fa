/*
 * Ties the views of the activity_change_email_password layout to typed fields. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id and either returns a
 * filled binding or throws, naming the first id it could not find. The fields are final and set
 * once in the private constructor, so a binding comes only from bind or inflate.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityChangeEmailPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewEmailRePasswordEditViewBinding emailPassword;

  @NonNull
  public final TextView forgetPassWord;

  @NonNull
  public final NeumorphButton signIn;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivityChangeEmailPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewEmailRePasswordEditViewBinding emailPassword, @NonNull TextView forgetPassWord,
      @NonNull NeumorphButton signIn, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.emailPassword = emailPassword;
    this.forgetPassWord = forgetPassWord;
    this.signIn = signIn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block. For example, if
    // emailPassword and forgetPassWord are found but signIn is not, id is left at R.id.signIn,
    // titleBar is never searched, and the exception names the signIn resource.
    missingId: {
      id = R.id.email_password;
      View emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }
      // The email/password child is wrapped in its own binding type before the remaining lookups
      // go on.
      ViewEmailRePasswordEditViewBinding binding_emailPassword = ViewEmailRePasswordEditViewBinding.bind(emailPassword);

      id = R.id.forgetPassWord;
      TextView forgetPassWord = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassWord == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChangeEmailPasswordBinding((RelativeLayout) rootView, binding_emailPassword,
          forgetPassWord, signIn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for root. Because
    // root is added by hand afterwards, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_email_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
