/*
 * Declares the base binding for the view_card_driving_permit_tips layout. It holds the sample
 * image, two hint texts and scan button as final fields set once by the constructor, and keeps the
 * bound OcrCameraViewModel in mVm for subclasses to change through setVm. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component fill in DataBindingUtil's default one.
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

public abstract class ViewCardDrivingPermitTipsBinding extends ViewDataBinding {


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
     * _localFieldCount goes straight to ViewDataBinding and fixes how many observables a subclass
     * can register.
     */
    public ViewCardDrivingPermitTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1, TextView tvScanNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFeatureCardSample = imgFeatureCardSample;
        this.tvCardHint = tvCardHint;
        this.tvCardHint1 = tvCardHint1;
        this.tvScanNow = tvScanNow;
    }

    /**
     * In ViewCardDrivingPermitTipsBindingImpl, setVm stores the value, marks it dirty and requests
     * a rebind; writing mVm alone would not refresh the views.
     */
    public abstract void setVm(@Nullable OcrCameraViewModel Vm);

    @Nullable
    public OcrCameraViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ViewCardDrivingPermitTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCardDrivingPermitTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the layout's root gets no layout
        // params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewCardDrivingPermitTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ViewCardDrivingPermitTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_card_driving_permit_tips, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewCardDrivingPermitTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root as it is inflated.
        return (ViewCardDrivingPermitTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_card_driving_permit_tips, root, attachToRoot, bindingComponent);
    }
    public static ViewCardDrivingPermitTipsBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewCardDrivingPermitTipsBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ViewCardDrivingPermitTipsBinding)bind(bindingComponent, view, R.layout.view_card_driving_permit_tips);
    }
}
