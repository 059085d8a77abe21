package com.dream.iptv.livefootballtv.models

/**
 * The answer of `get_url`: the playable url of a cdn stream.
 */
data class DataStone2(
    val url: String? = null,
)
