/*
 * Gives typed access to the views of the activity_register_new_email_account layout, so callers
 * avoid repeated ID lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * finds each required child by ID, wraps the two included email sections in their own binding
 * classes, and builds the instance. Callers that already hold an inflated tree can call bind
 * directly. The fields are set once in the private constructor, and getRoot returns the root view.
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

public final class ActivityRegisterNewEmailAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLy;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout btnAgreeProtocol;

  @NonNull
  public final View btnBack;

  /**
   * Holds the binding of the included email-number section, not a raw view, so that section's own
   * views are reached through this object.
   */
  @NonNull
  public final ViewEmailNumEditViewBinding emailNum;

  @NonNull
  public final ViewEmailPasswordEditViewBinding emailPassword;

  @NonNull
  public final TextView loginAgreeToTheFollowingTerms;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout signIn;

  /**
   * Private, so an instance can only come from bind, after every required view has been found
   * non-null.
   */
  private ActivityRegisterNewEmailAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLy, @NonNull ImageView bg,
      @NonNull FrameLayout btnAgreeProtocol, @NonNull View btnBack,
      @NonNull ViewEmailNumEditViewBinding emailNum,
      @NonNull ViewEmailPasswordEditViewBinding emailPassword,
      @NonNull TextView loginAgreeToTheFollowingTerms, @NonNull ImageView logo,
      @NonNull RelativeLayout signIn) {
    this.rootView = rootView;
    this.backLy = backLy;
    this.bg = bg;
    this.btnAgreeProtocol = btnAgreeProtocol;
    this.btnBack = btnBack;
    this.emailNum = emailNum;
    this.emailPassword = emailPassword;
    this.loginAgreeToTheFollowingTerms = loginAgreeToTheFollowingTerms;
    this.logo = logo;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false uses it only to build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_new_email_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterNewEmailAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still holding the lookup that failed.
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
      // The included view is bound only after its null check, so this nested bind always gets a
      // view that was found.
      ViewEmailNumEditViewBinding binding_emailNum = ViewEmailNumEditViewBinding.bind(emailNum);

      id = R.id.email_password;
      View emailPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailPassword == null) {
        break missingId;
      }
      ViewEmailPasswordEditViewBinding binding_emailPassword = ViewEmailPasswordEditViewBinding.bind(emailPassword);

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

      id = R.id.signIn;
      RelativeLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree whose root is another view type fails with a
      // cast error even when every child is present.
      return new ActivityRegisterNewEmailAccountBinding((RelativeLayout) rootView, backLy, bg,
          btnAgreeProtocol, btnBack, binding_emailNum, binding_emailPassword,
          loginAgreeToTheFollowingTerms, logo, signIn);
    }
    // Lookups run in a fixed order, so only the first missing view is reported. If both bg and
    // logo are absent, the break happens at bg and the message ends with a name of the form
    // package:id/bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
