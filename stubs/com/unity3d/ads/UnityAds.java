package com.unity3d.ads;

import android.content.Context;

/**
 * Stand-in for the Unity Ads SDK (not served by any registry): init completes, and no ad is ever
 * filled.
 */
public class UnityAds {
    private static boolean initialized;

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    /**
     * Sets initialized and calls back at once, inside this call, unlike Unity Ads, which
     * initializes asynchronously.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
