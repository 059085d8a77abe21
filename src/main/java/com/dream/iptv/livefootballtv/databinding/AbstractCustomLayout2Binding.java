/*
 * Holds the icon and the yes/no buttons of the custom_layout2 layout, along with static methods
 * that inflate or bind it. It declares no layout variables, so a binding exposes only views, and
 * the caller must attach any click handling to noButton and yesButton. The inflate and bind
 * overloads without a component delegate with DataBindingUtil's default component.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public abstract class AbstractCustomLayout2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iconClick;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  /**
   * The subclass supplies the views in this parameter order. noButton comes before yesButton, so
   * the two Button arguments can be swapped without any compile error.
   */
  public AbstractCustomLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconClick, Button noButton, Button yesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconClick = iconClick;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @androidx.annotation.NonNull
  public static AbstractCustomLayout2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractCustomLayout2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.custom_layout2; attachToRoot decides whether the tree joins root or is
    // returned unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_layout2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AbstractCustomLayout2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractCustomLayout2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_layout2, null, false, component);
  }

  public static AbstractCustomLayout2Binding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractCustomLayout2Binding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the binding the library finds for this view is of another type.
    return (AbstractCustomLayout2Binding) ViewDataBinding.bind(component, view, R.layout.custom_layout2);
  }
}
