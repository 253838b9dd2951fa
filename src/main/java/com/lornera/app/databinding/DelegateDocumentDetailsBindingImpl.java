/*
 * Ties the document details layout to its view model and turns five button taps into view model
 * calls. The static tables tell mapBindings which slot of a 39-entry array each view fills, and
 * which slot receives the included login hint layout. The constructor casts those slots into the
 * superclass fields and builds numbered click callbacks, which all lead back to
 * _internalCallbackOnClick. mDirtyFlags is shared state guarded by synchronized(this).
 * invalidateAll, setVm and changes in the included binding set its bits. executeBindings reads and
 * clears the bits in one step, attaches the listeners when the full-rebind bit is set, and always
 * runs the included binding.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lornera.app.R;

import callback.ClickCallback;

public class DelegateDocumentDetailsBindingImpl extends DelegateDocumentDetailsBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 39 is the length of the bindings array. It must equal the count passed to
        // mapBindings in the public constructor and exceed the highest slot used, 38.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        // Layout index 0, the root, holds one include: view_login_hint, whose binding goes into
        // slot 6.
        sIncludes.setIncludes(0
                , new String[] {"view_login_hint"}
                , new int[] {6}
                , new int[] {R.layout.view_login_hint});
        // Maps each id to its slot in the bindings array, so R.id.bottom lands in bindings[10].
        // Slots 0 to 6 are not listed: the root, the five bound buttons and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv, 7);
        sViewsWithIds.put(R.id.cl_identify, 8);
        sViewsWithIds.put(R.id.identify, 9);
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.img_add, 11);
        sViewsWithIds.put(R.id.tv_add, 12);
        sViewsWithIds.put(R.id.v_add, 13);
        sViewsWithIds.put(R.id.btn_image_handle, 14);
        sViewsWithIds.put(R.id.img_handle, 15);
        sViewsWithIds.put(R.id.tv_image_handle, 16);
        sViewsWithIds.put(R.id.v_image_handle, 17);
        sViewsWithIds.put(R.id.img_split, 18);
        sViewsWithIds.put(R.id.tv_split, 19);
        sViewsWithIds.put(R.id.v_split, 20);
        sViewsWithIds.put(R.id.img_share, 21);
        sViewsWithIds.put(R.id.tv_share, 22);
        sViewsWithIds.put(R.id.v_share, 23);
        sViewsWithIds.put(R.id.btn_signature, 24);
        sViewsWithIds.put(R.id.iv_signature, 25);
        sViewsWithIds.put(R.id.v_signature, 26);
        sViewsWithIds.put(R.id.btn_edit_pdf, 27);
        sViewsWithIds.put(R.id.img_edit_pdf, 28);
        sViewsWithIds.put(R.id.tv_edit_pdf, 29);
        sViewsWithIds.put(R.id.v_edit_pdf, 30);
        sViewsWithIds.put(R.id.img_del, 31);
        sViewsWithIds.put(R.id.tv_del, 32);
        sViewsWithIds.put(R.id.v_del, 33);
        sViewsWithIds.put(R.id.moreLy, 34);
        sViewsWithIds.put(R.id.img_more, 35);
        sViewsWithIds.put(R.id.tv_more, 36);
        sViewsWithIds.put(R.id.more_update_red_point, 37);
        // Slot 38 is the highest index, which is why the array length is 39.
        sViewsWithIds.put(R.id.bottom_yy, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each callback field carries a source id that does not follow its name suffix: 16 is id 1, 17
     * is 2, 18 is 3, 19 is 4 and 20 is 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Finds every mapped view under root once, then hands the filled array to the private
     * constructor.
     */
    public DelegateDocumentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private DelegateDocumentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; the included binding is the only one,
        // field 0 in onFieldChange. The casts must follow the superclass constructor's parameter
        // order, and each index must match the slot tables above.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.lornera.app.vip.widget.VipTagConstraintLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.lornera.app.vip.widget.VipTagConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (com.lornera.app.vip.widget.VipTagConstraintLayout) bindings[8]
            , (soup.neumorphism.NeumorphImageButton) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (com.lornera.app.databinding.ViewLoginHintBinding) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[20]
            );
        // The bound buttons had tags used while mapping; these are reset to null once the views
        // are captured.
        this.btnAdd.setTag(null);
        this.btnDel.setTag(null);
        this.btnMore.setTag(null);
        this.btnShare.setTag(null);
        this.btnSplit.setTag(null);
        // Makes this binding the container of the login hint binding, so the two are managed
        // together.
        setContainedBinding(this.includeLoginHint);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ClickCallback(this, 2);
        mCallback19 = new ClickCallback(this, 4);
        mCallback20 = new ClickCallback(this, 5);
        mCallback16 = new ClickCallback(this, 1);
        mCallback18 = new ClickCallback(this, 3);
        // Sets the full-rebind bit, so the first executeBindings attaches all five click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not ORed, so any pending 0x1 or 0x2 bit is replaced
                // by 0x4. That bit already covers all the work executeBindings does apart from the
                // include, which is invalidated on the next line.
                mDirtyFlags = 0x4L;
        }
        // The included layout keeps its own dirty flags, so it needs its own invalidation.
        includeLoginHint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit, or if the included binding has
        // pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLoginHint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the only one this layout accepts. Any other id returns false and leaves
        // the binding unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel Vm) {
        // No bound expression reads vm, so bit 0x2 only schedules a pass. Taps use the new vm
        // because the click handler reads mVm when the tap happens.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of variable id 1, the same id setVariable maps to setVm.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the include, so both layouts follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeLoginHint.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, the only observed field counted in the
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeLoginHint((com.lornera.app.databinding.ViewLoginHintBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeLoginHint(com.lornera.app.databinding.ViewLoginHintBinding IncludeLoginHint, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true to request a rebind; any other field id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by another thread during this
            // pass stay set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when bit 0x4 is set, which happens through invalidateAll. A
        // setVm alone, bit 0x2, does not reattach them, and that is harmless because the callback
        // objects never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAdd.setOnClickListener(mCallback16);
            this.btnDel.setOnClickListener(mCallback19);
            this.btnMore.setOnClickListener(mCallback20);
            this.btnShare.setOnClickListener(mCallback18);
            this.btnSplit.setOnClickListener(mCallback17);
        }
        // The include runs on every pass, whichever bits were set.
        executeBindingsOn(includeLoginHint);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.splitDoc();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.deletePage();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openMore();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.addPage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openShare();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeLoginHint
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
