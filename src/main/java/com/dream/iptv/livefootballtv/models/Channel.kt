package com.dream.iptv.livefootballtv.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One channel of an event. channel_type picks how the player gets the stream: "flussonic", "cdn",
 * or anything else for p2p.
 */
@JsonClass(generateAdapter = true)
data class Channel(
    val name: String? = null,
    val image_url: String? = null,
    val url: String? = null,
    val channel_type: String? = null,
    val live: Boolean? = null,
    val priority: Int? = null,
) : Serializable {
    /** Marks the tapped row; not part of the backend's data. */
    @Transient
    var selected: Boolean = false
}
