/*
 * Declares the driving licence tips card binding. It exposes the card's sample image, two hint
 * text views and the scan-now view as final fields, holds the bindable view model, and offers
 * static inflate and bind entry points for view_card_driving_licence_tips. The view fields are set
 * once in the constructor. setVm is abstract, so a concrete subclass decides how assigning a view
 * model updates the views.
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

public abstract class ViewCardDrivingLicenceTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  /**
   * Holds the view model for the bindings; it is null until setVm is called, and getVm returns it
   * unchanged.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable slots the concrete
   * binding will register; the views arrive already located.
   */
  public ViewCardDrivingLicenceTipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint,
      TextView tvCardHint1, TextView tvScanNow) {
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

  /**
   * Uses the default binding component; attachToRoot true adds the inflated layout to root, while
   * false only uses root for layout parameters.
   */
  @NonNull
  public static ViewCardDrivingLicenceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the layout is inflated unattached.
   */
  @NonNull
  public static ViewCardDrivingLicenceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardDrivingLicenceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardDrivingLicenceTipsBinding>inflateInternal(inflater, R.layout.view_card_driving_licence_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewCardDrivingLicenceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCardDrivingLicenceTipsBinding>inflateInternal(inflater, R.layout.view_card_driving_licence_tips, null, false, component);
  }

  /**
   * Binds to a view already inflated from view_card_driving_licence_tips instead of inflating one,
   * casting the result to this type.
   */
  public static ViewCardDrivingLicenceTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardDrivingLicenceTipsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCardDrivingLicenceTipsBinding)bind(component, view, R.layout.view_card_driving_licence_tips);
  }
}
