/*
 * Gives typed access to the views of the delegate_compile_pdf layout and to one
 * DocumentDetailsViewModel variable, using the data binding library. The static inflate and bind
 * methods build an instance through ViewDataBinding, with either DataBindingUtil's default
 * component or one passed in. A concrete subclass hands the six views to the constructor and
 * implements setVm. The view fields are set once; mVm is the only mutable state and stays null
 * until setVm runs.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.common.views.ZoomRecyclerView;
import com.lornera.common.views.components.CommonPermissionPurpose;

public abstract class DelegateCompilePdfBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView bottomYy;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final ZoomRecyclerView zoomRv;

  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * Takes views the subclass has already located; _localFieldCount tells the base class how many
   * observable fields it may watch.
   */
  public DelegateCompilePdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bg, RelativeLayout bottom, ImageView bottomYy,
      CommonPermissionPurpose permissionPurpose, RecyclerView ry, ZoomRecyclerView zoomRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.bottom = bottom;
    this.bottomYy = bottomYy;
    this.permissionPurpose = permissionPurpose;
    this.ry = ry;
    this.zoomRv = zoomRv;
  }

  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DelegateCompilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the deprecated four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DelegateCompilePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DelegateCompilePdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DelegateCompilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.delegate_compile_pdf and returns its binding; the view
    // joins root only when attachToRoot is true.
    return ViewDataBinding.<DelegateCompilePdfBinding>inflateInternal(inflater, R.layout.delegate_compile_pdf, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DelegateCompilePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DelegateCompilePdfBinding>inflateInternal(inflater, R.layout.delegate_compile_pdf, null, false, component);
  }

  @Deprecated
  public static DelegateCompilePdfBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class by layout id, so the cast holds only for a view inflated
    // from delegate_compile_pdf.
    return (DelegateCompilePdfBinding)bind(component, view, R.layout.delegate_compile_pdf);
  }
}
