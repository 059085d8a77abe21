/*
 * Exposes the views of more_screen_layout as public final fields: five label TextViews, seven icon
 * ImageViews and one ConstraintLayout, with no bound variable. The constructor only stores the
 * references it is given. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.more_screen_layout and
 * cast the result to this type. The concrete subclass supplies the views in constructor order.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public abstract class MoreScreenLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView icon_one;

  /**
   * The only container among the fields; every other field is a label or an icon.
   */
  @NonNull
  public final ConstraintLayout item_layout;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView icon_three;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final TextView labelFive;

  /**
   * Parameters follow the field declaration order, with labels and icons interleaved. Swapping two
   * ImageViews or two TextViews would still compile and would put views in the wrong fields, so
   * callers must keep this order.
   */
  public MoreScreenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelOne, ImageView icon_one, ConstraintLayout item_layout, ImageView iconTwo,
      TextView labelTwo, ImageView icon_three, ImageView iconFour, TextView labelThree,
      ImageView iconFive, ImageView iconSix, TextView labelFour, ImageView iconSeven,
      TextView labelFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelOne = labelOne;
    this.icon_one = icon_one;
    this.item_layout = item_layout;
    this.iconTwo = iconTwo;
    this.labelTwo = labelTwo;
    this.icon_three = icon_three;
    this.iconFour = iconFour;
    this.labelThree = labelThree;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.labelFour = labelFour;
    this.iconSeven = iconSeven;
    this.labelFive = labelFive;
  }

  /**
   * Inflates with no parent, so the layout's root params are not resolved against any container.
   */
  @NonNull
  public static MoreScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoreScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the tree is also added to it, as
   * in LayoutInflater.inflate.
   */
  @Deprecated
  @NonNull
  public static MoreScreenLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (MoreScreenLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.more_screen_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MoreScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MoreScreenLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.more_screen_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from more_screen_layout; no new views are created.
   */
  public static MoreScreenLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreScreenLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MoreScreenLayoutBinding) ViewDataBinding.bind(component, view, R.layout.more_screen_layout);
  }
}
