package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the Google Mobile Ads SDK's interstitial: every load ends in no fill. */
public abstract class InterstitialAd {
    /**
     * Reports no fill synchronously, before load returns, unlike the SDK, which calls back after
     * the request.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
