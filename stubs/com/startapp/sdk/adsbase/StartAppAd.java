package com.startapp.sdk.adsbase;

/** Stand-in for the Start.io SDK's interstitial: only its splash switch. */
public class StartAppAd {
    public static void disableSplash() {
    }
}
