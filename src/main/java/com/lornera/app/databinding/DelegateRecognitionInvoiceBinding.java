/*
 * Declares the fifteen typed view fields of the delegate_recognition_invoice layout, including a
 * CommonPermissionPurpose view and a RecyclerView named zoomRv, plus a DocumentDetailsViewModel
 * variable, on top of ViewDataBinding. The static inflate and bind methods route to
 * ViewDataBinding with this layout id and cast the result, and a concrete subclass supplies setVm.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), and the deprecated ones
 * take it from the caller.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel;
import com.lornera.common.views.components.CommonPermissionPurpose;

public abstract class DelegateRecognitionInvoiceBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout body;

    @NonNull
    public final RelativeLayout bottom;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView bottomYy;

    @NonNull
    public final LinearLayout btnCopy;

    @NonNull
    public final LinearLayout btnRerecognition;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final ImageView imgCopy;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final CommonPermissionPurpose permissionPurpose;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final View vCopy;

    @NonNull
    public final View vRerecognition;

    /**
     * Unlike the field of the same name in the watermarking binding, this zoomRv is a plain
     * RecyclerView.
     */
    @NonNull
    public final RecyclerView zoomRv;

    /**
     * Read by getVm; it stays null until a subclass's setVm stores a model.
     */
    @Bindable
    protected DocumentDetailsViewModel mVm;

    /**
     * Stores views already located by the caller, in parameter order; _localFieldCount is passed
     * to the base class as the number of observable fields it tracks.
     */
    public DelegateRecognitionInvoiceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout body, RelativeLayout bottom,
            RelativeLayout bottomLayout, ImageView bottomYy, LinearLayout btnCopy,
            LinearLayout btnRerecognition, LinearLayout btnShare, ImageView imgCopy,
            ImageView imgShare, CommonPermissionPurpose permissionPurpose, TextView tvCopy,
            TextView tvShare, View vCopy, View vRerecognition, RecyclerView zoomRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.bottom = bottom;
        this.bottomLayout = bottomLayout;
        this.bottomYy = bottomYy;
        this.btnCopy = btnCopy;
        this.btnRerecognition = btnRerecognition;
        this.btnShare = btnShare;
        this.imgCopy = imgCopy;
        this.imgShare = imgShare;
        this.permissionPurpose = permissionPurpose;
        this.tvCopy = tvCopy;
        this.tvShare = tvShare;
        this.vCopy = vCopy;
        this.vRerecognition = vRerecognition;
        this.zoomRv = zoomRv;
    }

    /**
     * Implemented by the concrete binding; getVm below only returns what that implementation
     * stored.
     */
    public abstract void setVm(@Nullable DocumentDetailsViewModel vm);

    @Nullable
    public DocumentDetailsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DelegateRecognitionInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DelegateRecognitionInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from delegate_recognition_invoice, using the default component.
     */
    public static DelegateRecognitionInvoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DelegateRecognitionInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.delegate_recognition_invoice and returns its binding,
        // typed by the explicit type argument.
        return ViewDataBinding.<DelegateRecognitionInvoiceBinding>inflateInternal(inflater, R.layout.delegate_recognition_invoice, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DelegateRecognitionInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DelegateRecognitionInvoiceBinding>inflateInternal(inflater, R.layout.delegate_recognition_invoice, null, false, component);
    }

    @Deprecated
    public static DelegateRecognitionInvoiceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the runtime maps this layout id to a DelegateRecognitionInvoiceBinding
        // subclass.
        return (DelegateRecognitionInvoiceBinding)bind(component, view, R.layout.delegate_recognition_invoice);
    }
}
