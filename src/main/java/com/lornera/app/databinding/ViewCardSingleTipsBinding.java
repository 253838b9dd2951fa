/*
 * Base binding for the single tips card, holding its four views and the OcrCameraViewModel, with
 * setVm and the binding logic left to a subclass. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.view_card_single_tips, and those without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ViewCardSingleTipsBinding extends ViewDataBinding {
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
     * _localFieldCount is the number of observable slots the subclass uses; the view arguments
     * come from its mapped bindings array.
     */
    public ViewCardSingleTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1, TextView tvScanNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFeatureCardSample = imgFeatureCardSample;
        this.tvCardHint = tvCardHint;
        this.tvCardHint1 = tvCardHint1;
        this.tvScanNow = tvScanNow;
    }
    /**
     * A subclass keeps the vm and schedules the rebind.
     */
    public abstract void setVm(@Nullable OcrCameraViewModel Vm);
    @Nullable
    public OcrCameraViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ViewCardSingleTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCardSingleTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is forwarded as given, and the binding returned is the one made for
        // view_card_single_tips.
        return ViewDataBinding.<ViewCardSingleTipsBinding>inflateInternal(inflater, R.layout.view_card_single_tips, root, attachToRoot, component);
    }
    @NonNull
    public static ViewCardSingleTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCardSingleTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent and not attached, so the root gets no parent layout params.
        return ViewDataBinding.<ViewCardSingleTipsBinding>inflateInternal(inflater, R.layout.view_card_single_tips, null, false, component);
    }
    public static ViewCardSingleTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewCardSingleTipsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view should be the root of an inflated view_card_single_tips layout.
        return (ViewCardSingleTipsBinding)bind(component, view, R.layout.view_card_single_tips);
    }

}
