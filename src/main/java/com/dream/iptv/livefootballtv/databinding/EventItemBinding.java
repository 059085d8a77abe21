/*
 * Gives typed access to the event list item's card and image and to the Event shown in it. It also
 * provides static factories that inflate R.layout.item_layout_events or wrap an already inflated
 * view. Each factory goes through ViewDataBinding and casts the result to this type. The name
 * TextView and the root layout are held by the subclass, not here.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Event;

public abstract class EventItemBinding extends ViewDataBinding {
  /**
   * Event last passed to setEvent; it is null until one is set and is read on each rebind.
   */
  @Bindable
  public Event mEvent;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView eventImage;

  /**
   * Only stores the card and image. The subclass picks which bindings slot feeds each one.
   */
  public EventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView eventImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.eventImage = eventImage;
  }

  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads reach this one or the one below with the default binding
   * component.
   */
  @Deprecated
  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (EventItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_events, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (EventItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_events, null, false, component);
  }

  /**
   * Wraps an existing item_layout_events view instead of inflating one.
   */
  public static EventItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventItemBinding) ViewDataBinding.bind(component, view, R.layout.item_layout_events);
  }
}
