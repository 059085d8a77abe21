/*
 * Shows an Event's image and name in the event item using a dirty-bit mask. setEvent and
 * invalidateAll set bits and request a rebind. executeBindings takes and clears the mask under the
 * instance lock, then copies the event's image URL and name into the views. The name TextView and
 * root ConstraintLayout are fields of this class, filled from the bindings array after the parent
 * constructor returns.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Event;
import com.dream.iptv.livefootballtv.ui.app.adapters.ImageBindingAdapter;

public class EventItemBindingImpl extends EventItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only cardLay is found by id and lands in slot 3. Slots 0 to 2 hold the root, image and
        // name.
        sViewsWithIds.put(R.id.cardLay, 3);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout eventLayout;
    @NonNull
    public final TextView eventName;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public EventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the root layout, 1 the image, 2 the name and 3 the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public EventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[3]
                , (android.widget.ImageView) bindings[1]
        );
        this.eventImage.setTag(null);
        // These two fields are assigned here rather than passed up. This happens before
        // invalidateAll at the end, so the rebind it requests finds eventName set.
        this.eventLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.eventLayout.setTag(null);
        this.eventName = (android.widget.TextView) bindings[2];
        this.eventName.setTag(null);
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
        boolean variableSet = true;
        // Only variable id 4 maps to setEvent. Other ids return false and change nothing.
        if (4 == variableId) {
            setEvent((Event) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Event event = mEvent;
        java.lang.String eventName = null;
        java.lang.String eventEventImageUrl = null;

        // Mask 3 joins the event bit (1) and the invalidate bit (2). A fresh binding holds 2 and
        // setEvent makes it 3, and both pass. A null event leaves both strings null, and they are
        // still applied.
        if ((dirtyFlags & 3) != 0) {
                if (event != null) {
                    // read event.eventImageUrl
                    eventEventImageUrl = event.getImage_url();
                    // read event.name
                    eventName = event.getName();
                }
        }
        if ((dirtyFlags & 3) != 0) {
            ImageBindingAdapter.loadImage(this.eventImage, eventEventImageUrl);
            TextViewBindingAdapter.setText(this.eventName, eventName);
        }
    }

    @Override
    public void setEvent(@Nullable Event Event) {
        this.mEvent = Event;
        synchronized (this) {
            // Only the event bit is ORed in. notifyPropertyChanged(4) tells listeners about the
            // change before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
