/*
 * Typed handle to the view_camera_lottie layout. It holds eleven of the layout's views as public
 * final fields, plus the bindable OcrCameraViewModel. Its static inflate and bind factories all
 * resolve through R.layout.view_camera_lottie, via ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which return the concrete binding for that layout. That binding fills the
 * fields and implements setVm.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.youth.banner.Banner;

public abstract class ViewCameraLottieBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnExperienceNow;

  @NonNull
  public final LinearLayout btnLy;

  @NonNull
  public final ImageView cb;

  @NonNull
  public final LottieAnimationView hamAnimaImg;

  @NonNull
  public final TextView heTake;

  @NonNull
  public final RelativeLayout ly;

  @NonNull
  public final LinearLayout noPrompt;

  @NonNull
  public final TextView selfie;

  @NonNull
  public final Banner tipBanner;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvDescription;

  /**
   * getVm reads this field; only the subclass's setVm writes it and schedules a rebind.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * Receives views already located in the inflated tree. _localFieldCount is the number of
   * observable registration slots the base class reserves for this binding.
   */
  public ViewCameraLottieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnExperienceNow, LinearLayout btnLy, ImageView cb,
      LottieAnimationView hamAnimaImg, TextView heTake, RelativeLayout ly, LinearLayout noPrompt,
      TextView selfie, Banner tipBanner, TextView tvCardHint, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExperienceNow = btnExperienceNow;
    this.btnLy = btnLy;
    this.cb = cb;
    this.hamAnimaImg = hamAnimaImg;
    this.heTake = heTake;
    this.ly = ly;
    this.noPrompt = noPrompt;
    this.selfie = selfie;
    this.tipBanner = tipBanner;
    this.tvCardHint = tvCardHint;
    this.tvDescription = tvDescription;
  }

  /**
   * The subclass decides how a new view model marks the binding dirty and triggers a rebind.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  /**
   * Passes the process-wide default binding component. With attachToRoot true the inflated view is
   * added to root, following LayoutInflater rules.
   */
  @NonNull
  public static ViewCameraLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewCameraLottieBinding>inflateInternal(inflater, R.layout.view_camera_lottie, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is not yet in any container.
   */
  @NonNull
  public static ViewCameraLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCameraLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewCameraLottieBinding>inflateInternal(inflater, R.layout.view_camera_lottie, null, false, bindingComponent);
  }

  /**
   * Expects the root of an already inflated view_camera_lottie tree and uses the default binding
   * component.
   */
  public static ViewCameraLottieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCameraLottieBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewCameraLottieBinding)bind(bindingComponent, view, R.layout.view_camera_lottie);
  }
}
