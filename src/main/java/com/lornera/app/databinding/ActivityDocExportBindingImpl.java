/*
 * Connects the export screen's layout to code. The id map below tells mapBindings which array slot
 * each view with an id lands in, and the constructor hands those views to the parent binding. A
 * single dirty bit drives every rebind. On a rebind, the result of BuildInfo.isSpecialBuild() is
 * passed to setVisibleOrGone for two views, mboundView1 and verBody, so both follow the same flag.
 * The constructor's invalidateAll sets that bit, which is what gives the first executeBindings
 * work to do.
 */
package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornera.app.R;

public class ActivityDocExportBindingImpl extends ActivityDocExportBinding {

    /**
     * No included layouts are mapped for this screen, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 to 2 are not listed here;
        // they hold the root, mboundView1 and verBody, the three views whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.layout_selectdirectory, 4);
        sViewsWithIds.put(R.id.tv_selectdirectory, 5);
        sViewsWithIds.put(R.id.img_selectdirectory, 6);
        sViewsWithIds.put(R.id.layout_card_folder, 7);
        sViewsWithIds.put(R.id.card_folder_ly, 8);
        sViewsWithIds.put(R.id.card_folder_cb, 9);
        sViewsWithIds.put(R.id.card_folder_tv, 10);
        sViewsWithIds.put(R.id.card_folder_explain_img, 11);
        sViewsWithIds.put(R.id.layout_traceless, 12);
        sViewsWithIds.put(R.id.traceless_ly, 13);
        sViewsWithIds.put(R.id.traceless_cb, 14);
        sViewsWithIds.put(R.id.traceless_tv, 15);
        sViewsWithIds.put(R.id.btn_complete, 16);
        sViewsWithIds.put(R.id.pic, 17);
        sViewsWithIds.put(R.id.picnum, 18);
        sViewsWithIds.put(R.id.ly_traceless_control, 19);
        sViewsWithIds.put(R.id.tv_traceless_control, 20);
        sViewsWithIds.put(R.id.question_mark, 21);
        sViewsWithIds.put(R.id.tv_traceless_control_close, 22);
        sViewsWithIds.put(R.id.ver_ry, 23);
        sViewsWithIds.put(R.id.ver_iv, 24);
        sViewsWithIds.put(R.id.ll_content, 25);
        sViewsWithIds.put(R.id.ver_tv, 26);
        sViewsWithIds.put(R.id.ver_tv1, 27);
        sViewsWithIds.put(R.id.loading, 28);
        sViewsWithIds.put(R.id.ver_tv2, 29);
        sViewsWithIds.put(R.id.ly_open_gallery, 30);
        sViewsWithIds.put(R.id.permission_purpose, 31);
    }
    /**
     * Bit 0 is the only flag ever read. Starting at -1 marks the binding pending until
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    /**
     * 32 is the slot count, one more than the highest index (31) in sViewsWithIds.
     */
    public ActivityDocExportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the parent expects. The arguments must follow the parent
     * constructor's parameter order, not the slot numbers. The 0 is the count of observed fields,
     * which is why onFieldChange has nothing to handle.
     */
    private ActivityDocExportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (soup.neumorphism.NeumorphButton) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.lornera.common.views.components.CommonPermissionPurpose) bindings[31]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (com.lornera.common.views.components.CommonActionBar) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.lornera.app.vip.widget.VipTagConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags on the three views indexed without an id are cleared once captured, and setRootTag
        // then links the root back to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.verBody.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings applies the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the same lock that executeBindings uses, so a request cannot be
        // lost between its read and its reset.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until an executeBindings call zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any id and value gives true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a request made during the work
        // below sets a fresh bit that survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean specialBuild = false;
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: after invalidateAll, dirtyFlags is 0x1, so isSpecialBuild() is read once
            // and its result feeds both views. With flags at 0, nothing is read and both views
            // keep their current state.
            specialBuild = com.lornera.common.app.BuildInfo.isSpecialBuild();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.mboundView1, specialBuild);
            com.lornera.app.utils.BindingAdaptersKt.setVisibleOrGone(this.verBody, specialBuild);
        }
    }
}
