package com.facebook.ads;

/** Stand-in for Audience Network's native ad listener. */
public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
