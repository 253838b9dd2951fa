/*
 * Abstract data-binding base for the ID-photo tips layout: it declares the three typed child views
 * and a vm variable that implementations fill in. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, and the data
 * binding library then creates the concrete subclass. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import com.lornera.app.views.camera.view.CameraIdPhotoSizeSelectorView;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewIdPhotoTipsBinding extends ViewDataBinding {
  @NonNull
  public final CameraIdPhotoSizeSelectorView idPhotoSizeSelector;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvKeepLight;

  /**
   * Holds the view model assigned by the subclass's setVm; it stays null until a caller sets it.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  public ViewIdPhotoTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraIdPhotoSizeSelectorView idPhotoSizeSelector, ImageView ivMask, TextView tvKeepLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idPhotoSizeSelector = idPhotoSizeSelector;
    this.ivMask = ivMask;
    this.tvKeepLight = tvKeepLight;
  }

  /**
   * Each implementation decides whether assigning vm schedules a rebind of the views.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewIdPhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument form with the default component, so inflation and binding behave
    // the same as in the other overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewIdPhotoTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIdPhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library choose the matching binding class. When attachToRoot is true,
    // the inflated tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_id_photo_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewIdPhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and has no parent layout params.
    return ViewDataBinding.<ViewIdPhotoTipsBinding>inflateInternal(inflater, R.layout.view_id_photo_tips, null, false, component);
  }

  public static ViewIdPhotoTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewIdPhotoTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from view_id_photo_tips, so that the
    // library returns this binding type.
    return (ViewIdPhotoTipsBinding)bind(component, view, R.layout.view_id_photo_tips);
  }
}
