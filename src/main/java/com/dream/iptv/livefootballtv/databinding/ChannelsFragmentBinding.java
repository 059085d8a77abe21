/*
 * Concrete binding for fragment_channels that shows the current Event's image and name. Setting an
 * event stores it, sets bit 0x1 in dirtyFlags and requests a rebind. executeBindings later reads
 * and clears the flags under the lock. If bit 0x1 or the full-invalidate bit 0x2 is set, it sends
 * the event's image_url to ImageBindingAdapter.loadImage and its name to channelName. The other
 * views are only located through viewsWithIds and never written here.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Event;

public class ChannelsFragmentBinding extends AbstractChannelsFragmentBinding {
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @androidx.annotation.Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.channelCard, 3);
    viewsWithIds.put(R.id.backIcon, 4);
    viewsWithIds.put(R.id.liveText, 5);
    viewsWithIds.put(R.id.liveIcon, 6);
    viewsWithIds.put(R.id.channelCount, 7);
    viewsWithIds.put(R.id.channelRecycler, 8);
    viewsWithIds.put(R.id.noChannelIcon, 9);
    viewsWithIds.put(R.id.noChannelText, 10);
  }

  @androidx.annotation.NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the first pass counts as changed. Bit 0x1 marks a new event and
   * bit 0x2 marks a full invalidate.
   */
  public long dirtyFlags = -1L;

  public ChannelsFragmentBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 11 is the array size: the unlisted slots 0 to 2 plus listed slots 3 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
  }

  public ChannelsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes channelImage and slot 2 channelName; the arguments follow the parent's
    // parameter order, not the slot order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (CardView) bindings[3]
        , (TextView) bindings[7]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[8]
        , (ImageView) bindings[6]
        , (TextView) bindings[5]
        , (ImageView) bindings[9]
        , (TextView) bindings[10]
        );
    // Clears the tags on the views this binding writes and on the root child below, before
    // setRootTag ties the binding to root.
    this.channelImage.setTag(null);
    this.channelName.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending event bit is replaced. 0x2 alone still passes
        // the 0x3 test in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is still pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // 1 is the binding id of the event variable
    if (1 == variableId) {
      setEvent((Event) variable);
    }
    else {
      // Every other id is reported as not handled; the listener can be set only through
      // setListener.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@androidx.annotation.Nullable com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener listener) {
    // Only stored: no view of the layout reads it.
    this.mListener = listener;
  }

  @Override
  public void setEvent(@androidx.annotation.Nullable Event Event) {
    this.mEvent = Event;
    synchronized(this) {
      // ORs in the event bit so that a pending 0x2 from invalidateAll is kept.
      dirtyFlags |= 0x1L;
    }
    // Notifies property observers of id 1 before scheduling the rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags in one locked step. A setEvent that arrives during a pass sets a
    // fresh bit and triggers another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String nameMEventImageUrl = null;
    com.dream.iptv.livefootballtv.models.Event mEvent = this.mEvent;
    java.lang.String nameMEventName = null;
    // Example: after only setEvent the flags are 0x1, and 0x1 & 0x3 is 1, so both views update.
    // With a null event both strings stay null and are passed as null to the two adapters.
    if ((dirtyFlags & 0x3L) != 0) {

        if (mEvent != null) {
          // read mEvent.image_url
          nameMEventImageUrl = mEvent.getImage_url();
          // read mEvent.name
          nameMEventName = mEvent.getName();
        }
        com.dream.iptv.livefootballtv.ui.app.adapters.ImageBindingAdapter.loadImage(this.channelImage, nameMEventImageUrl);
        TextViewBindingAdapter.setText(this.channelName, nameMEventName);
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Watches no observable fields, so a field change is never handled.
    return false;
  }
}
