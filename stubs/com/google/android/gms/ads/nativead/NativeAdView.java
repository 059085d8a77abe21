package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK's native ad view, as layouts use it. */
public class NativeAdView extends FrameLayout {
    /**
     * Ignores the ad, unlike the SDK, which binds it to the view to track impressions and clicks.
     */
    public void setNativeAd(NativeAd ad) {
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
