/*
 * Declares the data-binding view holder for the activity_recognitiondisplay layout: ten typed view
 * fields plus a bindable DocumentDetailsViewModel variable. Every static inflate and bind factory
 * routes to the data-binding library with that layout id. The library creates the concrete
 * subclass, which passes the views to this constructor. The overloads without a component use the
 * default binding component; the deprecated ones let the caller supply it.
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

public abstract class ActivityRecognitiondisplayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RelativeLayout rootWord;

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
   * The current view model, written by the subclass's setVm and read by getVm. It is null until
   * setVm is called.
   */
  @Bindable
  protected DocumentDetailsViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityRecognitiondisplayBindingImpl passes 0.
   */
  public ActivityRecognitiondisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llPic, LinearLayout llTag, RelativeLayout rootWord,
      LinearLayout select, CommonActionBar titleBar, TextView tvPic, TextView tvTag, View vPic,
      View vTag, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPic = llPic;
    this.llTag = llTag;
    this.rootWord = rootWord;
    this.select = select;
    this.titleBar = titleBar;
    this.tvPic = tvPic;
    this.tvTag = tvTag;
    this.vPic = vPic;
    this.vTag = vTag;
    this.vp = vp;
  }

  /**
   * Abstract, so the subclass decides what assignment does; the shown implementation only stores
   * the value.
   */
  public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

  @Nullable
  public DocumentDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for its root; the type argument
    // fixes the result type.
    return ViewDataBinding.<ActivityRecognitiondisplayBinding>inflateInternal(inflater, R.layout.activity_recognitiondisplay, null, false, component);
  }

  @NonNull
  public static ActivityRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecognitiondisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecognitiondisplayBinding>inflateInternal(inflater, R.layout.activity_recognitiondisplay, parent, attachToParent, component);
  }

  /**
   * Binds an existing view that was inflated from activity_recognitiondisplay, using the default
   * component.
   */
  public static ActivityRecognitiondisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecognitiondisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library's bind returns the general ViewDataBinding type.
    return (ActivityRecognitiondisplayBinding)bind(component, view, R.layout.activity_recognitiondisplay);
  }
}
