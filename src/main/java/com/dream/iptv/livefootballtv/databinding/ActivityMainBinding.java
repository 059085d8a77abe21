/*
 * Concrete binding for activity_main. It finds the views through an includes table and an
 * id-to-slot map, passes them to AbstractActivityMainBinding, and manages the included
 * more_screen_layout binding as a child. The child is registered as local observed field 0. A
 * change in it sets bit 1 of dirtyFlags, while invalidateAll sets dirtyFlags to 4 and also
 * invalidates the child. Lifecycle owner, pending-binding checks, invalidation and execution are
 * all forwarded to the child. The view model is stored but not read during executeBindings.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;

public class ActivityMainBinding extends AbstractActivityMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // 17 slots. setIncludes(1, …) says the view in slot 1 (the NavigationView) contains an
        // include of more_screen_layout, whose binding lands in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(1, new String[] {"more_screen_layout"}, new int[] {2}, new int[] {R.layout.more_screen_layout});
        viewsWithIds = new SparseIntArray();
        // Plain views with ids take slots 3 to 16; slot 0 is the DrawerLayout root.
        viewsWithIds.put(R.id.cardView, 3);
        viewsWithIds.put(R.id.nav_host_fragment, 4);
        viewsWithIds.put(R.id.toolbar1, 5);
        viewsWithIds.put(R.id.lottie_home, 6);
        viewsWithIds.put(R.id.splashLayout, 7);
        viewsWithIds.put(R.id.splashHeading, 8);
        viewsWithIds.put(R.id.splashBody, 9);
        viewsWithIds.put(R.id.splashButton, 10);
        viewsWithIds.put(R.id.startAppBanner, 11);
        viewsWithIds.put(R.id.fbAdView, 12);
        viewsWithIds.put(R.id.unityBannerView, 13);
        viewsWithIds.put(R.id.my_toolbar, 14);
        viewsWithIds.put(R.id.adblock_layout, 15);
        viewsWithIds.put(R.id.image_main, 16);
    }

    /**
     * Bit 1 is set when moreScreenLayout reports a change; invalidateAll overwrites the whole
     * value with 4.
     */
    public long dirtyFlags;

    public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must be at least one more than the highest index used above (16), or
        // mapBindings cannot store every view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    public ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count for the single observed child binding. Slots 0 and 1
        // become drawerLayout and navigationView, and slot 2 becomes moreScreenLayout.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[15], (CardView) bindings[3], (NavigationView) bindings[1], (DrawerLayout) bindings[0], (LinearLayout) bindings[12], (ImageView) bindings[16], (MoreScreenLayoutBinding) bindings[2], (LottieAnimationView) bindings[6], (Toolbar) bindings[14], (FragmentContainerView) bindings[4], (TextView) bindings[9], (Button) bindings[10], (TextView) bindings[8], (ConstraintLayout) bindings[7], (Banner) bindings[11], (Toolbar) bindings[5], (RelativeLayout) bindings[13]);
        this.dirtyFlags = -1L;
        // These two views are found through layout tags rather than ids; clearing the tags removes
        // that lookup data once they are bound.
        this.navigationView.setTag(null);
        this.drawerLayout.setTag(null);
        // Makes the included binding a child of this one, so its changes reach onFieldChange as
        // local field 0.
        setContainedBinding(this.moreScreenLayout);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.moreScreenLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.moreScreenLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Invalidates the child before requestRebind so the scheduled pass finds both dirty.
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.moreScreenLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (moreScreenLayout) is observed; any other id reports that nothing
        // changed.
        switch (localFieldId) {
            case 0 :
                return onChangeMoreScreenLayout((MoreScreenLayoutBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeMoreScreenLayout(MoreScreenLayoutBinding MoreScreenLayout, int fieldId) {
        // Only a change to the whole child object (BR._all) dirties this binding; a change to a
        // single property of the child returns false.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel, so callers can tell the variable was not
        // accepted.
        boolean variableSet = true;
        // 5 is the binding variable id of viewModel
        if (5 == variableId) {
            setViewModel((ChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChannelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Clears the flags first, then lets the child run its own pending bindings, since this
        // binding sets nothing itself.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.moreScreenLayout);
    }
}
