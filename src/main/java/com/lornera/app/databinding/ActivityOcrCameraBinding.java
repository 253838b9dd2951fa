/*
 * Declares the data-binding class for the OCR camera layout. It holds final references to the
 * layout's views and to nested binding objects, plus a bindable OcrCameraViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_ocr_camera, and both
 * bind overloads go through ViewDataBinding.bind with the same layout ID. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent. The class is abstract because
 * setVm has no body, so any instance these factories return is a subclass that implements it.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.app.views.views.RarelyCharRecognitionView;
import com.lornera.common.views.CircularProgressBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so it takes part in data binding
 * and inherits getRoot instead of declaring its own.
 */
public abstract class ActivityOcrCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bufferedImg;

  @NonNull
  public final FrameLayout cameraContent;

  @NonNull
  public final RelativeLayout cameraMask;

  @NonNull
  public final CircularProgressBar circularPro;

  @NonNull
  public final ConstraintLayout contently;

  @NonNull
  public final RelativeLayout guideChildLy;

  @NonNull
  public final RelativeLayout guideLy;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final ImageView iconGuideUpArrow;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imgBubble;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView ivFlashBubble;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivShotBubble;

  @NonNull
  public final ImageView ivShutterMask;

  /**
   * Typed as a binding object rather than a view, so the views inside this part of the layout are
   * reached through that object's own fields.
   */
  @NonNull
  public final ViewCameraBackBinding layoutBack;

  @NonNull
  public final ViewCameraBottomBinding layoutBottom;

  @NonNull
  public final View layoutBottomView;

  @NonNull
  public final LinearLayout layoutMultibeat;

  @NonNull
  public final ConstraintLayout layoutToNext;

  @NonNull
  public final ConstraintLayout lyBubble;

  @NonNull
  public final RelativeLayout lyFlashBubble;

  @NonNull
  public final RelativeLayout lyShotBubble;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final RarelyCharRecognitionView rarelyView;

  /**
   * The stub fields also hold binding objects rather than views, and are stored as given by the
   * constructor.
   */
  @NonNull
  public final ViewCameraLottieBinding stubCameraLottie;

  @NonNull
  public final ViewCameraSettingBinding stubCameraSetting;

  @NonNull
  public final ViewCardTipsBinding stubCardSelected;

  @NonNull
  public final ViewIdPhotoTipsBinding stubIdPhoto;

  @NonNull
  public final ViewInvoiceTipsBinding stubInvoiceSelected;

  @NonNull
  public final ViewCameraSealBinding stubSeal;

  @NonNull
  public final TextView tvFlashBubble;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvShotBubble;

  @NonNull
  public final View vFlashBubble;

  @NonNull
  public final View vHor;

  @NonNull
  public final View vPor;

  @NonNull
  public final View vShotBubble;

  @NonNull
  public final ViewCameraMaskCardCustomBinding viewCameraMaskCardCustom;

  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * Public, unlike the constructors of the plain binding classes, because subclasses must call it.
   * The remaining arguments are stored as given, without null checks in this constructor.
   */
  public ActivityOcrCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bufferedImg, FrameLayout cameraContent, RelativeLayout cameraMask,
      CircularProgressBar circularPro, ConstraintLayout contently, RelativeLayout guideChildLy,
      RelativeLayout guideLy, TextView guideTitle, ImageView iconGuideUpArrow, ImageView imageNext,
      ImageView imgBubble, ImageView imgPreview, ImageView ivFlashBubble, ImageView ivHelp,
      ImageView ivShotBubble, ImageView ivShutterMask, ViewCameraBackBinding layoutBack,
      ViewCameraBottomBinding layoutBottom, View layoutBottomView, LinearLayout layoutMultibeat,
      ConstraintLayout layoutToNext, ConstraintLayout lyBubble, RelativeLayout lyFlashBubble,
      RelativeLayout lyShotBubble, CommonPermissionPurpose permissionPurpose,
      RarelyCharRecognitionView rarelyView, ViewCameraLottieBinding stubCameraLottie,
      ViewCameraSettingBinding stubCameraSetting, ViewCardTipsBinding stubCardSelected,
      ViewIdPhotoTipsBinding stubIdPhoto, ViewInvoiceTipsBinding stubInvoiceSelected,
      ViewCameraSealBinding stubSeal, TextView tvFlashBubble, TextView tvPicNum,
      TextView tvShotBubble, View vFlashBubble, View vHor, View vPor, View vShotBubble,
      ViewCameraMaskCardCustomBinding viewCameraMaskCardCustom) {
    // The base class uses _localFieldCount to size its tracking of observable local fields; super
    // must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bufferedImg = bufferedImg;
    this.cameraContent = cameraContent;
    this.cameraMask = cameraMask;
    this.circularPro = circularPro;
    this.contently = contently;
    this.guideChildLy = guideChildLy;
    this.guideLy = guideLy;
    this.guideTitle = guideTitle;
    this.iconGuideUpArrow = iconGuideUpArrow;
    this.imageNext = imageNext;
    this.imgBubble = imgBubble;
    this.imgPreview = imgPreview;
    this.ivFlashBubble = ivFlashBubble;
    this.ivHelp = ivHelp;
    this.ivShotBubble = ivShotBubble;
    this.ivShutterMask = ivShutterMask;
    this.layoutBack = layoutBack;
    this.layoutBottom = layoutBottom;
    this.layoutBottomView = layoutBottomView;
    this.layoutMultibeat = layoutMultibeat;
    this.layoutToNext = layoutToNext;
    this.lyBubble = lyBubble;
    this.lyFlashBubble = lyFlashBubble;
    this.lyShotBubble = lyShotBubble;
    this.permissionPurpose = permissionPurpose;
    this.rarelyView = rarelyView;
    this.stubCameraLottie = stubCameraLottie;
    this.stubCameraSetting = stubCameraSetting;
    this.stubCardSelected = stubCardSelected;
    this.stubIdPhoto = stubIdPhoto;
    this.stubInvoiceSelected = stubInvoiceSelected;
    this.stubSeal = stubSeal;
    this.tvFlashBubble = tvFlashBubble;
    this.tvPicNum = tvPicNum;
    this.tvShotBubble = tvShotBubble;
    this.vFlashBubble = vFlashBubble;
    this.vHor = vHor;
    this.vPor = vPor;
    this.vShotBubble = vShotBubble;
    this.viewCameraMaskCardCustom = viewCameraMaskCardCustom;
  }

  /**
   * Abstract, so each concrete subclass decides how the model is stored and how bound views react
   * to it.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    // Returns the field as it stands, which is null until something assigns it.
    return mVm;
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component so every inflate shares one
    // path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same delegation, keeping the caller's root and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root when attachToRoot is true, and
    // returns its binding cast to this type.
    return ViewDataBinding.<ActivityOcrCameraBinding>inflateInternal(inflater, R.layout.activity_ocr_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attach, so the root gets no
    // layout params from a parent.
    return ViewDataBinding.<ActivityOcrCameraBinding>inflateInternal(inflater, R.layout.activity_ocr_camera, null, false, component);
  }

  public static ActivityOcrCameraBinding bind(@NonNull View view) {
    // Uses the default component so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOcrCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, hence the cast; it binds the given
    // view as the root of activity_ocr_camera.
    return (ActivityOcrCameraBinding)bind(component, view, R.layout.activity_ocr_camera);
  }
}
