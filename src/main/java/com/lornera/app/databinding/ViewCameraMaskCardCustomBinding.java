/*
 * Declares the camera mask card's single typed view and the vm variable that its concrete subclass
 * stores. All factory overloads pass R.layout.view_camera_mask_card_custom to ViewDataBinding,
 * which creates the subclass. Callers then supply the model through setVm and read it back with
 * getVm.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

/**
 * Data binding base for view_camera_mask_card_custom: the root RelativeLayout round, which the
 * camera screen sizes over the preview, and the vm variable.
 */
public abstract class ViewCameraMaskCardCustomBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout round;

  /**
   * Written only by the subclass's setVm; getVm returns null until a model has been set.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * round is both the layout's root and the only named view the binding holds.
   */
  public ViewCameraMaskCardCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout round) {
    super(_bindingComponent, _root, _localFieldCount);
    this.round = round;
  }

  /**
   * Subclasses decide whether setting vm triggers a rebind; the shown subclass only assigns the
   * field.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCameraMaskCardCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless the app has registered a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskCardCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated card is added to root; with a null root it is returned
    // unattached.
    return ViewDataBinding.<ViewCameraMaskCardCustomBinding>inflateInternal(inflater, R.layout.view_camera_mask_card_custom, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCameraMaskCardCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraMaskCardCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the card is never attached and its layout_* attributes are not
    // applied.
    return ViewDataBinding.<ViewCameraMaskCardCustomBinding>inflateInternal(inflater, R.layout.view_camera_mask_card_custom, null, false, component);
  }

  public static ViewCameraMaskCardCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraMaskCardCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here chooses the binding class, so view must come from
    // view_camera_mask_card_custom.
    return (ViewCameraMaskCardCustomBinding)bind(component, view, R.layout.view_camera_mask_card_custom);
  }
}
