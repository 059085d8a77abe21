/*
 * Supplies NativeAdBinding's nine views from the inflated ad layout but binds no data. Its dirty
 * mask only tracks whether a first pass is pending, and executeBindings just clears it. Every
 * child view is found by id through sViewsWithIds, and the root sits in slot 0.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public class NativeAdBindingImpl extends NativeAdBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 are filled by id lookup. These slots must match the casts in the
        // constructor; for example, slot 5 is cast to MediaView and passed as nativeAdMedia.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_icon, 1);
        sViewsWithIds.put(R.id.native_ad_title, 2);
        sViewsWithIds.put(R.id.native_ad_sponsored_label, 3);
        sViewsWithIds.put(R.id.ad_choices_container, 4);
        sViewsWithIds.put(R.id.native_ad_media, 5);
        sViewsWithIds.put(R.id.native_ad_social_context, 6);
        sViewsWithIds.put(R.id.native_ad_body, 7);
        sViewsWithIds.put(R.id.native_ad_call_to_action, 8);
    }

    public NativeAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the eight ids above plus slot 0 for the root LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[7]
                , (android.widget.Button) bindings[8]
                , (com.facebook.ads.MediaView) bindings[1]
                , (com.facebook.ads.MediaView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Only the root's tag is cleared, because the children were mapped by id.
        this.nativeAdLayout.setTag(null);
        setRootTag(root);
        // Sets the single pending bit and requests a first pass, so hasPendingBindings reports
        // true until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. Any non-zero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // the layout has no bound expressions; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
