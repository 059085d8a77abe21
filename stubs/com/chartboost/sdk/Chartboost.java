package com.chartboost.sdk;

import android.content.Context;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.privacy.model.DataUseConsent;

/**
 * Stand-in for the Chartboost SDK (not served by any registry): start succeeds, and no ad is ever
 * filled.
 */
public class Chartboost {
    public static void addDataUseConsent(Context context, DataUseConsent consent) {
    }

    /**
     * Calls back synchronously with no error, ignoring the ids; Chartboost starts asynchronously
     * and can fail.
     */
    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        callback.onStartCompleted(null);
    }
}
