/*
 * Exposes the views of the exo_playback_control_view layout through final fields, together with
 * static methods that inflate or bind that layout. The views include the play/pause button, a
 * full-screen icon, a lock-mode icon, live indicators and the app's SeekBarClass seek bar. The
 * layout has no variables, so a binding carries only view handles, and the caller must wire any
 * behaviour of these controls. The inflate and bind methods go through ViewDataBinding with
 * R.layout.exo_playback_control_view. They use DataBindingUtil's default component when none is
 * passed.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.utils.playerutils.SeekBarClass;

public abstract class AbstractPlaybackControlViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView changedText;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageView fullScreenIcon;

  /**
   * Plain View type, so only View methods are available here without a cast.
   */
  @NonNull
  public final View rightLayout;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final View lockAffectView;

  @NonNull
  public final ImageView lockModeIcon;

  /**
   * Held as SeekBarClass, so the view at this slot must be that class or the subclass's cast
   * fails.
   */
  @NonNull
  public final SeekBarClass seekBar;

  /**
   * The subclass passes the views in this order. Two parameters are plain View and several are
   * ImageView or TextView, so a swapped argument would compile unnoticed.
   */
  public AbstractPlaybackControlViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changedText, ConstraintLayout controlLayout,
      ImageButton playPauseButton, ImageView fullScreenIcon, View rightLayout, ImageView liveIcon,
      TextView liveText, View lockAffectView, ImageView lockModeIcon, SeekBarClass seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changedText = changedText;
    this.controlLayout = controlLayout;
    this.playPauseButton = playPauseButton;
    this.fullScreenIcon = fullScreenIcon;
    this.rightLayout = rightLayout;
    this.liveIcon = liveIcon;
    this.liveText = liveText;
    this.lockAffectView = lockAffectView;
    this.lockModeIcon = lockModeIcon;
    this.seekBar = seekBar;
  }

  @androidx.annotation.NonNull
  public static AbstractPlaybackControlViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractPlaybackControlViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the control layout; attachToRoot decides whether it is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.exo_playback_control_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static AbstractPlaybackControlViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static AbstractPlaybackControlViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Returns the control view detached, because there is no parent and attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.exo_playback_control_view, null, false, component);
  }

  public static AbstractPlaybackControlViewBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractPlaybackControlViewBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Throws ClassCastException if the view's binding is not this type.
    return (AbstractPlaybackControlViewBinding) ViewDataBinding.bind(component, view, R.layout.exo_playback_control_view);
  }
}
