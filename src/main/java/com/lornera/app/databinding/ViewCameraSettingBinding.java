/*
 * Declares the abstract binding for the view_camera_setting layout: public fields for its labels,
 * icons, rows and switches, plus a bindable OcrCameraViewModel. A subclass stores the model
 * through setVm and getVm reads it back. Views are handed in through the constructor. The static
 * inflate and bind overloads route to ViewDataBinding with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;

public abstract class ViewCameraSettingBinding extends ViewDataBinding {

	/**
	 * The crop* and flash* labels are separate TextViews with no grouping object, so code that
	 * handles these choices addresses each one separately.
	 */
	@NonNull
	public final TextView cropA4;

	@NonNull
	public final TextView cropAuto;

	@NonNull
	public final TextView cropNone;

	/**
	 * Typed as a plain View, so only View methods are available on it without a cast.
	 */
	@NonNull
	public final View cross;

	@NonNull
	public final TextView flashAuto;

	@NonNull
	public final TextView flashClose;

	@NonNull
	public final TextView flashOften;

	@NonNull
	public final TextView flashOpen;

	/**
	 * Each of the seven ly* rows has a matching image field; five also have a switchCompat* field,
	 * while the AutoCrop and Flash rows have none.
	 */
	@NonNull
	public final ImageView imageAutoCrop;

	@NonNull
	public final ImageView imageDirections;

	@NonNull
	public final ImageView imageFlash;

	@NonNull
	public final ImageView imageGridLine;

	@NonNull
	public final ImageView imageShot;

	@NonNull
	public final ImageView imgSensor;

	@NonNull
	public final ImageView imgTraceless;

	@NonNull
	public final ConstraintLayout layoutCameraSetting;

	@NonNull
	public final RelativeLayout lyAutoCrop;

	@NonNull
	public final RelativeLayout lyDirections;

	@NonNull
	public final RelativeLayout lyFlash;

	@NonNull
	public final RelativeLayout lyGridLine;

	@NonNull
	public final RelativeLayout lySensor;

	@NonNull
	public final RelativeLayout lyShot;

	@NonNull
	public final RelativeLayout lyTraceless;

	@NonNull
	public final SwitchCompat switchCompatDirections;

	@NonNull
	public final SwitchCompat switchCompatGrid;

	@NonNull
	public final SwitchCompat switchCompatSensor;

	@NonNull
	public final SwitchCompat switchCompatShot;

	@NonNull
	public final SwitchCompat switchCompatTraceless;

	@Bindable
	protected OcrCameraViewModel mVm;

/**
 * Arguments are assigned by position, and many share a type (seven TextViews, seven ImageViews,
 * five SwitchCompats), so swapping two in a call compiles but wires the wrong views.
 */
public ViewCameraSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cropA4, TextView cropAuto, TextView cropNone, View cross, TextView flashAuto, TextView flashClose, TextView flashOften, TextView flashOpen, ImageView imageAutoCrop, ImageView imageDirections, ImageView imageFlash, ImageView imageGridLine, ImageView imageShot, ImageView imgSensor, ImageView imgTraceless, ConstraintLayout layoutCameraSetting, RelativeLayout lyAutoCrop, RelativeLayout lyDirections, RelativeLayout lyFlash, RelativeLayout lyGridLine, RelativeLayout lySensor, RelativeLayout lyShot, RelativeLayout lyTraceless, SwitchCompat switchCompatDirections, SwitchCompat switchCompatGrid, SwitchCompat switchCompatSensor, SwitchCompat switchCompatShot, SwitchCompat switchCompatTraceless) {
		super(_bindingComponent, _root, _localFieldCount);
this.cropA4 = cropA4;
this.cropAuto = cropAuto;
this.cropNone = cropNone;
this.cross = cross;
this.flashAuto = flashAuto;
this.flashClose = flashClose;
this.flashOften = flashOften;
this.flashOpen = flashOpen;
this.imageAutoCrop = imageAutoCrop;
this.imageDirections = imageDirections;
this.imageFlash = imageFlash;
this.imageGridLine = imageGridLine;
this.imageShot = imageShot;
this.imgSensor = imgSensor;
this.imgTraceless = imgTraceless;
this.layoutCameraSetting = layoutCameraSetting;
this.lyAutoCrop = lyAutoCrop;
this.lyDirections = lyDirections;
this.lyFlash = lyFlash;
this.lyGridLine = lyGridLine;
this.lySensor = lySensor;
this.lyShot = lyShot;
this.lyTraceless = lyTraceless;
this.switchCompatDirections = switchCompatDirections;
this.switchCompatGrid = switchCompatGrid;
this.switchCompatSensor = switchCompatSensor;
this.switchCompatShot = switchCompatShot;
this.switchCompatTraceless = switchCompatTraceless;
	}

	/**
	 * Implemented by a subclass; mVm is the field that getVm reads.
	 */
	public abstract void setVm(@Nullable OcrCameraViewModel vm);

	@Nullable
	public OcrCameraViewModel getVm() {
		return mVm;
	}

	@NonNull
	public static ViewCameraSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default component; the four-argument overload does the work.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	@NonNull
	public static ViewCameraSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// inflateInternal inflates view_camera_setting and returns its binding; root and
		// attachToRoot are passed through unchanged.
		return ViewDataBinding.<ViewCameraSettingBinding>inflateInternal(inflater, R.layout.view_camera_setting, root, attachToRoot, component);
	}
	@Deprecated
	@NonNull
	public static ViewCameraSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// A null root and a false attach give a detached root view that the caller must add to a
		// hierarchy.
		return ViewDataBinding.<ViewCameraSettingBinding>inflateInternal(inflater, R.layout.view_camera_setting, null, false, component);
	}
	public static ViewCameraSettingBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ViewCameraSettingBinding bind(@NonNull View view, @Nullable Object component) {
		// The layout id selects the binding for this view before the cast narrows it.
		return (ViewCameraSettingBinding)bind(component, view, R.layout.view_camera_setting);
	}
}
