/*
 * Gives typed access to the four views of the login hint layout: a label, a close icon and two
 * relative layouts. No variables are declared, so the binding only holds view references. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's id, using DataBindingUtil.getDefaultComponent() when no component is given.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

public abstract class ViewLoginHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView homeLogin;

  @NonNull
  public final ImageView homeLoginCross;

  @NonNull
  public final RelativeLayout homeLoginHint;

  @NonNull
  public final RelativeLayout loginHint;

  /**
   * The library supplies the views from its mapped array, and the local field count comes from the
   * concrete class.
   */
  public ViewLoginHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView homeLogin, ImageView homeLoginCross, RelativeLayout homeLoginHint,
      RelativeLayout loginHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeLogin = homeLogin;
    this.homeLoginCross = homeLoginCross;
    this.homeLoginHint = homeLoginHint;
    this.loginHint = loginHint;
  }

  @NonNull
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so all inflate paths behave the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding whose root the caller must add to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to build; attachToRoot true adds the tree to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_login_hint, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout params.
    return ViewDataBinding.<ViewLoginHintBinding>inflateInternal(inflater, R.layout.view_login_hint, null, false, component);
  }

  public static ViewLoginHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLoginHintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view was inflated from view_login_hint.
    return (ViewLoginHintBinding)bind(component, view, R.layout.view_login_hint);
  }
}
