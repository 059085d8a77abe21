package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** Stand-in for the Start.io SDK's interstitial: every load ends in no fill. */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(null);
    }

    public boolean isReady() {
        return false;
    }
}
