/*
 * Holds final references to 22 views of the delegate_recognitiondisplay layout, plus a bindable
 * DocumentDetailsViewModel in mVm, and offers static inflate and bind factories for that layout.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.delegate_recognitiondisplay. The object returned is the concrete subclass for that
 * layout, which casts each mapped view and passes it through this class's constructor. setVm is
 * left to that subclass, and getVm reads back whatever it stored. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.app.views.views.FastReportView;
import com.lornera.common.base.adapter.RecognitionRecyclerView;
import com.lornera.common.views.components.CommonPermissionPurpose;

public abstract class DelegateRecognitiondisplayBinding extends ViewDataBinding {
  @NonNull
  public final TextView allSelect;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final FastReportView btnReport;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final RelativeLayout filterLy;

  @NonNull
  public final TextView go;

  @NonNull
  public final RelativeLayout hintLy;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageView imgErrorClose;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final LinearLayout picLy;

  @NonNull
  public final RelativeLayout prompt;

  @NonNull
  public final TextView promptTv;

  /**
   * A plain RecyclerView, unlike zoomRv below, which uses the RecognitionRecyclerView type.
   */
  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final ImageView sealImg;

  @NonNull
  public final LinearLayout sealLy;

  @NonNull
  public final ImageView writeImg;

  @NonNull
  public final LinearLayout writeLy;

  @NonNull
  public final RecognitionRecyclerView zoomRv;

  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * The parameters must come in this exact order, because the subclass passes mapped views by
   * position. _localFieldCount goes straight to ViewDataBinding and sets how many observable
   * fields it can track.
   */
  public DelegateRecognitiondisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allSelect, RelativeLayout body, RelativeLayout bottom,
      ImageView bottomYy, FastReportView btnReport, ImageView cross, RelativeLayout filterLy,
      TextView go, RelativeLayout hintLy, ImageView imgError, ImageView imgErrorClose,
      CommonPermissionPurpose permissionPurpose, ImageView picImg, LinearLayout picLy,
      RelativeLayout prompt, TextView promptTv, RecyclerView ry, ImageView sealImg,
      LinearLayout sealLy, ImageView writeImg, LinearLayout writeLy, RecognitionRecyclerView zoomRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allSelect = allSelect;
    this.body = body;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.btnReport = btnReport;
    this.cross = cross;
    this.filterLy = filterLy;
    this.go = go;
    this.hintLy = hintLy;
    this.imgError = imgError;
    this.imgErrorClose = imgErrorClose;
    this.permissionPurpose = permissionPurpose;
    this.picImg = picImg;
    this.picLy = picLy;
    this.prompt = prompt;
    this.promptTv = promptTv;
    this.ry = ry;
    this.sealImg = sealImg;
    this.sealLy = sealLy;
    this.writeImg = writeImg;
    this.writeLy = writeLy;
    this.zoomRv = zoomRv;
  }

  /**
   * Subclasses decide what storing vm does. The subclass in this document only assigns mVm.
   */
  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    // Returns null until setVm has been called with a non-null value.
    return mVm;
  }

  @NonNull
  public static DelegateRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged. With attachToRoot true, the inflated view is
    // added to root as well as returned inside the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so LayoutInflater does not apply layout
    // params from a parent to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the public single-argument overload, but lets the caller choose the component
    // instead of the default one.
    return ViewDataBinding.<DelegateRecognitiondisplayBinding>inflateInternal(inflater, R.layout.delegate_recognitiondisplay, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DelegateRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DelegateRecognitiondisplayBinding>inflateInternal(inflater, R.layout.delegate_recognitiondisplay, root, attachToRoot, component);
  }

  public static DelegateRecognitiondisplayBinding bind(@NonNull View view) {
    // view is expected to be the root of a delegate_recognitiondisplay layout, since binding looks
    // it up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DelegateRecognitiondisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the object built for this layout id being a
    // DelegateRecognitiondisplayBinding.
    return (DelegateRecognitiondisplayBinding)bind(component, view, R.layout.delegate_recognitiondisplay);
  }
}
