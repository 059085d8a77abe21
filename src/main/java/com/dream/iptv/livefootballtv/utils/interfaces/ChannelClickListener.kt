/*
 * Every method has an empty default body, so a screen overrides only the callbacks it needs and
 * the others do nothing.
 */
package com.dream.iptv.livefootballtv.utils.interfaces

import androidx.navigation.NavDirections

/**
 * What AdManager tells a screen: whether an ad is ready, and when navigation may go on. Each
 * screen overrides the calls it takes.
 */
interface ChannelClickListener {
    /**
     * Carries where the tapped row leads and the row's position in the list.
     */
    fun channelClick(viewId: NavDirections, position: Int) {}

    /** "success" when a before-video ad is ready, anything else when it is not. */
    fun onBeforeVideoAdResult(value: String) {}

    /** The before-video ad closed or could not show. */
    fun onFinishedAds() {}

    /** "success" when a middle ad is ready, anything else when it is not. */
    fun onResultReceived(result: String) {}

    /** The middle ad closed or could not show. */
    fun navigateToSavedDestination() {}
}
