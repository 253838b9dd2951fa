/*
 * Declares the abstract binding for the view_camera_seal layout: three typed view fields and a
 * bindable OcrCameraViewModel slot whose setter a subclass supplies. The static inflate and bind
 * overloads all end in ViewDataBinding's inflateInternal or bind with this layout id. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.app.views.views.RoundRectCoverView;

public abstract class ViewCameraSealBinding extends ViewDataBinding {

	@NonNull
	public final RelativeLayout round;

	@NonNull
	public final RoundRectCoverView roundSeal;

	@NonNull
	public final TextView tvTakeTips;

	/**
	 * Set through setVm; getVm returns null until then.
	 */
	@Bindable
	protected OcrCameraViewModel mVm;

/**
 * _localFieldCount is the number of observable slots the subclass tracks; the view arguments must
 * be passed in this order.
 */
public ViewCameraSealBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout round, RoundRectCoverView roundSeal, TextView tvTakeTips) {
		super(_bindingComponent, _root, _localFieldCount);
this.round = round;
this.roundSeal = roundSeal;
this.tvTakeTips = tvTakeTips;
	}

	public abstract void setVm(@Nullable OcrCameraViewModel vm);

	@Nullable
	public OcrCameraViewModel getVm() {
		return mVm;
	}

	@NonNull
	public static ViewCameraSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewCameraSealBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static ViewCameraSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Passes root and attachToRoot through unchanged, so attaching is left to the inflater
		// rather than done here.
		return ViewDataBinding.<ViewCameraSealBinding>inflateInternal(inflater, R.layout.view_camera_seal, root, attachToRoot, component);
	}
	@Deprecated
	@NonNull
	public static ViewCameraSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<ViewCameraSealBinding>inflateInternal(inflater, R.layout.view_camera_seal, null, false, component);
	}
	public static ViewCameraSealBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ViewCameraSealBinding bind(@NonNull View view, @Nullable Object component) {
		// The layout id tells the lookup which binding to create for this view; the cast then
		// narrows the result.
		return (ViewCameraSealBinding)bind(component, view, R.layout.view_camera_seal);
	}
}
