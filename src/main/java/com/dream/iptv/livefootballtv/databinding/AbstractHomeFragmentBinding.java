/*
 * Gives the home_fragment layout typed access to its fifteen views and two layout variables, a
 * ChannelViewModel and a View.OnClickListener. The views include a search EditText, a channels
 * RecyclerView and a Banner ad view. The constructor fills the view fields once. Subclasses
 * implement setViewModel and setClickListener and decide how each value reaches the layout, while
 * the getters just return the stored fields. The static inflate and bind methods resolve the
 * binding through ViewDataBinding for R.layout.home_fragment. They supply DataBindingUtil's
 * default component when the caller passes none.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel;
import com.startapp.sdk.ads.banner.Banner;

public abstract class AbstractHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Typed as the ad library's Banner, so the layout must really hold that class at this id, or the
   * subclass's cast fails.
   */
  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final RelativeLayout adContainer;

  /**
   * View model read by the layout; getViewModel returns null until setViewModel stores one.
   */
  @androidx.databinding.Bindable
  public ChannelViewModel mViewModel;

  /**
   * Opens the search bar when the view with id searchLayout is tapped; null until set.
   */
  @androidx.databinding.Bindable
  public View.OnClickListener mClickListener;

  /**
   * Assigns each located view in parameter order. Many parameters share a type, such as ImageView,
   * LinearLayout, TextView and ConstraintLayout, so only the subclass's argument order keeps each
   * view under its correct field.
   */
  public AbstractHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, LinearLayout headerLayout, ImageView logoImage,
      EditText searchInput, LinearLayout searchLayout, ImageView searchIcon,
      RecyclerView channelsRecycler, TextView titleText, ImageView menuIcon, TextView statusText,
      ConstraintLayout bottomLayout, ImageView shareIcon, ImageView moreIcon, Banner bannerAd,
      RelativeLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.channelsRecycler = channelsRecycler;
    this.titleText = titleText;
    this.menuIcon = menuIcon;
    this.statusText = statusText;
    this.bottomLayout = bottomLayout;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.bannerAd = bannerAd;
    this.adContainer = adContainer;
  }

  /**
   * Abstract: the subclass stores the model and decides whether to schedule a rebind.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable ChannelViewModel viewModel);

  @androidx.annotation.Nullable
  public ChannelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract: the subclass stores the listener and decides whether the layout is rebound.
   */
  public abstract void setClickListener(@androidx.annotation.Nullable View.OnClickListener clickListener);

  @androidx.annotation.Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * The view with id filterLayout, which the searchIcon field holds.
   */
  @NonNull
  public ImageView getFilterLayout() {
    return searchIcon;
  }

  @androidx.annotation.NonNull
  public static AbstractHomeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the component overload with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractHomeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.home_fragment; when attachToRoot is true, the tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AbstractHomeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Same default-component delegation, for callers that have no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractHomeFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Always unattached: there is no parent and attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  public static AbstractHomeFragmentBinding bind(@androidx.annotation.NonNull View view) {
    // Binds an already inflated home_fragment view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractHomeFragmentBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast throws ClassCastException if the view's binding has a different type.
    return (AbstractHomeFragmentBinding) ViewDataBinding.bind(component, view, R.layout.home_fragment);
  }
}
