/*
 * Declares the typed handle for the data-binding layout view_vip_water_tips, with final fields for
 * its image and two text views. The static factories go through ViewDataBinding.inflateInternal
 * and ViewDataBinding.bind, so the concrete class in ViewVipWaterTipsBindingImpl is created by the
 * data-binding library for this layout. The overloads without a component use DataBindingUtil's
 * default component.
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

public abstract class ViewVipWaterTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView title;

  public ViewVipWaterTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImg, TextView rightTv, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImg = leftImg;
    this.rightTv = rightTv;
    this.title = title;
  }

  @NonNull
  public static ViewVipWaterTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipWaterTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVipWaterTipsBinding>inflateInternal(inflater, R.layout.view_vip_water_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVipWaterTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipWaterTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVipWaterTipsBinding>inflateInternal(inflater, R.layout.view_vip_water_tips, null, false, component);
  }

  public static ViewVipWaterTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipWaterTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses any binding already attached to the view, or creates one for this layout. The result
    // is cast, so the view must come from view_vip_water_tips.
    return (ViewVipWaterTipsBinding)bind(component, view, R.layout.view_vip_water_tips);
  }
}
