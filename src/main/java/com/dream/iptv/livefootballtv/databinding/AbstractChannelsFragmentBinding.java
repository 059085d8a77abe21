/*
 * Holds typed handles to the views of the fragment_channels layout and two layout variables, an
 * Event and a ChannelClickListener, plus the static methods that inflate or bind that layout. The
 * inflate and bind overloads that take no component pass DataBindingUtil's default component to
 * the overloads that do. Those overloads hand R.layout.fragment_channels to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The constructor fills the view fields
 * once, and they never change afterwards. A subclass implements the variable setters and decides
 * how a new value reaches the views; the getters return the stored values, which are null until
 * set.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.models.Event;

public abstract class AbstractChannelsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final CardView channelCard;

  @NonNull
  public final TextView channelCount;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final RecyclerView channelRecycler;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final ImageView noChannelIcon;

  @NonNull
  public final TextView noChannelText;

  /**
   * The event whose data the layout shows; getEvent returns it as stored, and it stays null until
   * a subclass's setEvent writes it.
   */
  @androidx.databinding.Bindable
  public Event mEvent;

  /**
   * Stores each view the subclass located, in parameter order. Several parameters share a type,
   * such as ImageView and TextView, so a swapped argument would still compile and put a view under
   * the wrong field.
   */
  public AbstractChannelsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, CardView channelCard, TextView channelCount,
      ImageView channelImage, TextView channelName, RecyclerView channelRecycler, ImageView liveIcon,
      TextView liveText, ImageView noChannelIcon, TextView noChannelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.channelCard = channelCard;
    this.channelCount = channelCount;
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.channelRecycler = channelRecycler;
    this.liveIcon = liveIcon;
    this.liveText = liveText;
    this.noChannelIcon = noChannelIcon;
    this.noChannelText = noChannelText;
  }

  /**
   * The screen that handles the channel taps; stored for the layout, null until set.
   */
  @androidx.databinding.Bindable
  public com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener mListener;

  /**
   * Abstract so the subclass decides whether storing a listener also schedules a rebind.
   */
  public abstract void setListener(@androidx.annotation.Nullable com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener listener);

  @androidx.annotation.Nullable
  public com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener getListener() {
    return mListener;
  }

  /**
   * Abstract so the subclass can mark the event dirty and request a rebind when it stores the
   * value.
   */
  public abstract void setEvent(@androidx.annotation.Nullable Event event);

  @androidx.annotation.Nullable
  public Event getEvent() {
    return mEvent;
  }

  @androidx.annotation.NonNull
  public static AbstractChannelsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component, so callers without a custom DataBindingComponent
    // take the same path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractChannelsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller adds the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_channels, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AbstractChannelsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractChannelsFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached until the
    // caller adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_channels, null, false, component);
  }

  public static AbstractChannelsFragmentBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractChannelsFragmentBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast throws ClassCastException if the library returns a binding of a different type for
    // this view.
    return (AbstractChannelsFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_channels);
  }
}
