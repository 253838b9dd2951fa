/*
 * Declares the typed view fields for the data-bound layout_user_info_oversea layout and the static
 * ways to inflate or bind it. A concrete subclass resolves the five views and passes them to the
 * constructor, which stores them once. All inflate and bind overloads go through ViewDataBinding
 * with this layout id, and the default component is used when none is given.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

import soup.neumorphism.NeumorphImageView;

public abstract class LayoutUserInfoOverseaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVipCenter;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final NeumorphImageView photo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * The five views must arrive in the order the subclass resolves them; _localFieldCount is the
   * number of observable fields that subclass tracks.
   */
  public LayoutUserInfoOverseaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivVipCenter, ImageView ivVipTag, NeumorphImageView photo,
      TextView tvDesc, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVipCenter = ivVipCenter;
    this.ivVipTag = ivVipTag;
    this.photo = photo;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @NonNull
  public static LayoutUserInfoOverseaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUserInfoOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag, adding DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and instance creation happen in ViewDataBinding; the result is the binding
    // registered for this layout id.
    return ViewDataBinding.<LayoutUserInfoOverseaBinding>inflateInternal(inflater, R.layout.layout_user_info_oversea, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUserInfoOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutUserInfoOverseaBinding>inflateInternal(inflater, R.layout.layout_user_info_oversea, null, false, component);
  }

  public static LayoutUserInfoOverseaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserInfoOverseaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for layout_user_info_oversea is of this type.
    return (LayoutUserInfoOverseaBinding)bind(component, view, R.layout.layout_user_info_oversea);
  }
}
