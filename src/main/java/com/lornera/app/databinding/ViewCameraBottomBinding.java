/*
 * Declares the views of the camera bottom bar layout that a binding exposes, plus the bound
 * OcrCameraViewModel, and leaves setVm abstract for a subclass that applies the view model to
 * those views. Every static inflate and bind method hands the view_camera_bottom layout id to
 * ViewDataBinding, using DataBindingUtil's default component unless a component is passed in.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCameraBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView imageBackUp;

  @NonNull
  public final TextView imageOpenFile;

  @NonNull
  public final TextView imageOpenGalleryLeft;

  @NonNull
  public final TextView imageOpenGalleryRight;

  @NonNull
  public final ImageView imageTakePic;

  @NonNull
  public final ImageView imageTypePoint;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RecyclerView rvTypePoint;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTypePoint;

  @NonNull
  public final RelativeLayout viewCameraBottomContainerWrapper;

  /**
   * Holds the view model last given to setVm; getVm returns it as is, so it is null until setVm is
   * called with a non-null value.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * Receives views that were already located in the inflated layout; a subclass passes them in the
   * order of these parameters, and the base class keeps the component, root and observable slot
   * count.
   */
  public ViewCameraBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageBackUp, TextView imageOpenFile, TextView imageOpenGalleryLeft,
      TextView imageOpenGalleryRight, ImageView imageTakePic, ImageView imageTypePoint,
      RelativeLayout layoutBottom, RecyclerView rvTypePoint, TextView tvTemp, TextView tvTypePoint,
      RelativeLayout viewCameraBottomContainerWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackUp = imageBackUp;
    this.imageOpenFile = imageOpenFile;
    this.imageOpenGalleryLeft = imageOpenGalleryLeft;
    this.imageOpenGalleryRight = imageOpenGalleryRight;
    this.imageTakePic = imageTakePic;
    this.imageTypePoint = imageTypePoint;
    this.layoutBottom = layoutBottom;
    this.rvTypePoint = rvTypePoint;
    this.tvTemp = tvTemp;
    this.tvTypePoint = tvTypePoint;
    this.viewCameraBottomContainerWrapper = viewCameraBottomContainerWrapper;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCameraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot values pass straight through; with attachToRoot false, the root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCameraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCameraBottomBinding>inflateInternal(inflater, R.layout.view_camera_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static ViewCameraBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCameraBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCameraBottomBinding>inflateInternal(inflater, R.layout.view_camera_bottom, null, false, component);
  }

  /**
   * Binds a view that was already inflated from view_camera_bottom, rather than inflating a new
   * one.
   */
  public static ViewCameraBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCameraBottomBinding)bind(component, view, R.layout.view_camera_bottom);
  }
}
