/*
 * Concrete binding for an update dialog with a CardView root. It locates two texts and two buttons
 * and binds no values. It extends AbstractUpdateDialogBinding, whose constructor receives the
 * views. With no variables, executeBindings only resets the dirty flag.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public class UpdateDialogBinding extends AbstractUpdateDialogBinding {
  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @androidx.annotation.Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 4 for the children; slot 0, unlisted, is the root CardView.
    viewsWithIds.put(R.id.mainTxt, 1);
    viewsWithIds.put(R.id.app_update_txt, 2);
    viewsWithIds.put(R.id.no_thanks, 3);
    viewsWithIds.put(R.id.update, 4);
  }

  @androidx.annotation.NonNull
  public final CardView mboundView0;

  public long dirtyFlags = -1L;

  public UpdateDialogBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    // 5 slots: the root plus the four listed views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }

  public UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes app_update_txt (slot 2) before mainTxt (slot 1), then no_thanks (slot 3) and update
    // (slot 4), in the parent constructor's order.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (Button) bindings[3]
        , (Button) bindings[4]
        );
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Accepts every id but stores nothing.
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag makes hasPendingBindings false; there are no expressions to evaluate.
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
