/*
 * Holds typed, final references to the views of activity_exo_test_player. These include a
 * StyledPlayerView, top and bottom ad containers, a toolbar, sliders and volume views. A concrete
 * subclass finds each view by slot and passes it to the constructor, which only stores it. The
 * static inflate and bind methods create instances, always with layout activity_exo_test_player.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.utils.playerutils.ClickLayoutClass;
import com.dream.iptv.livefootballtv.utils.playerutils.VerticalSlider;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.startapp.sdk.ads.banner.Banner;

public abstract class ExoTestPlayerBinding extends ViewDataBinding {

    /**
     * The four ad LinearLayouts share a type; ActivityExoTestPlayerBinding fills them from slots
     * 5, 4, 7 and 6 in field order.
     */
    @NonNull
    public final LinearLayout adViewBottom;

    @NonNull
    public final LinearLayout adViewTop;

    @NonNull
    public final LinearLayout fbAdViewBottom;

    @NonNull
    public final LinearLayout fbAdViewTop;

    /**
     * Both leftVerticalSlider (slot 12) and verticalSlider (slot 14) are VerticalSlider, so only
     * slot order keeps them apart.
     */
    @NonNull
    public final VerticalSlider leftVerticalSlider;

    /**
     * leftView and rightView are both ClickLayoutClass, taken from slots 11 and 13.
     */
    @NonNull
    public final ClickLayoutClass leftView;

    /**
     * Typed as ProgressBar; the subclass takes it from slot 17, which viewsWithIds assigns to
     * R.id.lottie_player.
     */
    @NonNull
    public final ProgressBar lottiePlayer;

    /**
     * The layout's root view, slot 0 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Toolbar myToolbar;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final ClickLayoutClass rightView;

    /**
     * startAppBannerBottom and startAppBannerTop are both Banner, from slots 3 and 2.
     */
    @NonNull
    public final Banner startAppBannerBottom;

    @NonNull
    public final Banner startAppBannerTop;

    /**
     * Three RelativeLayouts share this type: unityBannerView, unityBannerViewBottom and volumeLay,
     * from slots 8, 9 and 15.
     */
    @NonNull
    public final RelativeLayout unityBannerView;

    @NonNull
    public final RelativeLayout unityBannerViewBottom;

    @NonNull
    public final VerticalSlider verticalSlider;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final RelativeLayout volumeLay;

    /**
     * Parameters follow field order, not slot order, and several share a type, so a swapped
     * argument compiles and binds the wrong view. The first three arguments go to ViewDataBinding
     * unchanged.
     */
    public ExoTestPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout adViewBottom, LinearLayout adViewTop, LinearLayout fbAdViewBottom,
                                LinearLayout fbAdViewTop, VerticalSlider leftVerticalSlider, ClickLayoutClass leftView,
                                ProgressBar lottiePlayer, ConstraintLayout rootLayout, Toolbar myToolbar,
                                StyledPlayerView playerView, ClickLayoutClass rightView, Banner startAppBannerBottom,
                                Banner startAppBannerTop, RelativeLayout unityBannerView,
                                RelativeLayout unityBannerViewBottom, VerticalSlider verticalSlider, ImageView volumeIcon,
                                RelativeLayout volumeLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewBottom = adViewBottom;
        this.adViewTop = adViewTop;
        this.fbAdViewBottom = fbAdViewBottom;
        this.fbAdViewTop = fbAdViewTop;
        this.leftVerticalSlider = leftVerticalSlider;
        this.leftView = leftView;
        this.lottiePlayer = lottiePlayer;
        this.rootLayout = rootLayout;
        this.myToolbar = myToolbar;
        this.playerView = playerView;
        this.rightView = rightView;
        this.startAppBannerBottom = startAppBannerBottom;
        this.startAppBannerTop = startAppBannerTop;
        this.unityBannerView = unityBannerView;
        this.unityBannerViewBottom = unityBannerViewBottom;
        this.verticalSlider = verticalSlider;
        this.volumeIcon = volumeIcon;
        this.volumeLay = volumeLay;
    }

    /**
     * A non-null root gives layout params to the player layout; attachToRoot true also adds it to
     * root.
     */
    @NonNull
    public static ExoTestPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with no parent; the caller attaches the returned root, for example as an
     * activity's content.
     */
    @NonNull
    public static ExoTestPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExoTestPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the variant below, both fixed to
        // activity_exo_test_player.
        return ViewDataBinding.inflateInternal(inflater, com.dream.iptv.livefootballtv.R.layout.activity_exo_test_player, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ExoTestPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, com.dream.iptv.livefootballtv.R.layout.activity_exo_test_player, null, false, component);
    }

    /**
     * Wraps an existing activity_exo_test_player tree instead of inflating a new one.
     */
    public static ExoTestPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExoTestPlayerBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        // The cast assumes the binding registered for this layout is an ExoTestPlayerBinding, such
        // as ActivityExoTestPlayerBinding.
        return (ExoTestPlayerBinding) ViewDataBinding.bind(component, view, com.dream.iptv.livefootballtv.R.layout.activity_exo_test_player);
    }
}
