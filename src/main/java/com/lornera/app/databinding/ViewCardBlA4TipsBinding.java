/*
 * Declares the views and bindable OcrCameraViewModel for the view_card_bl_a4_tips layout, together
 * with static factories. The factories inflate that layout or bind an existing view. Overloads
 * without a component use the DataBindingUtil default. Every overload reaches inflateInternal or
 * the library bind with R.layout.view_card_bl_a4_tips. The setVm behaviour is left to a subclass.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCardBlA4TipsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  /**
   * Bindable property read by getVm; a subclass's setVm writes it.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * The views are kept in final fields; _localFieldCount goes to the superclass as the number of
   * observable slots.
   */
  public ViewCardBlA4TipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1,
      TextView tvScanNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFeatureCardSample = imgFeatureCardSample;
    this.tvCardHint = tvCardHint;
    this.tvCardHint1 = tvCardHint1;
    this.tvScanNow = tvScanNow;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel Vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCardBlA4TipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardBlA4TipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCardBlA4TipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated view is added to root.
    return androidx.databinding.ViewDataBinding.<ViewCardBlA4TipsBinding>inflateInternal(inflater, R.layout.view_card_bl_a4_tips, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCardBlA4TipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return androidx.databinding.ViewDataBinding.<ViewCardBlA4TipsBinding>inflateInternal(inflater, R.layout.view_card_bl_a4_tips, null, false, component);
  }

  public static ViewCardBlA4TipsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardBlA4TipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id to this type; the call relies on the view
    // belonging to that layout.
    return (ViewCardBlA4TipsBinding)bind(component, view, R.layout.view_card_bl_a4_tips);
  }
}
