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

/**
 * Holds the four id-bearing views of view_camera_mask_driving_licence and the view model variable;
 * a subclass fills them from the inflated tree.
 */
public abstract class ViewCameraMaskDrivingLicenceBinding extends ViewDataBinding {
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final TextView tvTakePosition;

  @NonNull
  public final TextView tvTakeTips;

  /**
   * Variable id 1; setVm is the only writer.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  public ViewCameraMaskDrivingLicenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guideline, ImageView imgMask, TextView tvTakePosition, TextView tvTakeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once from views mapped by the subclass.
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

  @NonNull
  public static ViewCameraMaskDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the overload taking a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewCameraMaskDrivingLicenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_camera_mask_driving_licence, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCameraMaskDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot resolve the root's layout params, and the view comes
    // back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCameraMaskDrivingLicenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_camera_mask_driving_licence, null, false, component);
  }

  /**
   * The view must have been inflated from view_camera_mask_driving_licence, whose layout id is
   * passed along.
   */
  public static ViewCameraMaskDrivingLicenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraMaskDrivingLicenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCameraMaskDrivingLicenceBinding)bind(component, view, R.layout.view_camera_mask_driving_licence);
  }
}
