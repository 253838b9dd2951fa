/*
 * Declares the public face of the diploma tips card binding: four view fields, the bindable view
 * model, and static entry points that either inflate the layout or attach to an existing view. The
 * view fields are set by the subclass constructor and fixed after that. setVm is left abstract so
 * the subclass can mark its dirty bits and schedule a rebind.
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

public abstract class ViewCardDiplomaTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  /**
   * Written through setVm in the subclass; getVm returns it as is, which is null until a view
   * model is set.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * The four views arrive already located, so the fields are final and assigned once here.
   */
  public ViewCardDiplomaTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * The shorter overloads use the default binding component and forward to the deprecated
   * overloads, which inflate view_card_diploma_tips.
   */
  @NonNull
  public static ViewCardDiplomaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardDiplomaTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardDiplomaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardDiplomaTipsBinding>inflateInternal(inflater, R.layout.view_card_diploma_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewCardDiplomaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCardDiplomaTipsBinding>inflateInternal(inflater, R.layout.view_card_diploma_tips, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_card_diploma_tips rather than inflating a new one,
   * casting the result to this type.
   */
  public static ViewCardDiplomaTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardDiplomaTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCardDiplomaTipsBinding)bind(component, view, R.layout.view_card_diploma_tips);
  }
}
