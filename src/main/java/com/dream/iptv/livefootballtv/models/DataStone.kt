package com.dream.iptv.livefootballtv.models

/**
 * The answer of `details`: the events, the ad settings, the encrypted stream token (extra_3) and
 * the passphrase of the cdn streams.
 */
data class DataStone(
    val events: List<Event>? = null,
    val app_ads: List<AppAd>? = null,
    val extra_3: String? = null,
    val passphrase: String? = null,
)
