/*
 * Checks AdManager with a plain Robolectric Activity and a ChannelClickListener that records each
 * callback as a string, so a test can compare the exact order of calls. getAdProvider picks the
 * provider for a location. Loading and showing with no ad available must still lead the listener
 * on to finish and navigate.
 */
package com.dream.iptv.livefootballtv.adsData

import android.app.Activity
import com.dream.iptv.livefootballtv.models.AppAd
import com.dream.iptv.livefootballtv.utils.interfaces.ChannelClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val heard = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val manager = AdManager(activity, activity, object : ChannelClickListener {
        override fun onBeforeVideoAdResult(value: String) { heard.add("beforeVideo:$value") }
        override fun onFinishedAds() { heard.add("finished") }
        override fun onResultReceived(result: String) { heard.add("result:$result") }
        override fun navigateToSavedDestination() { heard.add("navigate") }
    })

    @Test
    fun providerIsTheEnabledEntryOfTheLocation() {
        val ads = listOf(
            AppAd("facebook", "Middle", false),
            AppAd("admob", "middle", true),
            AppAd("unity", "BeforeVideo", null),
        )
        // The match on location ignores case: the entry stored as "middle" answers "Middle". Only
        // an entry whose flag is true is chosen, not one with false.
        assertEquals("admob", manager.getAdProvider(ads, "Middle"))
        // A null flag counts as off, so the only BeforeVideo entry yields null.
        assertNull(manager.getAdProvider(ads, "BeforeVideo"))
        // A location with no entry at all also yields null.
        assertNull(manager.getAdProvider(ads, "native"))
    }

    @Test
    fun unfilledAdsLetNavigationGoOn() {
        // Each failed load reports beforeVideo:failed and then result:failed. The two show calls
        // that follow, with nothing loaded, add only finished and navigate.
        manager.loadAd("admob", "BeforeVideo", null, null, null, null)
        manager.loadAd("unity", "BeforeVideo", null, null, null, null)
        manager.showAd("admob")
        manager.showInterstitialAd("unity")
        assertEquals(
            listOf("beforeVideo:failed", "result:failed", "beforeVideo:failed", "result:failed", "finished", "navigate"),
            heard
        )
    }
}
