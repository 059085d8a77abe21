/*
 * The thirteen views of the layout are found by id and handed to the superclass in slot order.
 * With no variables and no observed fields, every binding method does nothing beyond managing the
 * dirty flag. The flag starts at all ones, the constructor sets it to 1 through invalidateAll, and
 * executeBindings clears it. hasPendingBindings is therefore true only until the first pass.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

/**
 * Binds more_screen_layout, the drawer's menu. The layout declares no variables, so binding only
 * clears the dirty flag.
 */
public class MoreScreenLayoutBindingImpl extends MoreScreenLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelOne, 1);
        sViewsWithIds.put(R.id.icon_one, 2);
        sViewsWithIds.put(R.id.item_layout, 3);
        sViewsWithIds.put(R.id.iconTwo, 4);
        sViewsWithIds.put(R.id.labelTwo, 5);
        sViewsWithIds.put(R.id.icon_three, 6);
        sViewsWithIds.put(R.id.iconFour, 7);
        sViewsWithIds.put(R.id.labelThree, 8);
        sViewsWithIds.put(R.id.iconFive, 9);
        sViewsWithIds.put(R.id.iconSix, 10);
        sViewsWithIds.put(R.id.labelFour, 11);
        sViewsWithIds.put(R.id.iconSeven, 12);
        sViewsWithIds.put(R.id.labelFive, 13);
    }

    /**
     * Only zero versus non-zero matters here, because no bit selects a binding.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MoreScreenLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot (13), so every id in the table has a place in the
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public MoreScreenLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed fields. Each bindings[n] follows sViewsWithIds; for example,
        // bindings[3] is item_layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag was cleared on the line above; this call then links the root to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so any setVariable call reports that nothing was applied.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
