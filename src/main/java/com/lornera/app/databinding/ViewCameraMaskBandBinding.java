/*
 * Typed handle to the view_camera_mask_band layout, exposing four of its views as public final
 * fields plus a bindable OcrCameraViewModel. The static inflate and bind factories all resolve
 * through R.layout.view_camera_mask_band. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete binding they return implements setVm.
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

public abstract class ViewCameraMaskBandBinding extends ViewDataBinding {
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final TextView tvTakePosition;

  @NonNull
  public final TextView tvTakeTips;

  /**
   * getVm returns this field; only the subclass's setVm assigns it.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * Takes views already located in the inflated tree, in the order guideline, mask image, position
   * text, tips text.
   */
  public ViewCameraMaskBandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guideline, ImageView imgMask, TextView tvTakePosition, TextView tvTakeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imgMask = imgMask;
    this.tvTakePosition = tvTakePosition;
    this.tvTakeTips = tvTakeTips;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ViewCameraMaskBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewCameraMaskBandBinding>inflateInternal(inflater, R.layout.view_camera_mask_band, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attaching, so the root is not placed in any container.
   */
  @NonNull
  public static ViewCameraMaskBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewCameraMaskBandBinding>inflateInternal(inflater, R.layout.view_camera_mask_band, null, false, bindingComponent);
  }

  /**
   * Expects the root of an already inflated view_camera_mask_band tree.
   */
  public static ViewCameraMaskBandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraMaskBandBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewCameraMaskBandBinding)bind(bindingComponent, view, R.layout.view_camera_mask_band);
  }
}
