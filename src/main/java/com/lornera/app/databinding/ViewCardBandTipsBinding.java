/*
 * Declares the abstract binding for the view_card_band_tips layout: a sample image, three text
 * views and a bindable OcrCameraViewModel set through the subclass's setVm and read back by getVm.
 * The static inflate and bind overloads route to ViewDataBinding with this layout id, filling in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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

public abstract class ViewCardBandTipsBinding extends ViewDataBinding {

	@NonNull
	public final ImageView imgFeatureCardSample;

	@NonNull
	public final TextView tvCardHint;

	@NonNull
	public final TextView tvCardHint1;

	@NonNull
	public final TextView tvScanNow;

	/**
	 * Null until setVm is called, so getVm callers must handle a missing model.
	 */
	@Bindable
	protected OcrCameraViewModel mVm;

/**
 * The three TextView arguments share a type, so their order must match the field order or views
 * get swapped silently.
 */
public ViewCardBandTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgFeatureCardSample, TextView tvCardHint, TextView tvCardHint1, TextView tvScanNow) {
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
	public static ViewCardBandTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewCardBandTipsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static ViewCardBandTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<ViewCardBandTipsBinding>inflateInternal(inflater, R.layout.view_card_band_tips, root, attachToRoot, component);
	}
	@Deprecated
	@NonNull
	public static ViewCardBandTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Inflates without a parent, so the returned root is detached.
		return ViewDataBinding.<ViewCardBandTipsBinding>inflateInternal(inflater, R.layout.view_card_band_tips, null, false, component);
	}
	public static ViewCardBandTipsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ViewCardBandTipsBinding bind(@NonNull View view, @Nullable Object component) {
		// Uses the layout id to create the binding for an existing view, then narrows the result
		// with a cast.
		return (ViewCardBandTipsBinding)bind(component, view, R.layout.view_card_band_tips);
	}
}
