/*
 * Concrete binding for activity_splash. The constructor maps the root into an 11-slot array using
 * viewsWithIds, casts each slot to its view type and hands it to AbstractActivitySplashBinding.
 * The root ConstraintLayout is kept here. There are no variables or observed fields. dirtyFlags
 * only records whether invalidateAll has requested a rebind that executeBindings has not yet run.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dream.iptv.livefootballtv.R;

public class ActivitySplashBinding extends AbstractActivitySplashBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Ids take slots 1 to 10; slot 0 holds the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lottieAnimLayout, 1);
        viewsWithIds.put(R.id.noInternetText, 2);
        viewsWithIds.put(R.id.retry, 3);
        viewsWithIds.put(R.id.homeAnimLayout, 4);
        viewsWithIds.put(R.id.notificationLayout, 5);
        viewsWithIds.put(R.id.bellIcon, 6);
        viewsWithIds.put(R.id.notifying, 7);
        viewsWithIds.put(R.id.notifying2, 8);
        viewsWithIds.put(R.id.yesBtn, 9);
        viewsWithIds.put(R.id.skipBtn, 10);
    }

    public long dirtyFlags;

    /**
     * Declared here rather than in the abstract base, so it can only be reached through this
     * concrete type.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivitySplashBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    public ActivitySplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order, e.g. bellIcon comes
        // first but reads slot 6. The 0 means no observed fields.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (LottieAnimationView) bindings[4], (LottieAnimationView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[5], (TextView) bindings[7], (TextView) bindings[8], (Button) bindings[3], (Button) bindings[10], (Button) bindings[9]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the lookup tag from the root once mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards dirtyFlags against concurrent invalidateAll and executeBindings calls.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
