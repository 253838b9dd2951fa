/*
 * Declares the typed view fields and the view-model variable for the delegate_pinyin layout, on
 * top of the data binding runtime in ViewDataBinding. A concrete subclass supplies setVm. The
 * static inflate and bind methods all route into ViewDataBinding, which returns the binding for
 * this layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take it from the caller.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;

public abstract class DelegatePinyinBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RecyclerView bottomRy;

    @NonNull
    public final RelativeLayout empty;

    @NonNull
    public final LinearLayout goBackHome;

    @NonNull
    public final RecyclerView ry;

    @NonNull
    public final RelativeLayout ryLy;

    /**
     * Read through getVm; it stays null until a subclass's setVm stores a model.
     */
    @Bindable
    protected DocumentDetailsViewModel mVm;

    /**
     * Stores views already located by the caller, in parameter order; _localFieldCount tells the
     * base class how many observable fields it tracks.
     */
    public DelegatePinyinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout bottom, RelativeLayout bottomLayout, RecyclerView bottomRy,
            RelativeLayout empty, LinearLayout goBackHome, RecyclerView ry, RelativeLayout ryLy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.bottomLayout = bottomLayout;
        this.bottomRy = bottomRy;
        this.empty = empty;
        this.goBackHome = goBackHome;
        this.ry = ry;
        this.ryLy = ryLy;
    }

    /**
     * Implemented by the concrete binding for this layout; getVm only returns what that
     * implementation stored.
     */
    public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

    @Nullable
    public DocumentDetailsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DelegatePinyinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DelegatePinyinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from delegate_pinyin, using the default component.
     */
    public static DelegatePinyinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DelegatePinyinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DelegatePinyinBinding>inflateInternal(inflater, R.layout.delegate_pinyin, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DelegatePinyinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DelegatePinyinBinding>inflateInternal(inflater, R.layout.delegate_pinyin, null, false, component);
    }

    @Deprecated
    public static DelegatePinyinBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the runtime mapping R.layout.delegate_pinyin to a
        // DelegatePinyinBinding subclass.
        return (DelegatePinyinBinding)bind(component, view, R.layout.delegate_pinyin);
    }
}
