/*
 * Concrete binding for custom_layout2, whose root is a CardView. It only locates the icon and the
 * two buttons and binds no values. mapBindings fills the bindings array from viewsWithIds. The
 * constructor hands the views to the parent and ties the binding to the root. With no expressions
 * to evaluate, executeBindings just clears the dirty flag.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public class ConfirmDialogBinding extends AbstractCustomLayout2Binding {
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @androidx.annotation.Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slots for the three child views; slot 0, unlisted, is the root CardView.
    viewsWithIds.put(R.id.icon_clcik, 1);
    viewsWithIds.put(R.id.yes, 2);
    viewsWithIds.put(R.id.no, 3);
  }

  @androidx.annotation.NonNull
  public final CardView mboundView0;

  public long dirtyFlags = -1L;

  public ConfirmDialogBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 4 slots: the root plus the three listed views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (R.id.no) goes to noButton and slot 2 (R.id.yes) to yesButton, following the parent's
    // parameter order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (Button) bindings[3]
        , (Button) bindings[2]
        );
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing but a full invalidate can mark this binding dirty.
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
    // Returns true for any id and stores nothing, since the parent declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag so hasPendingBindings turns false; there is nothing to write.
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
