package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the Start.io SDK (not served by any registry): init completes, and no ad is ever
 * filled.
 */
public class StartAppSDK {
    /**
     * Ignores its arguments and starts nothing, unlike the SDK, which initializes with the app id.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
