/*
 * Registering in init, the manager watches every activity start and stop to keep a count of
 * started activities. When that count goes from 0 to 1, showAdIfAvailable runs with the activity
 * being started. Only one ad is held at a time: showing takes it out of appOpenAd, and dismissal
 * fetches the next one. Nothing is loaded until fetchAd is first called from outside, or until the
 * app comes to the foreground with no ad ready, which only starts a load for next time.
 */
package com.dream.iptv.livefootballtv.adsData

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows an AdMob app-open ad each time the app comes to the foreground, when one is loaded, and
 * loads the next one.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set while a request is in flight, so fetchAd makes no second request. fetchAd also returns
     * early while an ad is already held.
     */
    private var loading = false
    /**
     * True from show until dismissal, so a foreground event while an ad is up does not start a
     * second ad.
     */
    private var showing = false
    /**
     * Counts activities that have started and not yet stopped. For example, switching from A to B
     * runs B's start (1 to 2) before A's stop (2 to 1), so the count never reaches 0 and no ad
     * shows.
     */
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun fetchAd() {
        if (loading || appOpenAd != null) return
        loading = true
        AppOpenAd.load(application, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loading = false
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
            }
        })
    }

    private fun showAdIfAvailable(activity: Activity) {
        val ad = appOpenAd
        if (showing || ad == null) {
            fetchAd()
            return
        }
        appOpenAd = null
        showing = true
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showing = false
                fetchAd()
            }
        })
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The first started activity means the app came to the foreground.
        if (startedActivities++ == 0) showAdIfAvailable(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        const val AD_UNIT_ID = "admob-app-open-unit"
    }
}
