/*
 * Declares the typed view fields for the item_home1 layout on top of the data binding runtime and
 * leaves the binding logic to the concrete ItemHome1BindingImpl subclass. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.item_home1 and a binding component. That
 * component is the default one from DataBindingUtil unless a deprecated overload supplies its own.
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
import com.youth.banner.Banner;

public abstract class ItemHome1Binding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final RelativeLayout bannerly;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvSignToast;

  /**
   * The subclass fills these fields once, from views it has already mapped; _localFieldCount is
   * the number of observable fields it tracks, which is zero in ItemHome1BindingImpl.
   */
  public ItemHome1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView bannerImg, RelativeLayout bannerly, ImageView ivScan,
      ImageView ivSign, RelativeLayout root, TextView tvSignToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerImg = bannerImg;
    this.bannerly = bannerly;
    this.ivScan = ivScan;
    this.ivSign = ivSign;
    this.root = root;
    this.tvSignToast = tvSignToast;
  }

  @NonNull
  public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout, attaches it if attachToRoot is set, and returns the binding
    // it created for that layout, typed here as ItemHome1Binding.
    return ViewDataBinding.<ItemHome1Binding>inflateInternal(inflater, R.layout.item_home1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHome1Binding>inflateInternal(inflater, R.layout.item_home1, null, false, component);
  }

  public static ItemHome1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHome1Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's ID; the cast assumes the view was
    // inflated from item_home1.
    return (ItemHome1Binding)bind(component, view, R.layout.item_home1);
  }
}
