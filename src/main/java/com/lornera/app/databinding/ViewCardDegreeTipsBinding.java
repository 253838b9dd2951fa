/*
 * Holds the views and view model of the view_card_degree_tips layout binding. The static inflate
 * and bind methods build the concrete binding through ViewDataBinding, which passes the located
 * views up through the constructor. Subclasses provide setVm and read mVm during binding passes.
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

public abstract class ViewCardDegreeTipsBinding extends ViewDataBinding {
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

    public ViewCardDegreeTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1,
            TextView tvScanNow) {
        // _localFieldCount tells ViewDataBinding how many observables the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFeatureCardSample = imgFeatureCardSample;
        this.tvCardHint = tvCardHint;
        this.tvCardHint1 = tvCardHint1;
        this.tvScanNow = tvScanNow;
    }

    public abstract void setVm(@Nullable OcrCameraViewModel mVm);

    @Nullable
    public OcrCameraViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ViewCardDegreeTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the default component and no parent, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCardDegreeTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true the layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCardDegreeTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_card_degree_tips and returns its binding; the component is
        // typed Object and forwarded unchecked.
        return ViewDataBinding.<ViewCardDegreeTipsBinding>inflateInternal(inflater, R.layout.view_card_degree_tips, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewCardDegreeTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ViewCardDegreeTipsBinding>inflateInternal(inflater, R.layout.view_card_degree_tips, null, false, component);
    }

    public static ViewCardDegreeTipsBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; the cast in the overload assumes it was inflated
        // from view_card_degree_tips.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCardDegreeTipsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewCardDegreeTipsBinding)bind(component, view, R.layout.view_card_degree_tips);
    }
}
