/*
 * Binds R.layout.activity_set_email_password under a RelativeLayout root. Two child views are each
 * wrapped in their own ViewEmailRePasswordEditViewBinding, and two more are kept as plain views.
 * The inflate overloads build the tree and pass it to bind. bind is the only caller of the private
 * constructor and throws a NullPointerException naming the first missing id rather than returning
 * a partly filled object.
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

public final class ActivitySetEmailPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both fields have the same nested binding type; they differ only in the id each was found
   * under, email_password or email_password_again.
   */
  @NonNull
  public final ViewEmailRePasswordEditViewBinding emailPassword;

  @NonNull
  public final ViewEmailRePasswordEditViewBinding emailPasswordAgain;

  @NonNull
  public final NeumorphButton signIn;

  @NonNull
  public final CommonActionBar titleBar;

  private ActivitySetEmailPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewEmailRePasswordEditViewBinding emailPassword,
      @NonNull ViewEmailRePasswordEditViewBinding emailPasswordAgain,
      @NonNull NeumorphButton signIn, @NonNull CommonActionBar titleBar) {
    this.rootView = rootView;
    this.emailPassword = emailPassword;
    this.emailPasswordAgain = emailPasswordAgain;
    this.signIn = signIn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the inflated root, not the
    // parent, is returned; addView then attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_email_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetEmailPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_password;
      // Found as a plain View and then passed to the nested binding's bind. That call happens
      // before signIn and title_bar are checked, so it runs even when a later lookup fails.
      View emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }
      ViewEmailRePasswordEditViewBinding binding_emailPassword = ViewEmailRePasswordEditViewBinding.bind(emailPassword);

      id = R.id.email_password_again;
      View emailPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordAgain == null) {
        break missingId;
      }
      ViewEmailRePasswordEditViewBinding binding_emailPasswordAgain = ViewEmailRePasswordEditViewBinding.bind(emailPasswordAgain);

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

      // Passes the nested bindings rather than the raw included views; the root must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new ActivitySetEmailPasswordBinding((RelativeLayout) rootView, binding_emailPassword,
          binding_emailPasswordAgain, signIn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
