package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

/** Stand-in for the Chartboost SDK's start callback; a null error means started. */
public interface StartCallback {
    void onStartCompleted(StartError error);
}
