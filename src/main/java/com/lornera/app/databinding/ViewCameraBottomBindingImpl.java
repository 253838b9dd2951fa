/*
 * Keeps the camera screen's bottom bar in step with an OcrCameraViewModel. Each observable the
 * view model exposes is registered under a local field id from 0 to 11, and a change to any of
 * them sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits. It re-reads only the observables whose bit, or the vm or full-rebind bit, is set,
 * derives visibility, enabled state, background and text, and applies them to the views. Clicks on
 * imageBackUp reach _internalCallbackOnClick through a ClickCallback and are forwarded to the view
 * model.
 */
package com.lornera.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickCallback;

import com.lornera.app.R;
import com.lornera.app.utils.BindingAdaptersKt;
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel;
import com.lornera.common.bean.ImgBoxDetection;

/**
 * Implements ClickCallback.Listener so that the one click listener built in the constructor can
 * route clicks back into this binding by source id.
 */
public class ViewCameraBottomBindingImpl extends ViewCameraBottomBinding implements ClickCallback.Listener {

    /**
     * No layouts are included, so there are no child bindings to map here or to check in
     * hasPendingBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the two views that have ids but no bound expressions slots 9 and 10 of the array
     * filled by mapBindings; slots 0 to 8 hold the bound views, as the casts in the private
     * constructor show.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created once in the constructor with source id 1 and attached to imageBackUp only on a full
     * rebind; it reads the current vm at click time, so setVm need not replace it.
     */
    @Nullable
    private final View.OnClickListener mCallback26;
    /* dirty flags
        0x1 .. 0x800: vm observables, one bit per local field id 0..11
        0x1000: vm
        0x2000: full rebind
        0x4000 / 0x8000: choice of the take picture button background
    */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_temp, 9);
        sViewsWithIds.put(R.id.view_camera_bottom_container_wrapper, 10);
    }

    public ViewCameraBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array, indices 0 to 10, which
        // the private constructor casts to the individual view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ViewCameraBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 here is the number of observable slots, local field ids 0 to 11, used by
        // updateRegistration and onFieldChange; it is separate from the 11 view slots.
        super(bindingComponent, root, 12
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[10]
        );
        // Clears the tags that mapBindings used to locate these views, so the views stop carrying
        // them once they are mapped.
        this.imageBackUp.setTag(null);
        this.imageOpenFile.setTag(null);
        this.imageOpenGalleryLeft.setTag(null);
        this.imageOpenGalleryRight.setTag(null);
        this.imageTakePic.setTag(null);
        this.imageTypePoint.setTag(null);
        this.layoutBottom.setTag(null);
        this.rvTypePoint.setTag(null);
        this.tvTypePoint.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later, for
        // example by DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback26 = new ClickCallback(this, 1);
        // Must come after mCallback26 is assigned, because the full-rebind bit set here makes the
        // first executeBindings attach that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. No work is lost, because every mask
            // tested in executeBindings includes 0x2000, so every view is recomputed.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including an observable or vm bit that arrived after
            // the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than vm's, so the caller can tell the variable
        // was not taken here.
        boolean variableSet = true;
        // 1 is the variable id of vm
        if (1 == variableId) {
            setVm((com.lornera.app.views.camera.viewmodel.OcrCameraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.lornera.app.views.camera.viewmodel.OcrCameraViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Every observable mask in executeBindings includes 0x1000, so a new view model, or
            // null, makes each block fetch its observable again and move its registration over.
            mDirtyFlags |= 0x1000L;
        }
        // Informs listeners on this binding's vm property; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change from the observable registered under localFieldId to its handler. The ids
        // match the updateRegistration calls in executeBindings, and a true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVmTakePictureObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmTakePictureMakingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmHideCustomLeftBottomViewObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVmTakePictureEnableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeVmHideRvSwitchTakeModelObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeVmOpenGalleryEnableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeVmSourceTypeObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 7:
                return onChangeVmHideCustomLeftImportFileBottomViewObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8:
                return onChangeVmPurposeCollectMode((androidx.databinding.ObservableInt) object, fieldId);
            case 9:
                return onChangeVmImgBoxDetectionsObservable((androidx.databinding.ObservableArrayList<ImgBoxDetection>) object, fieldId);
            case 10:
                return onChangeVmTakeTypeTextObservable((androidx.databinding.ObservableInt) object, fieldId);
            case 11:
                return onChangeVmCardMaskTypeObservable((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 marks a change of the whole value; any other field id is ignored, and false means
     * no rebind. Each handler below follows this pattern and sets 1 shifted left by its local
     * field id, so id 6 sets 0x40 and id 11 sets 0x800.
     */
    private boolean onChangeVmTakePictureObservable(androidx.databinding.ObservableBoolean VmTakePictureObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTakePictureMakingObservable(androidx.databinding.ObservableBoolean VmTakePictureMakingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHideCustomLeftBottomViewObservable(androidx.databinding.ObservableBoolean VmHideCustomLeftBottomViewObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTakePictureEnableObservable(androidx.databinding.ObservableBoolean VmTakePictureEnableObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHideRvSwitchTakeModelObservable(androidx.databinding.ObservableBoolean VmHideRvSwitchTakeModelObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOpenGalleryEnableObservable(androidx.databinding.ObservableBoolean VmOpenGalleryEnableObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSourceTypeObservable(androidx.databinding.ObservableInt VmSourceTypeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmHideCustomLeftImportFileBottomViewObservable(androidx.databinding.ObservableBoolean VmHideCustomLeftImportFileBottomViewObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPurposeCollectMode(androidx.databinding.ObservableInt VmPurposeCollectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change to the detection list sets 0x200, which makes executeBindings re-read the list size
     * and recompute imageOpenGalleryRight.
     */
    private boolean onChangeVmImgBoxDetectionsObservable(androidx.databinding.ObservableArrayList<ImgBoxDetection> VmImgBoxDetectionsObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTakeTypeTextObservable(androidx.databinding.ObservableInt VmTakeTypeTextObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmCardMaskTypeObservable(androidx.databinding.ObservableInt VmCardMaskTypeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean vmTakePictureObservable = null;
        ObservableBoolean vmTakePictureMakingObservable = null;
        ObservableBoolean vmTakePictureEnableObservable = null;
        ObservableBoolean vmHideCustomLeftBottomViewObservable = null;
        ObservableBoolean vmHideRvSwitchTakeModelObservable = null;
        ObservableBoolean vmOpenGalleryEnableObservable = null;
        ObservableInt vmSourceTypeObservable = null;
        ObservableBoolean vmHideCustomLeftImportFileBottomViewObservable = null;
        ObservableInt vmPurposeCollectMode = null;
        ObservableInt vmCardMaskTypeObservable = null;
        ObservableArrayList<ImgBoxDetection> vmImgBoxDetectionsObservable = null;
        ObservableInt vmTakeTypeTextObservable = null;

        boolean vmTakePictureObservableGet = false;
        boolean vmTakePictureMakingObservableGet = false;
        boolean vmTakePictureEnableObservableGet = false;
        boolean takePictureReady = false;
        Drawable imageTakePicBackground = null;
        boolean vmHideCustomLeftBottomViewObservableGet = false;
        boolean imageOpenGalleryLeftVisible = false;
        boolean vmHideRvSwitchTakeModelObservableGet = false;
        boolean rvTypePointVisible = false;
        boolean vmOpenGalleryEnableObservableGet = false;
        int vmSourceTypeObservableGet = 0;
        boolean sourceTypeNot8 = false;
        boolean sourceTypeNot3 = false;
        boolean vmHideCustomLeftImportFileBottomViewObservableGet = false;
        boolean imageOpenFileVisible = false;
        int vmPurposeCollectModeGet = 0;
        int vmCardMaskTypeObservableGet = 0;
        boolean purposeCollectModeIs4000 = false;
        boolean cardMaskTypeSet = false;
        boolean imageBackUpVisible = false;
        boolean imageTypePointVisible = false;
        int vmImgBoxDetectionsObservableSize = 0;
        boolean imageOpenGalleryRightVisible = false;
        int vmTakeTypeTextObservableGet = 0;
        // vm is read once. When it is null, every observable and value below keeps its default of
        // null, false or 0; imageTakePic then gets false from setVisibleOrGone and
        // imageOpenGalleryLeft gets true.
        OcrCameraViewModel vm = mVm;

        // 0x3fff covers bits 0x1 through 0x2000; the two background-choice bits lie outside it.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each block runs when its observable's bit, the vm bit 0x1000 or the full-rebind bit
            // 0x2000 is set, for example 0x3001 for takePicture at local id 0.
            if ((dirtyFlags & 0x3001L) != 0) {
                if (vm != null) {
                    vmTakePictureObservable = vm.getTakePictureObservable();
                }
                // Registration is redone even when only the value changed, so the listener follows
                // whatever observable the current vm returns; a null observable leaves slot 0 with
                // no listener.
                updateRegistration(0, vmTakePictureObservable);

                if (vmTakePictureObservable != null) {
                    vmTakePictureObservableGet = vmTakePictureObservable.get();
                }
            }
            // The making and enable observables share a block because both feed the take-picture
            // background.
            if ((dirtyFlags & 0x300aL) != 0) {
                if (vm != null) {
                    vmTakePictureMakingObservable = vm.getTakePictureMakingObservable();
                    vmTakePictureEnableObservable = vm.getTakePictureEnableObservable();
                }
                updateRegistration(1, vmTakePictureMakingObservable);
                updateRegistration(3, vmTakePictureEnableObservable);

                if (vmTakePictureMakingObservable != null) {
                    vmTakePictureMakingObservableGet = vmTakePictureMakingObservable.get();
                }
                if (vmTakePictureEnableObservable != null) {
                    vmTakePictureEnableObservableGet = vmTakePictureEnableObservable.get();
                }

                // (!vm.takePictureMakingObservable.get()) & (vm.takePictureEnableObservable.get())
                takePictureReady = !vmTakePictureMakingObservableGet & vmTakePictureEnableObservableGet;
                // Records which background was chosen: 0x8000 when ready, 0x4000 otherwise.
                if ((dirtyFlags & 0x300aL) != 0) {
                    if (takePictureReady) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // Example: making false and enable true give takePictureReady true and the
                // selector_take_picture_button drawable; making true, or enable false, gives
                // ic_camera_take_picture_1.
                imageTakePicBackground = AppCompatResources.getDrawable(imageTakePic.getContext(),
                        takePictureReady ? R.drawable.selector_take_picture_button : R.drawable.ic_camera_take_picture_1);
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                if (vm != null) {
                    vmHideCustomLeftBottomViewObservable = vm.getHideCustomLeftBottomViewObservable();
                }
                updateRegistration(2, vmHideCustomLeftBottomViewObservable);

                if (vmHideCustomLeftBottomViewObservable != null) {
                    vmHideCustomLeftBottomViewObservableGet = vmHideCustomLeftBottomViewObservable.get();
                }

                // Inverted: a true hide flag passes false to setVisibleOrGone for
                // imageOpenGalleryLeft.
                imageOpenGalleryLeftVisible = !vmHideCustomLeftBottomViewObservableGet;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                if (vm != null) {
                    vmHideRvSwitchTakeModelObservable = vm.getHideRvSwitchTakeModelObservable();
                }
                updateRegistration(4, vmHideRvSwitchTakeModelObservable);

                if (vmHideRvSwitchTakeModelObservable != null) {
                    vmHideRvSwitchTakeModelObservableGet = vmHideRvSwitchTakeModelObservable.get();
                }

                // Inverted for rvTypePoint, while tvTypePoint below gets the raw flag, so the two
                // views always receive opposite values.
                rvTypePointVisible = !vmHideRvSwitchTakeModelObservableGet;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                if (vm != null) {
                    vmOpenGalleryEnableObservable = vm.getOpenGalleryEnableObservable();
                }
                updateRegistration(5, vmOpenGalleryEnableObservable);

                if (vmOpenGalleryEnableObservable != null) {
                    vmOpenGalleryEnableObservableGet = vmOpenGalleryEnableObservable.get();
                }
            }
            // 0x3940 also holds the purpose bit 0x100 and the card mask bit 0x800, so the source
            // type is re-read whenever imageBackUpVisible must be recomputed, since that result
            // needs all three.
            if ((dirtyFlags & 0x3940L) != 0) {
                if (vm != null) {
                    vmSourceTypeObservable = vm.getSourceTypeObservable();
                }
                updateRegistration(6, vmSourceTypeObservable);

                if (vmSourceTypeObservable != null) {
                    vmSourceTypeObservableGet = vmSourceTypeObservable.get();
                }

                sourceTypeNot8 = vmSourceTypeObservableGet != 8;
                sourceTypeNot3 = vmSourceTypeObservableGet != 3;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                if (vm != null) {
                    vmHideCustomLeftImportFileBottomViewObservable = vm.getHideCustomLeftImportFileBottomViewObservable();
                }
                updateRegistration(7, vmHideCustomLeftImportFileBottomViewObservable);

                if (vmHideCustomLeftImportFileBottomViewObservable != null) {
                    vmHideCustomLeftImportFileBottomViewObservableGet = vmHideCustomLeftImportFileBottomViewObservable.get();
                }

                imageOpenFileVisible = !vmHideCustomLeftImportFileBottomViewObservableGet;
            }
            // 0x3b40 adds the detections bit 0x200 to 0x3940, so purpose and card mask are re-read
            // even when only the list changed, because imageOpenGalleryRightVisible needs them.
            if ((dirtyFlags & 0x3b40L) != 0) {
                if (vm != null) {
                    vmPurposeCollectMode = vm.getPurposeCollectMode();
                    vmCardMaskTypeObservable = vm.getCardMaskTypeObservable();
                }
                updateRegistration(8, vmPurposeCollectMode);
                updateRegistration(11, vmCardMaskTypeObservable);

                if (vmPurposeCollectMode != null) {
                    vmPurposeCollectModeGet = vmPurposeCollectMode.get();
                }
                if (vmCardMaskTypeObservable != null) {
                    vmCardMaskTypeObservableGet = vmCardMaskTypeObservable.get();
                }

                purposeCollectModeIs4000 = vmPurposeCollectModeGet == 4000;
                cardMaskTypeSet = vmCardMaskTypeObservableGet != 0;
                if ((dirtyFlags & 0x3940L) != 0) {
                    // Guarded by 0x3940 because sourceTypeNot3 and sourceTypeNot8 are only current
                    // when the source-type block ran. Example: source type 5, card mask type 2 and
                    // purpose mode 4000 give true; source type 3 or 8, mask type 0, or any other
                    // purpose mode gives false.
                    imageBackUpVisible = sourceTypeNot3 & cardMaskTypeSet & sourceTypeNot8 & purposeCollectModeIs4000;
                }
                // True only when the purpose, vm or full-rebind bit is set and the mode is not
                // 6000. When only the card mask or the list changed it comes out false, but it is
                // not applied, because the apply step tests 0x3100.
                imageTypePointVisible = (dirtyFlags & 0x3100L) != 0 && vmPurposeCollectModeGet != 6000;
            }
            // Every bit in 0x3b00 is also in 0x3b40, so the cardMaskTypeSet and
            // purposeCollectModeIs4000 used here have just been computed.
            if ((dirtyFlags & 0x3b00L) != 0) {
                if (vm != null) {
                    vmImgBoxDetectionsObservable = vm.getImgBoxDetectionsObservable();
                }
                updateRegistration(9, vmImgBoxDetectionsObservable);

                if (vmImgBoxDetectionsObservable != null) {
                    vmImgBoxDetectionsObservableSize = vmImgBoxDetectionsObservable.size();
                }

                // Example: mask type 1, an empty list and mode 4000 give true; one detection makes
                // the size 1 and the result false. The == binds tighter than &, so the size test
                // acts as a single operand.
                imageOpenGalleryRightVisible = cardMaskTypeSet & vmImgBoxDetectionsObservableSize == 0 & purposeCollectModeIs4000;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                if (vm != null) {
                    vmTakeTypeTextObservable = vm.getTakeTypeTextObservable();
                }
                updateRegistration(10, vmTakeTypeTextObservable);

                if (vmTakeTypeTextObservable != null) {
                    vmTakeTypeTextObservableGet = vmTakeTypeTextObservable.get();
                }
            }
        }
        // Each apply step below tests the same mask as the block that computed its value, so a
        // view is touched only when its inputs may have changed.
        if ((dirtyFlags & 0x3940L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageBackUp, imageBackUpVisible);
        }
        // Only the full-rebind bit attaches the listener; setVm does not reattach it because the
        // callback reads mVm on each click.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.imageBackUp.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageOpenFile, imageOpenFileVisible);
        }
        // One enable flag drives both clickable and enabled on all three file and gallery views
        // together.
        if ((dirtyFlags & 0x3020L) != 0) {
            this.imageOpenFile.setClickable(vmOpenGalleryEnableObservableGet);
            this.imageOpenFile.setEnabled(vmOpenGalleryEnableObservableGet);
            this.imageOpenGalleryLeft.setClickable(vmOpenGalleryEnableObservableGet);
            this.imageOpenGalleryLeft.setEnabled(vmOpenGalleryEnableObservableGet);
            this.imageOpenGalleryRight.setClickable(vmOpenGalleryEnableObservableGet);
            this.imageOpenGalleryRight.setEnabled(vmOpenGalleryEnableObservableGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageOpenGalleryLeft, imageOpenGalleryLeftVisible);
        }
        if ((dirtyFlags & 0x3b00L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageOpenGalleryRight, imageOpenGalleryRightVisible);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageTakePic, vmTakePictureObservableGet);
        }
        if ((dirtyFlags & 0x300aL) != 0) {
            ViewBindingAdapter.setBackground(this.imageTakePic, imageTakePicBackground);
        }
        // The enable flag also gates clicks on the button directly, on top of feeding the
        // background choice; this step only needs that flag's own bit, 0x8.
        if ((dirtyFlags & 0x3008L) != 0) {
            this.imageTakePic.setClickable(vmTakePictureEnableObservableGet);
            this.imageTakePic.setEnabled(vmTakePictureEnableObservableGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imageTypePoint, imageTypePointVisible);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.rvTypePoint, rvTypePointVisible);
            // Gets the raw hide flag, which is the opposite of the value rvTypePoint receives.
            BindingAdaptersKt.setVisibleOrGone(this.tvTypePoint, vmHideRvSwitchTakeModelObservableGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // The int goes through TextView.setText(int), so it is taken as a string resource id
            // and not shown as a number.
            this.tvTypePoint.setText(vmTakeTypeTextObservableGet);
        }
    }

    /**
     * sourceId is not tested because mCallback26, with id 1, is the only callback this binding
     * creates.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lornera.app.views.camera.viewmodel.OcrCameraViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // vm is copied to a local first, so a setVm call on another thread cannot null it between
        // the check and the call; with a null vm the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.exitCardTakeMode();
        }
    }
}
