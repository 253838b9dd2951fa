/*
 * Gives typed access to the four views of the view_card_passport_tips layout and to the
 * OcrCameraViewModel bound to them. Static methods either inflate that layout or bind a view
 * already inflated from it. Overloads that take no component use DataBindingUtil's default
 * component and finish in inflateInternal or the base bind. The concrete subclass implements setVm
 * and the view updates.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCardPassportTipsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imgFeatureCardSample;

  @NonNull
  public final TextView tvCardHint;

  @NonNull
  public final TextView tvCardHint1;

  @NonNull
  public final TextView tvScanNow;

  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * Stores views the subclass constructor has already located. The local field count passed to the
   * base is how many observables the subclass watches.
   */
  public ViewCardPassportTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1,
      TextView tvScanNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFeatureCardSample = imgFeatureCardSample;
    this.tvCardHint = tvCardHint;
    this.tvCardHint1 = tvCardHint1;
    this.tvScanNow = tvScanNow;
  }

  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCardPassportTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardPassportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root gives layout parameters and is used as parent
    // only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardPassportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardPassportTipsBinding>inflateInternal(inflater, R.layout.view_card_passport_tips, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewCardPassportTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCardPassportTipsBinding>inflateInternal(inflater, R.layout.view_card_passport_tips, null, false, component);
  }

  public static ViewCardPassportTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardPassportTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a view_card_passport_tips layout; the cast relies on the base
    // bind returning this layout's binding type.
    return (ViewCardPassportTipsBinding)bind(component, view, R.layout.view_card_passport_tips);
  }
}
