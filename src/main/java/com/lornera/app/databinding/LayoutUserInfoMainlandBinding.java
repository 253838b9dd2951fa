/*
 * Declares the typed view fields shared by the data-bound layout_user_info_mainland layout and the
 * static entry points that create it. The fields are assigned once by the constructor, which a
 * concrete subclass calls with views already resolved from the inflated tree. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with the layout id; the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public abstract class LayoutUserInfoMainlandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final Group loginGroup;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar pbSpace;

  @NonNull
  public final NeumorphImageView photo;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvSpaceUse;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * must match the layout's id order that the subclass maps.
   */
  public LayoutUserInfoMainlandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVipTag, LinearLayout llName, Group loginGroup, LinearLayout logout, TextView name,
      ProgressBar pbSpace, NeumorphImageView photo, TextView tvSpace, TextView tvSpaceUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVipTag = ivVipTag;
    this.llName = llName;
    this.loginGroup = loginGroup;
    this.logout = logout;
    this.name = name;
    this.pbSpace = pbSpace;
    this.photo = photo;
    this.tvSpace = tvSpace;
    this.tvSpaceUse = tvSpaceUse;
  }

  @NonNull
  public static LayoutUserInfoMainlandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUserInfoMainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards the parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoMainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding instance registered for this
    // layout id, cast to this type.
    return ViewDataBinding.<LayoutUserInfoMainlandBinding>inflateInternal(inflater, R.layout.layout_user_info_mainland, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoMainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutUserInfoMainlandBinding>inflateInternal(inflater, R.layout.layout_user_info_mainland, null, false, component);
  }

  public static LayoutUserInfoMainlandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserInfoMainlandBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the binding created for this layout id is
    // of this type.
    return (LayoutUserInfoMainlandBinding)bind(component, view, R.layout.layout_user_info_mainland);
  }
}
