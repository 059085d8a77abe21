/*
 * The two ad containers are found by id and stored in final fields typed as the views that
 * AdManager's bindFacebook and bindAdmob accept. The class runs the same dirty-flag cycle as the
 * other bindings, with nothing to bind. hasPendingBindings is true only from construction until
 * the first executeBindings.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds native_ad_layout, the native ad slot of the channel list: one container for an Audience
 * Network ad and one for an AdMob ad. The layout declares no variables.
 */
public class NativeAdLayoutBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facebookAdLayout, 1);
        sViewsWithIds.put(R.id.admobAdView, 2);
    }

    /**
     * mapBindings finds this view by id. Construction fails with a cast error if the view with
     * that id is of another type.
     */
    @NonNull
    public final NativeAdLayout facebookAdLayout;

    @NonNull
    public final NativeAdView admobAdView;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public NativeAdLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is one more than the highest slot (2), so both ids have a place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NativeAdLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The class extends ViewDataBinding directly with no observed fields, so its views are
        // assigned here rather than passed to a superclass.
        super(bindingComponent, root, 0);
        this.facebookAdLayout = (NativeAdLayout) bindings[1];
        this.admobAdView = (NativeAdView) bindings[2];
        ((View) bindings[0]).setTag(null);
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to apply; clearing the flag makes hasPendingBindings false after the first
            // pass.
            mDirtyFlags = 0;
        }
    }
}
