/*
 * Declares the abstract binding for the camera scan layout: the camera preview, a paused image,
 * focus and prediction boxes, guidelines, a sensor area with a bubble view, a gesture zoom area,
 * and debug and hint texts, together with the OcrCameraViewModel variable. The concrete subclass
 * supplies the views through the constructor and implements setVm. The static inflate and bind
 * methods all pass the layout id to ViewDataBinding, which creates that subclass. The variants
 * without a component use DataBindingUtil's default component.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardanex.scanner.camera.BoxView;
import com.gardanex.scanner.camera.FocusBox;
import com.gardanex.scanner.camera.PlaneView;
import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.app.views.views.GestureZoomView;

/**
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public abstract class DelegateScanCameraBinding extends ViewDataBinding {
  @NonNull
  public final BoxView boxPrediction;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FocusBox focusBox;

  @NonNull
  public final GestureZoomView gesture;

  @NonNull
  public final ConstraintLayout gestureLy;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final RelativeLayout lySensor;

  @NonNull
  public final TextView mTvDebugInfo;

  @NonNull
  public final TextView mTvHint;

  @NonNull
  public final ImageView pausedImageView;

  @NonNull
  public final PlaneView pvBubble;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * The bound view model. Subclasses assign it in setVm, and getVm returns it; it is null until a
   * vm is set.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers. The
   * subclass passes 1.
   */
  public DelegateScanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoxView boxPrediction, ConstraintLayout constraintLayout, FocusBox focusBox,
      GestureZoomView gesture, ConstraintLayout gestureLy, Guideline guideline, Guideline guideline1,
      Guideline guideline2, Guideline guideline3, RelativeLayout lySensor, TextView mTvDebugInfo,
      TextView mTvHint, ImageView pausedImageView, PlaneView pvBubble, PreviewView viewFinder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxPrediction = boxPrediction;
    this.constraintLayout = constraintLayout;
    this.focusBox = focusBox;
    this.gesture = gesture;
    this.gestureLy = gestureLy;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.lySensor = lySensor;
    this.mTvDebugInfo = mTvDebugInfo;
    this.mTvHint = mTvHint;
    this.pausedImageView = pausedImageView;
    this.pvBubble = pvBubble;
    this.viewFinder = viewFinder;
  }

  /**
   * Implementations store the vm, mark it dirty and request a rebind.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DelegateScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the component-taking overload using DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateScanCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.delegate_scan_camera and returns the binding created for
    // it. attachToParent decides whether the view is added to parent.
    return ViewDataBinding.<DelegateScanCameraBinding>inflateInternal(inflater, R.layout.delegate_scan_camera, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DelegateScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view.
    return ViewDataBinding.<DelegateScanCameraBinding>inflateInternal(inflater, R.layout.delegate_scan_camera, null, false, component);
  }

  @Deprecated
  public static DelegateScanCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already has this layout. The cast requires that the layout id resolves to
    // this binding type.
    return (DelegateScanCameraBinding)bind(component, view, R.layout.delegate_scan_camera);
  }
}
