/*
 * Binds the views of the activity_splash layout to typed, final fields for the splash screen. It
 * has no binding variables. The concrete ActivitySplashBinding looks each view up in a bindings
 * array and hands it to this constructor. The static inflate and bind methods create instances,
 * always with R.layout.activity_splash. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dream.iptv.livefootballtv.R;

public abstract class AbstractActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bellIcon;

    /**
     * This field and lottieAnimLayout are both LottieAnimationView; the subclass tells them apart
     * only by array slot (4 here, 1 for lottieAnimLayout).
     */
    @NonNull
    public final LottieAnimationView homeAnimLayout;

    @NonNull
    public final LottieAnimationView lottieAnimLayout;

    @NonNull
    public final TextView noInternetText;

    @NonNull
    public final ConstraintLayout notificationLayout;

    /**
     * Shares the TextView type with notifying2 and noInternetText, so each one's identity comes
     * from its slot in the bindings array.
     */
    @NonNull
    public final TextView notifying;

    @NonNull
    public final TextView notifying2;

    /**
     * retry, skipBtn and yesBtn are all Buttons, filled from slots 3, 10 and 9 respectively.
     */
    @NonNull
    public final Button retry;

    @NonNull
    public final Button skipBtn;

    @NonNull
    public final Button yesBtn;

    /**
     * Stores each view exactly as passed. Argument order must match the parameter list, because
     * several parameters share a type and a swap would compile without error.
     */
    public AbstractActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView bellIcon, LottieAnimationView homeAnimLayout,
                                         LottieAnimationView lottieAnimLayout, TextView noInternetText,
                                         ConstraintLayout notificationLayout, TextView notifying, TextView notifying2,
                                         Button retry, Button skipBtn, Button yesBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bellIcon = bellIcon;
        this.homeAnimLayout = homeAnimLayout;
        this.lottieAnimLayout = lottieAnimLayout;
        this.noInternetText = noInternetText;
        this.notificationLayout = notificationLayout;
        this.notifying = notifying;
        this.notifying2 = notifying2;
        this.retry = retry;
        this.skipBtn = skipBtn;
        this.yesBtn = yesBtn;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only provides
     * layout params.
     */
    @NonNull
    public static AbstractActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attachment; the caller decides where the returned root view goes.
     */
    @NonNull
    public static AbstractActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The single place where this class names its layout; the two-argument variant below
        // repeats it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AbstractActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
    }

    /**
     * Wraps an already inflated activity_splash tree instead of inflating a new one.
     */
    public static AbstractActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractActivitySplashBinding bind(@NonNull View view,
                                                     @Nullable Object component) {
        return (AbstractActivitySplashBinding) ViewDataBinding.bind(component, view, R.layout.activity_splash);
    }
}
