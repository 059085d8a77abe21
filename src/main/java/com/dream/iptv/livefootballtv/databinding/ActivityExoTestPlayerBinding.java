/*
 * Concrete binding for activity_exo_test_player. It locates the player, ad containers, toolbar,
 * slider and volume views and passes them to ExoTestPlayerBinding. The constructor maps the root
 * view into an 18-slot array, using viewsWithIds to place each id at a fixed index. Each view is
 * then cast and handed up. There are no variables or observed fields. The dirtyFlags cycle only
 * tracks whether a rebind is pending: invalidateAll sets it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.utils.playerutils.ClickLayoutClass;
import com.dream.iptv.livefootballtv.utils.playerutils.VerticalSlider;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.startapp.sdk.ads.banner.Banner;

public class ActivityExoTestPlayerBinding extends ExoTestPlayerBinding {

    /**
     * Null because this layout includes no child layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps a view id to its index in the bindings array; slot 0 is left for the root, so the ids
     * fill slots 1 to 17.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.playerView, 1);
        viewsWithIds.put(R.id.startAppBannerTop, 2);
        viewsWithIds.put(R.id.startAppBannerBottom, 3);
        viewsWithIds.put(R.id.adViewTop, 4);
        viewsWithIds.put(R.id.adViewBottom, 5);
        viewsWithIds.put(R.id.fbAdViewTop, 6);
        viewsWithIds.put(R.id.fbAdViewBottom, 7);
        viewsWithIds.put(R.id.unityBannerView, 8);
        viewsWithIds.put(R.id.unityBannerViewBottom, 9);
        viewsWithIds.put(R.id.my_toolbar, 10);
        viewsWithIds.put(R.id.leftView, 11);
        viewsWithIds.put(R.id.leftVerticalSlider, 12);
        viewsWithIds.put(R.id.rightView, 13);
        viewsWithIds.put(R.id.verticalSlider, 14);
        viewsWithIds.put(R.id.volumeLay, 15);
        viewsWithIds.put(R.id.volumeIcon, 16);
        viewsWithIds.put(R.id.lottie_player, 17);
    }

    /**
     * Non-zero means a rebind is pending; the constructor's -1 is replaced by 1 when it calls
     * invalidateAll.
     */
    public long dirtyFlags;

    public ActivityExoTestPlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 plus the 17 ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    public ActivityExoTestPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the base constructor's parameter order, e.g. R.id.adViewBottom
        // maps to 5, so bindings[5] becomes the first view argument, adViewBottom. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (LinearLayout) bindings[6], (VerticalSlider) bindings[12], (ClickLayoutClass) bindings[11], (ProgressBar) bindings[17], (ConstraintLayout) bindings[0], (Toolbar) bindings[10], (StyledPlayerView) bindings[1], (ClickLayoutClass) bindings[13], (Banner) bindings[3], (Banner) bindings[2], (RelativeLayout) bindings[8], (RelativeLayout) bindings[9], (VerticalSlider) bindings[14], (ImageView) bindings[16], (RelativeLayout) bindings[15]);
        this.dirtyFlags = -1L;
        // Clears the tag that let mapBindings recognize the root, so it is not left on the view.
        this.rootLayout.setTag(null);
        // Links the root view to this binding so the library can look the binding up from the
        // view.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized because dirtyFlags is written by invalidateAll and executeBindings, which
        // may run on different threads.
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
