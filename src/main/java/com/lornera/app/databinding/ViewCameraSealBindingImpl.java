/*
 * Keeps roundSeal's visibility and tvTakeTips' text in step with an OcrCameraViewModel. Setting
 * vm, or a change in either of its two observables, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits under the lock and re-reads only the
 * values whose bits are set. It re-registers listeners and applies the values through
 * BindingAdaptersKt.
 */
package com.lornera.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.app.views.views.RoundRectCoverView;

public class ViewCameraSealBindingImpl extends ViewCameraSealBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	public ViewCameraSealBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects the three views into an array in the order the private constructor
		// casts them; there are no includes and no id-only views, hence the two null tables.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private ViewCameraSealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 2 is the number of observable slots: 0 for showSealObservable and 1 for
		// sealTipsObservable.
		super(bindingComponent, root, 2
			, (RelativeLayout) bindings[0]
			, (RoundRectCoverView) bindings[1]
			, (TextView) bindings[2]
			);
		this.round.setTag(null);
		this.roundSeal.setTag(null);
		this.tvTakeTips.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns rather than ORs in 0x8; that bit lies inside both masks used in
				// executeBindings, so the next pass refreshes everything.
				mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 1 is the id of the vm variable
		if (1 == variableId) {
			setVm((OcrCameraViewModel) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	@Override
	public void setVm(@Nullable OcrCameraViewModel Vm) {
		this.mVm = Vm;
		synchronized(this) {
			// Bit 0x4 is in both masks, so replacing vm re-reads both observables from the new
			// model.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeVmShowSealObservable((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeVmSealTipsObservable((ObservableInt) object, fieldId);
		}
		return false;
	}
	private boolean onChangeVmShowSealObservable(ObservableBoolean VmShowSealObservable, int fieldId) {
		// An observable's own value change is reported with field id 0; other ids are ignored and
		// leave the flags alone.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeVmSealTipsObservable(ObservableInt VmSealTipsObservable, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Copying and clearing under the lock means a change that arrives later in this pass
			// sets fresh bits and gets its own rebind.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ObservableBoolean vmShowSealObservable = null;
		boolean vmShowSealObservableGet = false;
		OcrCameraViewModel vm = mVm;
		int vmSealTipsObservableGet = 0;
		ObservableInt vmSealTipsObservable = null;

		if ((dirtyFlags & 0xfL) != 0) {


			// 0xd is 0x1|0x4|0x8, so a tips-only change skips this: dirty 0x2 gives 0x2 & 0xd = 0
			// but 0x2 & 0xe = 2.
			if ((dirtyFlags & 0xdL) != 0) {

				if (vm != null) {
					// read vm.showSealObservable
					vmShowSealObservable = vm.getShowSealObservable();
				}
				// Registering null when vm or the observable is absent drops the listener in slot
				// 0, so a previous model's observable no longer triggers rebinds.
				updateRegistration(0, vmShowSealObservable);


				if (vmShowSealObservable != null) {
					// read vm.showSealObservable.get()
					vmShowSealObservableGet = vmShowSealObservable.get();
				}
			}
			if ((dirtyFlags & 0xeL) != 0) {

				if (vm != null) {
					// read vm.sealTipsObservable
					vmSealTipsObservable = vm.getSealTipsObservable();
				}
				updateRegistration(1, vmSealTipsObservable);


				if (vmSealTipsObservable != null) {
					// read vm.sealTipsObservable.get()
					vmSealTipsObservableGet = vmSealTipsObservable.get();
				}
			}
		}
		if ((dirtyFlags & 0xdL) != 0) {

			BindingAdaptersKt.setVisibleOrGone(this.roundSeal, vmShowSealObservableGet);
		}
		if ((dirtyFlags & 0xeL) != 0) {

			BindingAdaptersKt.setTextResId(this.tvTakeTips, vmSealTipsObservableGet);
		}
	}
	/**
	 * Starts with every bit set; invalidateAll at the end of the constructor replaces it with 0x8.
	 */
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): vm.showSealObservable
		flag 1 (0x2L): vm.sealTipsObservable
		flag 2 (0x4L): vm
		flag 3 (0x8L): null
	flag mapping end*/
}
