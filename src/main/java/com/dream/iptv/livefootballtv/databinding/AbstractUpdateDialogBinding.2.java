package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

/**
 * Holds the views of R.layout.update_dialog. The concrete subclass fills them from its bindings
 * array.
 */
public abstract class AbstractUpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView appUpdateTxt;

  @NonNull
  public final TextView mainTxt;

  @NonNull
  public final Button noThanks;

  @NonNull
  public final Button update;

  /**
   * The arguments are positional. Two TextViews and two Buttons sit side by side, so swapping a
   * pair still compiles and silently binds the wrong view.
   */
  protected AbstractUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appUpdateTxt, TextView mainTxt, Button noThanks, Button update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateTxt = appUpdateTxt;
    this.mainTxt = mainTxt;
    this.noThanks = noThanks;
    this.update = update;
  }

  @androidx.annotation.NonNull
  public static AbstractUpdateDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractUpdateDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view comes back
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AbstractUpdateDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractUpdateDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.update_dialog, null, false, component);
  }

  public static AbstractUpdateDialogBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractUpdateDialogBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Valid only for a view inflated from update_dialog.
    return (AbstractUpdateDialogBinding) ViewDataBinding.bind(component, view, R.layout.update_dialog);
  }
}
