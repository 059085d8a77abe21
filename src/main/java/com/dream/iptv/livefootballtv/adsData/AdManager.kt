/*
 * Screens ask getAdProvider which network serves a location and pass that name to the other
 * methods, where every name comparison ignores case. The one interstitial from loadAd is kept in a
 * single field, and the next showAd or showInterstitialAd uses it up. A load must therefore come
 * before a show for an ad to appear; otherwise the show's callback runs at once. Results reach the
 * screen only through the ChannelClickListener: a load reports a result string, and a show ends in
 * a navigation callback. Native ads are requested again on every bind call and are never kept
 * here.
 */
package com.dream.iptv.livefootballtv.adsData

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dream.iptv.livefootballtv.models.AppAd
import com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.startapp.sdk.ads.banner.Banner

/**
 * Finds the provider of each ad location in the backend's app_ads, loads and shows its ads, and
 * calls the screen back so that navigation always goes on: interstitials and banners are AdMob's,
 * native ads AdMob's or Audience Network's; a provider without that format counts as no fill.
 */
class AdManager(
    private val context: Context,
    private val activity: Activity,
    private val listener: ChannelClickListener
) {
    /**
     * Holds at most one loaded interstitial. A new load replaces it, a failed load clears it, and
     * show takes it out, so each ad is shown at most once.
     */
    private var interstitial: InterstitialAd? = null

    /**
     * The provider of the enabled entry for the location (matched ignoring case), or null.
     */
    fun getAdProvider(list: List<AppAd>, location: String): String? =
        list.firstOrNull { it.enable == true && it.ad_location.equals(location, true) }?.ad_provider

    /**
     * Loads the provider's interstitial for the location; the screen hears "success" through
     * onBeforeVideoAdResult and onResultReceived once one is ready, "failed" otherwise. The views are where the
     * screen shows its banners; an interstitial needs none of them.
     */
    fun loadAd(
        provider: String,
        location: String,
        topLayout: LinearLayout?,
        bottomLayout: LinearLayout?,
        unityLayout: RelativeLayout?,
        startAppBanner: Banner?
    ) {
        // Any other name, for example "startapp", is answered with "failed" before any request is
        // made, so the listener can be called before loadAd returns.
        if (!provider.equals("admob", true)) {
            onLoaded(false)
            return
        }
        InterstitialAd.load(context, ADMOB_INTERSTITIAL, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The ad is stored before the listener hears "success", so a screen that shows
                    // the ad straight from that callback finds it ready.
                    interstitial = ad
                    onLoaded(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clearing here also drops an ad from an earlier load, so a later show goes
                    // straight to its callback.
                    interstitial = null
                    onLoaded(false)
                }
            })
    }

    private fun onLoaded(success: Boolean) {
        // Both callbacks always get the same string, onBeforeVideoAdResult first and then
        // onResultReceived.
        val result = if (success) "success" else "failed"
        listener.onBeforeVideoAdResult(result)
        listener.onResultReceived(result)
    }

    /**
     * Shows a banner of the provider in the header; the Start.io banner view of the layout stays
     * only for that provider. The middle location also loads the interstitial that a tap shows.
     */
    fun loadBannerAd(
        provider: String,
        location: String,
        headerLayout: LinearLayout,
        searchLayout: LinearLayout,
        adContainer: RelativeLayout?,
        bannerAd: Banner
    ) {
        // With "admob" the Start.io banner is hidden before the AdMob view is added, so the two
        // never show together. With "startapp" that banner is left as it is and no view is added
        // here.
        if (!provider.equals("startapp", true)) bannerAd.hideBanner()
        if (provider.equals("admob", true)) {
            val adView = AdView(context)
            adView.setAdUnitId(ADMOB_BANNER)
            adView.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A banner that fails removes its own view from the header; a banner that
                    // loads stays in place.
                    headerLayout.removeView(adView)
                }
            })
            headerLayout.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
        // Only the middle location preloads an interstitial here, passing the header, search
        // layout, container and banner as loadAd's four views. Its result reaches the listener
        // like any other load.
        if (location.equals("Middle", true)) {
            loadAd(provider, location, headerLayout, searchLayout, adContainer, bannerAd)
        }
    }

    /** Shows the before-video ad; onFinishedAds follows when it closes or cannot show. */
    fun showAd(provider: String) = show(provider) { listener.onFinishedAds() }

    /** Shows the middle ad; navigateToSavedDestination follows when it closes or cannot show. */
    fun showInterstitialAd(provider: String) = show(provider) { listener.navigateToSavedDestination() }

    private fun show(provider: String, then: () -> Unit) {
        val ad = interstitial
        // The ad is skipped when nothing is loaded, or when the provider is not AdMob even though
        // an ad is held. In the second case the held ad stays for a later call.
        if (ad == null || !provider.equals("admob", true)) {
            then()
            return
        }
        // The field is cleared before showing, so the same ad cannot be shown twice and a new
        // loadAd can fill the field while this one is on screen.
        interstitial = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            // Only dismissal runs the callback, so the screen moves on once the user closes the
            // ad.
            override fun onAdDismissedFullScreenContent() = then()
        })
        ad.show(activity)
    }

    /** Loads an Audience Network native ad into the slot; the slot hides when none is filled. */
    fun bindFacebook(layout: NativeAdLayout) {
        // A new NativeAd is created on every call, so each slot requests its own ad.
        val nativeAd = NativeAd(context, FACEBOOK_NATIVE)
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad) {
                layout.visibility = View.VISIBLE
            }

            override fun onError(ad: Ad, error: AdError) {
                layout.visibility = View.GONE
            }
        }).build())
    }

    /** Loads an AdMob native ad into the row's view; the row hides when none is filled. */
    fun bindAdmob(holder: RecyclerView.ViewHolder, adView: NativeAdView) {
        // On success the ad goes into the passed view. On failure the whole row is hidden through
        // the holder's itemView, not just the ad view.
        AdLoader.Builder(context, ADMOB_NATIVE)
            .forNativeAd { ad -> adView.setNativeAd(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    holder.itemView.visibility = View.GONE
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Ad unit and placement ids for the SDK requests, one for each format and network.
     */
    companion object {
        const val ADMOB_INTERSTITIAL = "admob-interstitial-unit"
        const val ADMOB_BANNER = "admob-banner-unit"
        const val ADMOB_NATIVE = "admob-native-unit"
        const val FACEBOOK_NATIVE = "facebook-native-placement"
    }
}
