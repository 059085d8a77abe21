package com.dream.iptv.livefootballtv.models

/**
 * Which ad provider serves one ad location, and whether it is on.
 */
data class AppAd(
    val ad_provider: String? = null,
    val ad_location: String? = null,
    val enable: Boolean? = null,
)
