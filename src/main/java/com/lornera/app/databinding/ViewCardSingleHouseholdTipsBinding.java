/*
 * Base binding for the single household tips card: it holds the four views found in the layout and
 * the OcrCameraViewModel field, while a subclass supplies setVm and the binding logic. Every
 * inflate and bind method routes to ViewDataBinding with R.layout.view_card_single_household_tips,
 * and the overloads without a component fill in DataBindingUtil.getDefaultComponent().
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

public abstract class ViewCardSingleHouseholdTipsBinding extends ViewDataBinding {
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
     * _localFieldCount is how many observables the subclass may register; the views arrive already
     * cast from the subclass's mapped bindings array.
     */
    public ViewCardSingleHouseholdTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1, TextView tvScanNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFeatureCardSample = imgFeatureCardSample;
        this.tvCardHint = tvCardHint;
        this.tvCardHint1 = tvCardHint1;
        this.tvScanNow = tvScanNow;
    }
    /**
     * The subclass stores the vm, marks it dirty and schedules a rebind.
     */
    public abstract void setVm(@Nullable OcrCameraViewModel Vm);
    @Nullable
    public OcrCameraViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ViewCardSingleHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCardSingleHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument is passed through untyped and the result is the binding created
        // for this layout.
        return ViewDataBinding.<ViewCardSingleHouseholdTipsBinding>inflateInternal(inflater, R.layout.view_card_single_household_tips, root, attachToRoot, component);
    }
    @NonNull
    public static ViewCardSingleHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCardSingleHouseholdTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return ViewDataBinding.<ViewCardSingleHouseholdTipsBinding>inflateInternal(inflater, R.layout.view_card_single_household_tips, null, false, component);
    }
    public static ViewCardSingleHouseholdTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewCardSingleHouseholdTipsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view is expected to be the root of an inflated view_card_single_household_tips layout.
        return (ViewCardSingleHouseholdTipsBinding)bind(component, view, R.layout.view_card_single_household_tips);
    }

}
