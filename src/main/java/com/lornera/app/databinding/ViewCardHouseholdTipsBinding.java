/*
 * Declares the base binding for the view_card_household_tips layout. It exposes the sample image,
 * two hint texts and scan button as final fields fixed by the constructor, and holds the bound
 * OcrCameraViewModel in mVm, which subclasses change through setVm. The static factories all reach
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component substitute DataBindingUtil's default component.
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

public abstract class ViewCardHouseholdTipsBinding extends ViewDataBinding {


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
     * _localFieldCount is handed to ViewDataBinding unchanged and limits how many observables a
     * subclass may register.
     */
    public ViewCardHouseholdTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1, TextView tvScanNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFeatureCardSample = imgFeatureCardSample;
        this.tvCardHint = tvCardHint;
        this.tvCardHint1 = tvCardHint1;
        this.tvScanNow = tvScanNow;
    }

    /**
     * A subclass implements this to store the view model and request a rebind; assigning mVm alone
     * refreshes nothing.
     */
    public abstract void setVm(@Nullable OcrCameraViewModel Vm);

    @Nullable
    public OcrCameraViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ViewCardHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCardHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the layout's root receives no layout
        // params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewCardHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ViewCardHouseholdTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_card_household_tips, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewCardHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root during inflation.
        return (ViewCardHouseholdTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_card_household_tips, root, attachToRoot, bindingComponent);
    }
    public static ViewCardHouseholdTipsBinding bind(@NonNull View view) {
        // Binds a view inflated earlier, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewCardHouseholdTipsBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ViewCardHouseholdTipsBinding)bind(bindingComponent, view, R.layout.view_card_household_tips);
    }
}
