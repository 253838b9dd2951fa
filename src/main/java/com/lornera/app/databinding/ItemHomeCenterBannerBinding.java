/*
 * Declares the data-binding type for item_home_center_banner, holding its Banner and the
 * RelativeLayout with ID bannerly. The short inflate and bind overloads fill in DataBindingUtil's
 * default component and delegate to the overloads that take a component. Those pass the layout ID
 * to ViewDataBinding's inflateInternal or bind, and the library resolves that ID to a concrete
 * binding object.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.youth.banner.Banner;

public abstract class ItemHomeCenterBannerBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout bannerly;

  /**
   * _localFieldCount goes straight to ViewDataBinding, where it sizes the set of observable fields
   * the binding can track.
   */
  public ItemHomeCenterBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RelativeLayout bannerly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerly = bannerly;
  }

  @NonNull
  public static ItemHomeCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeCenterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeCenterBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here the library, not this class, handles attaching to root when attachToRoot is true.
    return ViewDataBinding.<ItemHomeCenterBannerBinding>inflateInternal(inflater, R.layout.item_home_center_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemHomeCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the result's root stays detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<ItemHomeCenterBannerBinding>inflateInternal(inflater, R.layout.item_home_center_banner, null, false, component);
  }

  @Deprecated
  public static ItemHomeCenterBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding by layout ID means the view must come from item_home_center_banner; the result is
    // cast to this type.
    return (ItemHomeCenterBannerBinding)bind(component, view, R.layout.item_home_center_banner);
  }
}
