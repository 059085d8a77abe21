/*
 * Concrete binding for exo_playback_control_view that locates its ten views and binds no values.
 * The root is the ConstraintLayout held in controlLayout, so unlike the dialog bindings it keeps
 * no separate root field. The constructor ties the binding to the root and schedules one rebind.
 * executeBindings only clears dirtyFlags, because the layout has no expressions.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.utils.playerutils.SeekBarClass;

public class PlaybackControlViewBinding extends AbstractPlaybackControlViewBinding {
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @androidx.annotation.Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 9 hold the child views; slot 0, unlisted, is the root.
    viewsWithIds.put(R.id.liveShape, 1);
    viewsWithIds.put(R.id.liveTxt, 2);
    viewsWithIds.put(R.id.seekProgress, 3);
    viewsWithIds.put(R.id.lock_affect, 4);
    viewsWithIds.put(R.id.lock_mode, 5);
    viewsWithIds.put(R.id.exo_play_pause, 6);
    viewsWithIds.put(R.id.layout_right, 7);
    viewsWithIds.put(R.id.full_screen_icon, 8);
    viewsWithIds.put(R.id.chnaged_text, 9);
  }

  public long dirtyFlags = -1L;

  public PlaybackControlViewBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 10 slots: the root plus the nine listed views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
  }

  public PlaybackControlViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's parameter order, not the slot order: for example,
    // changedText is slot 9 (chnaged_text) and seekBar is slot 3 (seekProgress).
    super(bindingComponent, root, 0
        , (TextView) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (ImageButton) bindings[6]
        , (ImageView) bindings[8]
        , (View) bindings[7]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[4]
        , (ImageView) bindings[5]
        , (SeekBarClass) bindings[3]
        );
    // Clears the root's tag before setRootTag attaches this binding to it.
    this.controlLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Single bit: only a full invalidate can make this binding dirty.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
      // Reports every id as accepted without storing any value.
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets the flag so no pass is pending; no view is written.
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
