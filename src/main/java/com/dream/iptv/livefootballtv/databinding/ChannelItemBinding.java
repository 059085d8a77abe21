/*
 * Holds typed references to the views of the channel list item and the Channel shown in it, and
 * offers static factories that either inflate that layout or wrap a view that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_layout_channels and casts the result to this type. The concrete subclass fills the
 * views and does the binding.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Channel;

public abstract class ChannelItemBinding extends ViewDataBinding {
  /**
   * Last Channel passed to setChannel; getChannel returns it and the subclass reads it on each
   * rebind. It stays null until a channel is set.
   */
  @Bindable
  public Channel mChannel;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final CardView mainCard;

  @NonNull
  public final View navigateView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only stores the view references. Which slot of the bindings array feeds each parameter is
   * decided by the subclass, so the argument order must match its casts.
   */
  public ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView channelImage, TextView channelName, CardView mainCard,
      ConstraintLayout rootLayout, View navigateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.mainCard = mainCard;
    this.rootLayout = rootLayout;
    this.navigateView = navigateView;
  }

  /**
   * Implementations record the channel and schedule a rebind, so the name and image follow it.
   */
  public abstract void setChannel(@Nullable Channel channel);

  @Nullable
  public Channel getChannel() {
    return mChannel;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads reach this one or the one below with the default binding
   * component. root and attachToRoot act as in LayoutInflater.inflate.
   */
  @Deprecated
  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_channels, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_channels, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_layout_channels instead of creating new views.
   */
  public static ChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChannelItemBinding) ViewDataBinding.bind(component, view, R.layout.item_layout_channels);
  }
}
