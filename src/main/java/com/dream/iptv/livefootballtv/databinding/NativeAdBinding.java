/*
 * Collects the views of the native ad layout. These are the icon and media as MediaView; the
 * title, sponsored label, social context and body as TextViews; a call-to-action Button; and two
 * LinearLayouts, one for the ad choices and one as the outer layout. It has no bound variable, so
 * it only carries references. The static factories inflate or bind R.layout.layout_fb_native_ad
 * through ViewDataBinding and cast the result to this type.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.facebook.ads.MediaView;

public abstract class NativeAdBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final LinearLayout nativeAdLayout;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final MediaView nativeAdIcon;

  @NonNull
  public final MediaView nativeAdMedia;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Only stores the nine views. Which bindings slot feeds each parameter is decided by the
   * subclass, so the argument order must match its casts.
   */
  public NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adChoicesContainer, LinearLayout nativeAdLayout, TextView nativeAdBody,
      Button nativeAdCallToAction, MediaView nativeAdIcon, MediaView nativeAdMedia,
      TextView nativeAdSocialContext, TextView nativeAdSponsoredLabel, TextView nativeAdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdLayout = nativeAdLayout;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdMedia = nativeAdMedia;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
  }

  /**
   * Inflates layout_fb_native_ad with no parent, through the default binding component.
   */
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two- and three-argument overloads reach this one or the one below. attachToRoot acts as in
   * LayoutInflater.inflate.
   */
  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (NativeAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_fb_native_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (NativeAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_fb_native_ad, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_fb_native_ad instead of creating new views.
   */
  public static NativeAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (NativeAdBinding) ViewDataBinding.bind(component, view, R.layout.layout_fb_native_ad);
  }
}
