/*
 * Holds typed references to the four views of the view_card_identity_tips layout and to the
 * OcrCameraViewModel they are bound to. Static factories inflate that layout or bind an existing
 * view. Overloads without a component fall back to DataBindingUtil's default component and end in
 * inflateInternal or the base bind, which return the concrete binding for this layout. The
 * subclass supplies setVm and all update logic.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCardIdentityTipsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * The views arrive already located by the subclass constructor and are only stored here. The
   * base constructor receives the count of observables the subclass watches.
   */
  public ViewCardIdentityTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1,
      TextView tvScanNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFeatureCardSample = imgFeatureCardSample;
    this.tvCardHint = tvCardHint;
    this.tvCardHint1 = tvCardHint1;
    this.tvScanNow = tvScanNow;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCardIdentityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardIdentityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. root supplies layout parameters
    // and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardIdentityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardIdentityTipsBinding>inflateInternal(inflater, R.layout.view_card_identity_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewCardIdentityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCardIdentityTipsBinding>inflateInternal(inflater, R.layout.view_card_identity_tips, null, false, component);
  }

  public static ViewCardIdentityTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardIdentityTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view_card_identity_tips layout; the cast relies on the base bind
    // returning this layout's binding type.
    return (ViewCardIdentityTipsBinding)bind(component, view, R.layout.view_card_identity_tips);
  }
}
