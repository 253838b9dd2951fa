package com.lornera.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lornera.app.R;

/**
 * Binding for the item_long_graph_vip_water_display layout; it holds the views with ids and
 * has no variables to bind.
 *
 * @see ViewDataBinding
 */
public class ItemLongGraphVipWaterDisplayBindingImpl extends ItemLongGraphVipWaterDisplayBinding  {

    /**
     * The layout includes no other layouts, so there is nothing to map for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 1 to 10
     * are the id'd views; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
            // For example, R.id.delete goes to slot 6, which the constructor below casts to
            // ImageView and passes as the superclass's delete field.
            sViewsWithIds.put(R.id.root, 1);
            sViewsWithIds.put(R.id.img, 2);
            sViewsWithIds.put(R.id.vipLy, 3);
            sViewsWithIds.put(R.id.deleteLy, 4);
            sViewsWithIds.put(R.id.vipImg, 5);
            sViewsWithIds.put(R.id.delete, 6);
            sViewsWithIds.put(R.id.vipOverseaLy, 7);
            sViewsWithIds.put(R.id.deleteOverseaLy, 8);
            sViewsWithIds.put(R.id.vipOverseaImg, 9);
            sViewsWithIds.put(R.id.deleteOversea, 10);
    }

    /**
     * The layout root held at slot 0; it is kept separately because the superclass has no field
     * for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemLongGraphVipWaterDisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 11 slots: the root plus the ten
        // ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemLongGraphVipWaterDisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass constructor's parameter order. The 0 means no
        // observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it, then setRootTag stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because the layout has no variables. requestRebind
                // then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is set, including the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId without storing anything, since no variable of this
            // layout is assigned a view.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable change concerns this binding, so no rebind is ever
        // requested from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the dirty flags are cleared, because no view properties are bound to
            // expressions.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending until the first executeBindings;
     * access is guarded by synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
