/*
 * Binds the views of the activity_main layout to typed, final fields and carries a bindable
 * ChannelViewModel. The concrete ActivityMainBinding finds each view in a bindings array and
 * passes it up through the constructor, which only stores it. Callers get an instance from one of
 * the static inflate or bind methods. Each of those resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_main. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent().
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;

public abstract class AbstractActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout adblockLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout fbAdView;

    @NonNull
    public final ImageView imageMain;

    /**
     * A child binding for the included more_screen_layout rather than a plain view;
     * ActivityMainBinding forwards lifecycle owner, invalidation and binding execution to it.
     */
    @NonNull
    public final MoreScreenLayoutBinding moreScreenLayout;

    @NonNull
    public final LottieAnimationView lottieHome;

    @NonNull
    public final Toolbar myToolbar;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final TextView splashBody;

    @NonNull
    public final Button splashButton;

    @NonNull
    public final TextView splashHeading;

    @NonNull
    public final ConstraintLayout splashLayout;

    @NonNull
    public final Banner startAppBanner;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout unityBannerView;

    /**
     * Null until setViewModel is called; getViewModel returns whatever was last stored here.
     */
    @Bindable
    public ChannelViewModel viewModel;

    /**
     * The first three arguments go to ViewDataBinding, where localFieldCount is the number of
     * observed fields (ActivityMainBinding passes 1). The view arguments are stored as given. Two
     * Toolbars, two ConstraintLayouts and two TextViews share a type, so swapped arguments still
     * compile but bind the wrong views.
     */
    public AbstractActivityMainBinding(Object recyclerViewItemBinding, View root, int localFieldCount,
                                       ConstraintLayout adblockLayout, CardView cardView,
                                       NavigationView navigationView, DrawerLayout drawerLayout, LinearLayout fbAdView,
                                       ImageView imageMain, MoreScreenLayoutBinding moreScreenLayout,
                                       LottieAnimationView lottieHome, Toolbar myToolbar,
                                       FragmentContainerView navHostFragment, TextView splashBody, Button splashButton,
                                       TextView splashHeading, ConstraintLayout splashLayout, Banner startAppBanner,
                                       Toolbar toolbar, RelativeLayout unityBannerView) {
        super(recyclerViewItemBinding, root, localFieldCount);
        this.adblockLayout = adblockLayout;
        this.cardView = cardView;
        this.navigationView = navigationView;
        this.drawerLayout = drawerLayout;
        this.fbAdView = fbAdView;
        this.imageMain = imageMain;
        this.moreScreenLayout = moreScreenLayout;
        this.lottieHome = lottieHome;
        this.myToolbar = myToolbar;
        this.navHostFragment = navHostFragment;
        this.splashBody = splashBody;
        this.splashButton = splashButton;
        this.splashHeading = splashHeading;
        this.splashLayout = splashLayout;
        this.startAppBanner = startAppBanner;
        this.toolbar = toolbar;
        this.unityBannerView = unityBannerView;
    }

    /**
     * Abstract so the concrete binding decides what storing the model involves; the only shown
     * implementation just assigns the field.
     */
    public abstract void setViewModel(@Nullable ChannelViewModel viewModel);

    @Nullable
    public ChannelViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A non-null parent supplies layout params for the root element, and with attachToRoot true
     * the inflated tree is also added to that parent.
     */
    @NonNull
    public static AbstractActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root element's layout_ attributes have no
     * parent to resolve against.
     */
    @NonNull
    public static AbstractActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every other inflate path ends here or in the two-argument variant below, with activity_main
     * as the fixed layout.
     */
    @NonNull
    @Deprecated
    public static AbstractActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AbstractActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    /**
     * For a view tree that is already inflated, such as one set as an activity's content; the view
     * should be the root of activity_main.
     */
    public static AbstractActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind returning the binding class registered for
        // activity_main.
        return (AbstractActivityMainBinding) ViewDataBinding.bind(component, view, R.layout.activity_main);
    }
}
