/*
 * Declares the typed handle for the app settings layout, with one final field per view that has an
 * id, each set once by the constructor from views a subclass supplies. Callers get an instance
 * through the static inflate and bind methods. The non-deprecated overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated ones. Those pass
 * R.layout.activity_app_setting to ViewDataBinding's inflateInternal or bind. The class keeps no
 * state beyond the view references and what ViewDataBinding itself holds.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphCardView;

/**
 * Abstract, so a subclass resolves the views from the inflated layout and runs the bindings; this
 * type exposes only the view fields and the factory methods.
 */
public abstract class ActivityAppSettingBinding extends ViewDataBinding {
  @NonNull
  public final NeumorphCardView cardUpdate;

  @NonNull
  public final ImageView ivClipRight;

  @NonNull
  public final ImageView ivGradeRight;

  @NonNull
  public final ImageView ivTextRecShowRight;

  @NonNull
  public final ConstraintLayout lyTextRecShow;

  @NonNull
  public final ConstraintLayout rlAppSettingGrade;

  @NonNull
  public final ConstraintLayout rlAppSettingRom;

  @NonNull
  public final SwitchCompat swbtClosePush;

  @NonNull
  public final SwitchCompat switchAppSettingAlbumCrop;

  @NonNull
  public final SwitchCompat switchAppSettingCameraCrop;

  @NonNull
  public final SwitchCompat switchAppSettingDocLocation;

  @NonNull
  public final SwitchCompat switchAppSettingExportFormat;

  @NonNull
  public final SwitchCompat switchAppSettingNameOf;

  @NonNull
  public final SwitchCompat switchAppSettingSensor;

  @NonNull
  public final SwitchCompat switchAppSettingSound;

  @NonNull
  public final SwitchCompat switchAppSettingUpdateWindow;

  @NonNull
  public final SwitchCompat switchUseLocalRecButton;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvAppSettingAlbumCrop;

  @NonNull
  public final TextView tvAppSettingCameraCrop;

  /**
   * Declared as a ConstraintLayout despite its tv prefix, so code that treats it as a TextView
   * will not compile.
   */
  @NonNull
  public final ConstraintLayout tvAppSettingClipping;

  @NonNull
  public final TextView tvAppSettingClippingTime;

  @NonNull
  public final TextView tvAppSettingDocLocation;

  @NonNull
  public final TextView tvAppSettingExportFormat;

  @NonNull
  public final TextView tvAppSettingGrade;

  @NonNull
  public final TextView tvAppSettingNameOf;

  @NonNull
  public final TextView tvAppSettingSensor;

  @NonNull
  public final TextView tvAppSettingSound;

  @NonNull
  public final TextView tvAppSettingUpdateWindow;

  @NonNull
  public final TextView tvClosePush;

  @NonNull
  public final TextView tvTextRecShow;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUseLocalRec;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding, then stores each
   * view in the field of the same name. Callers must pass the views in exactly this parameter
   * order: many parameters share a type, so a swapped pair still compiles and silently binds the
   * wrong view.
   */
  public ActivityAppSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NeumorphCardView cardUpdate, ImageView ivClipRight, ImageView ivGradeRight,
      ImageView ivTextRecShowRight, ConstraintLayout lyTextRecShow, ConstraintLayout rlAppSettingGrade,
      ConstraintLayout rlAppSettingRom, SwitchCompat swbtClosePush,
      SwitchCompat switchAppSettingAlbumCrop, SwitchCompat switchAppSettingCameraCrop,
      SwitchCompat switchAppSettingDocLocation, SwitchCompat switchAppSettingExportFormat,
      SwitchCompat switchAppSettingNameOf, SwitchCompat switchAppSettingSensor,
      SwitchCompat switchAppSettingSound, SwitchCompat switchAppSettingUpdateWindow,
      SwitchCompat switchUseLocalRecButton, CommonActionBar titleBar, TextView tvAppSettingAlbumCrop,
      TextView tvAppSettingCameraCrop, ConstraintLayout tvAppSettingClipping,
      TextView tvAppSettingClippingTime, TextView tvAppSettingDocLocation,
      TextView tvAppSettingExportFormat, TextView tvAppSettingGrade, TextView tvAppSettingNameOf,
      TextView tvAppSettingSensor, TextView tvAppSettingSound, TextView tvAppSettingUpdateWindow,
      TextView tvClosePush, TextView tvTextRecShow, TextView tvUpdate, TextView tvUseLocalRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardUpdate = cardUpdate;
    this.ivClipRight = ivClipRight;
    this.ivGradeRight = ivGradeRight;
    this.ivTextRecShowRight = ivTextRecShowRight;
    this.lyTextRecShow = lyTextRecShow;
    this.rlAppSettingGrade = rlAppSettingGrade;
    this.rlAppSettingRom = rlAppSettingRom;
    this.swbtClosePush = swbtClosePush;
    this.switchAppSettingAlbumCrop = switchAppSettingAlbumCrop;
    this.switchAppSettingCameraCrop = switchAppSettingCameraCrop;
    this.switchAppSettingDocLocation = switchAppSettingDocLocation;
    this.switchAppSettingExportFormat = switchAppSettingExportFormat;
    this.switchAppSettingNameOf = switchAppSettingNameOf;
    this.switchAppSettingSensor = switchAppSettingSensor;
    this.switchAppSettingSound = switchAppSettingSound;
    this.switchAppSettingUpdateWindow = switchAppSettingUpdateWindow;
    this.switchUseLocalRecButton = switchUseLocalRecButton;
    this.titleBar = titleBar;
    this.tvAppSettingAlbumCrop = tvAppSettingAlbumCrop;
    this.tvAppSettingCameraCrop = tvAppSettingCameraCrop;
    this.tvAppSettingClipping = tvAppSettingClipping;
    this.tvAppSettingClippingTime = tvAppSettingClippingTime;
    this.tvAppSettingDocLocation = tvAppSettingDocLocation;
    this.tvAppSettingExportFormat = tvAppSettingExportFormat;
    this.tvAppSettingGrade = tvAppSettingGrade;
    this.tvAppSettingNameOf = tvAppSettingNameOf;
    this.tvAppSettingSensor = tvAppSettingSensor;
    this.tvAppSettingSound = tvAppSettingSound;
    this.tvAppSettingUpdateWindow = tvAppSettingUpdateWindow;
    this.tvClosePush = tvClosePush;
    this.tvTextRecShow = tvTextRecShow;
    this.tvUpdate = tvUpdate;
    this.tvUseLocalRec = tvUseLocalRec;
  }

  /**
   * Inflates with an optional parent and attach flag, using whatever default component is set on
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root is left unattached.
   */
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one.
   */
  public static ActivityAppSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the next one; the component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the binding that inflateInternal returns for
    // R.layout.activity_app_setting.
    return ViewDataBinding.<ActivityAppSettingBinding>inflateInternal(inflater, R.layout.activity_app_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload called with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityAppSettingBinding>inflateInternal(inflater, R.layout.activity_app_setting, null, false, component);
  }

  @Deprecated
  public static ActivityAppSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts to this abstract type, so any concrete binding built for the layout is accepted.
    return (ActivityAppSettingBinding)bind(component, view, R.layout.activity_app_setting);
  }
}
