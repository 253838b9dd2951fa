/*
 * Abstract binding for the view_card_tips layout. It holds thirteen included tip-card bindings and
 * four plain views as final fields set once in the constructor, plus a bindable OcrCameraViewModel
 * that a subclass applies through setVm. Static inflate overloads build it from a LayoutInflater,
 * and bind overloads attach it to an already inflated view. Both fall back to DataBindingUtil's
 * default component when none is given.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCardTipsBinding extends ViewDataBinding {
  /**
   * Each include field holds the child binding of an included layout, so callers reach its views
   * through this object without looking them up.
   */
  @NonNull
  public final ViewCardBandTipsBinding includeCardBandTips;

  @NonNull
  public final ViewCardBlA3TipsBinding includeCardBlA3Tips;

  @NonNull
  public final ViewCardBlA4TipsBinding includeCardBlA4Tips;

  @NonNull
  public final ViewCardCetTipsBinding includeCardCetTips;

  @NonNull
  public final ViewCardDegreeTipsBinding includeCardDegreeTips;

  @NonNull
  public final ViewCardDiplomaTipsBinding includeCardDiplomaTips;

  @NonNull
  public final ViewCardDrivingLicenceTipsBinding includeCardDrivingLicenceTips;

  @NonNull
  public final ViewCardDrivingPermitTipsBinding includeCardDrivingPermitTips;

  @NonNull
  public final ViewCardHouseholdTipsBinding includeCardHouseholdTips;

  @NonNull
  public final ViewCardIdentityTipsBinding includeCardIdentityTips;

  @NonNull
  public final ViewCardPassportTipsBinding includeCardPassportTips;

  @NonNull
  public final ViewCardSingleHouseholdTipsBinding includeCardSingleHouseholdTips;

  @NonNull
  public final ViewCardSingleTipsBinding includeCardSingleTips;

  @NonNull
  public final RelativeLayout ivCameraSingleCardTipCross;

  @NonNull
  public final ConstraintLayout layoutCardSelected;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TextView tvCameraSingleCardTipDes;

  /**
   * Protected so a subclass's setVm can store it; getVm returns this field, so it is null until
   * setVm runs.
   */
  @Bindable
  protected OcrCameraViewModel mVm;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observables the subclass can watch.
   * The view arguments come from the subclass after it maps the inflated layout.
   */
  public ViewCardTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCardBandTipsBinding includeCardBandTips, ViewCardBlA3TipsBinding includeCardBlA3Tips,
      ViewCardBlA4TipsBinding includeCardBlA4Tips, ViewCardCetTipsBinding includeCardCetTips,
      ViewCardDegreeTipsBinding includeCardDegreeTips,
      ViewCardDiplomaTipsBinding includeCardDiplomaTips,
      ViewCardDrivingLicenceTipsBinding includeCardDrivingLicenceTips,
      ViewCardDrivingPermitTipsBinding includeCardDrivingPermitTips,
      ViewCardHouseholdTipsBinding includeCardHouseholdTips,
      ViewCardIdentityTipsBinding includeCardIdentityTips,
      ViewCardPassportTipsBinding includeCardPassportTips,
      ViewCardSingleHouseholdTipsBinding includeCardSingleHouseholdTips,
      ViewCardSingleTipsBinding includeCardSingleTips, RelativeLayout ivCameraSingleCardTipCross,
      ConstraintLayout layoutCardSelected, RecyclerView rvSelected,
      TextView tvCameraSingleCardTipDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeCardBandTips = includeCardBandTips;
    this.includeCardBlA3Tips = includeCardBlA3Tips;
    this.includeCardBlA4Tips = includeCardBlA4Tips;
    this.includeCardCetTips = includeCardCetTips;
    this.includeCardDegreeTips = includeCardDegreeTips;
    this.includeCardDiplomaTips = includeCardDiplomaTips;
    this.includeCardDrivingLicenceTips = includeCardDrivingLicenceTips;
    this.includeCardDrivingPermitTips = includeCardDrivingPermitTips;
    this.includeCardHouseholdTips = includeCardHouseholdTips;
    this.includeCardIdentityTips = includeCardIdentityTips;
    this.includeCardPassportTips = includeCardPassportTips;
    this.includeCardSingleHouseholdTips = includeCardSingleHouseholdTips;
    this.includeCardSingleTips = includeCardSingleTips;
    this.ivCameraSingleCardTipCross = ivCameraSingleCardTipCross;
    this.layoutCardSelected = layoutCardSelected;
    this.rvSelected = rvSelected;
    this.tvCameraSingleCardTipDes = tvCameraSingleCardTipDes;
  }

  /**
   * Abstract because only the concrete subclass decides which views depend on the vm and which
   * dirty bits to mark.
   */
  public abstract void setVm(@Nullable OcrCameraViewModel vm);

  @Nullable
  public OcrCameraViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewCardTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Using the default component keeps this overload consistent with DataBindingUtil's global
    // setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCardTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCardTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_card_tips, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewCardTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is non-null, LayoutInflater takes layout params from it, and attachToRoot true
    // also adds the inflated view to it.
    return ViewDataBinding.<ViewCardTipsBinding>inflateInternal(inflater, R.layout.view_card_tips, root, attachToRoot, bindingComponent);
  }

  public static ViewCardTipsBinding bind(@NonNull View view) {
    // Expects a view already inflated from view_card_tips.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardTipsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to create for the view; the cast assumes
    // it is this one.
    return (ViewCardTipsBinding)bind(bindingComponent, view, R.layout.view_card_tips);
  }
}
