package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's full-screen ad callback. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
