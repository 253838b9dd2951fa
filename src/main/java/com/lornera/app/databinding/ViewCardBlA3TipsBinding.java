/*
 * Holds the four views of the view_card_bl_a3_tips layout plus its OcrCameraViewModel, and offers
 * factories that build bindings for that layout. Each overload without a component fills in the
 * default from DataBindingUtil. Every overload ends in inflateInternal or the library bind with
 * layout id R.layout.view_card_bl_a3_tips. Subclasses must supply setVm.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCardBlA3TipsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The four views are
   * stored as given and, being final, never replaced.
   */
  public ViewCardBlA3TipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1,
      TextView tvScanNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFeatureCardSample = imgFeatureCardSample;
    this.tvCardHint = tvCardHint;
    this.tvCardHint1 = tvCardHint1;
    this.tvScanNow = tvScanNow;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel Vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCardBlA3TipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument overload is deprecated; this one passes the library default component to
    // it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardBlA3TipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCardBlA3TipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return androidx.databinding.ViewDataBinding.<ViewCardBlA3TipsBinding>inflateInternal(inflater, R.layout.view_card_bl_a3_tips, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCardBlA3TipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is attached to no group and gets no parent layout
    // parameters.
    return androidx.databinding.ViewDataBinding.<ViewCardBlA3TipsBinding>inflateInternal(inflater, R.layout.view_card_bl_a3_tips, null, false, component);
  }

  public static ViewCardBlA3TipsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardBlA3TipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding of this type for this layout id.
    return (ViewCardBlA3TipsBinding)bind(component, view, R.layout.view_card_bl_a3_tips);
  }
}
