/*
 * Declares the data-binding base for the view_camera_back layout: seven view references plus the
 * OcrCameraViewModel variable vm. Its static inflate and bind entry points defer to
 * ViewDataBinding, so the library creates the concrete subclass for the layout. setVm is abstract;
 * the implementation stores the model, marks it dirty and schedules a rebind, while getVm just
 * returns the stored field.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCameraBackBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageDirections;

  @NonNull
  public final ImageView imageShot;

  @NonNull
  public final ImageView imageSwitchCamera;

  @NonNull
  public final ImageView imgHd;

  @NonNull
  public final ImageView imgMore;

  @Bindable
  protected OcrCameraViewModel mVm;

  public ViewCameraBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout back, ImageView imageBack, ImageView imageDirections, ImageView imageShot,
      ImageView imageSwitchCamera, ImageView imgHd, ImageView imgMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.imageBack = imageBack;
    this.imageDirections = imageDirections;
    this.imageShot = imageShot;
    this.imageSwitchCamera = imageSwitchCamera;
    this.imgHd = imgHd;
    this.imgMore = imgMore;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCameraBackBinding inflate(@NonNull LayoutInflater inflater) {
    // The forms without a component argument use the app-wide default binding component, so
    // callers normally never pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCameraBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding class registered for it, which
    // is cast here to this abstract type.
    return ViewDataBinding.<ViewCameraBackBinding>inflateInternal(inflater, R.layout.view_camera_back, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCameraBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCameraBackBinding>inflateInternal(inflater, R.layout.view_camera_back, null, false, component);
  }

  public static ViewCameraBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraBackBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the library maps the view and the layout ID to the concrete
    // binding class.
    return (ViewCameraBackBinding)bind(component, view, R.layout.view_camera_back);
  }
}
