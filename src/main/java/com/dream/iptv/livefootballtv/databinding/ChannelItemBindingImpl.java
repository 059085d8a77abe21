/*
 * Fills the channel item's image and name from the bound Channel and uses a dirty-bit mask to
 * decide when to redraw. setChannel and invalidateAll set bits and request a rebind.
 * executeBindings later takes and clears the mask under the instance lock, then sends the
 * channel's name and image URL to the TextView and to ImageBindingAdapter.loadImage. Every method
 * that touches mDirtyFlags takes the same lock, so a set that races a rebind is either seen by it
 * or left for the next one.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Channel;
import com.dream.iptv.livefootballtv.ui.app.adapters.ImageBindingAdapter;

public class ChannelItemBindingImpl extends ChannelItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // mainCard goes to slot 3 and navigate1 to slot 4 of the bindings array, found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainCard, 3);
        sViewsWithIds.put(R.id.navigate1, 4);
    }

    public ChannelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slots 0 to 2 hold the root, image and name, and
        // slots 3 and 4 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            );
        this.channelImage.setTag(null);
        this.channelName.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is set, so the first rebind finds them all. It also
        // replaces the all-ones starting mask with 2.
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
        // Only variable id 2 is accepted. Any other id changes nothing and returns false.
        if (2 == variableId) {
            setChannel((Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 instead of the channel bit. That bit still passes the mask-3 test in
                // executeBindings, so both views redraw even when no channel was ever set.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Channel channel = mChannel;
        java.lang.String channelName = null;
        java.lang.String channelImageUrl = null;

        // Mask 3 covers the channel bit (1) and the invalidate bit (2). After construction the
        // flags are 2, and after setChannel they are 3, so both reach this branch. With a null
        // channel both strings stay null and are still applied to the views.
        if ((dirtyFlags & 3) != 0) {
                if (channel != null) {
                    // read channel.name
                    channelName = channel.getName();
                    // read channel.imageUrl
                    channelImageUrl = channel.getImage_url();
                }
        }
        if ((dirtyFlags & 3) != 0) {
            ImageBindingAdapter.loadImage(this.channelImage, channelImageUrl);
            TextViewBindingAdapter.setText(this.channelName, channelName);
        }
    }

    @Override
    public void setChannel(@Nullable Channel channel) {
        this.mChannel = channel;
        synchronized (this) {
            // Repeated calls before a rebind only OR in the same bit, so one pass picks up the
            // latest mChannel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channel
        flag 1 (0x2L): null
    flag mapping end*/
}
