/*
 * Gives typed references to the views of the activity_document_details layout, plus a bindable
 * view model slot. Callers get an instance from an inflate overload, which inflates that layout,
 * or from bind, which wraps a view that is already inflated. Both routes go through the
 * ViewDataBinding base, and the concrete subclass fills the view fields. The view model is set
 * with setVm, whose body lives in the subclass, and is read back with getVm.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.common.views.components.CommonActionBar;
import com.lornera.common.views.components.CommonPermissionPurpose;

public abstract class ActivityDocumentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final CommonPermissionPurpose permissionPurpose;

  @NonNull
  public final LinearLayout select;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View vPic;

  @NonNull
  public final View vTag;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Holds the view model last passed to setVm. It is protected so the subclass can assign it, and
   * it stays null until that happens, which is why getVm is nullable.
   */
  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * The view arguments arrive by position, so a subclass must pass them in exactly this order.
   * Swapping two of the same type, such as llPic and llTag, would still compile but would wire the
   * wrong view.
   */
  public ActivityDocumentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout body, LinearLayout llPic, LinearLayout llTag,
      CommonPermissionPurpose permissionPurpose, LinearLayout select, CommonActionBar titleBar,
      TextView tvPic, TextView tvTag, View vPic, View vTag, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.llPic = llPic;
    this.llTag = llTag;
    this.permissionPurpose = permissionPurpose;
    this.select = select;
    this.titleBar = titleBar;
    this.tvPic = tvPic;
    this.tvTag = tvTag;
    this.vPic = vPic;
    this.vTag = vTag;
    this.vp = vp;
  }

  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocumentDetailsBinding>inflateInternal(inflater, R.layout.activity_document_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no root and no attach means the returned view has no parent. The layout
    // parameters on the layout's root are then not resolved against a parent.
    return ViewDataBinding.<ActivityDocumentDetailsBinding>inflateInternal(inflater, R.layout.activity_document_details, null, false, component);
  }

  public static ActivityDocumentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocumentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDocumentDetailsBinding)bind(component, view, R.layout.activity_document_details);
  }
}
