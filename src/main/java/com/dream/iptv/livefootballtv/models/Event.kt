package com.dream.iptv.livefootballtv.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A sports event with its channels; Serializable so that it travels in a navigation Bundle.
 */
@JsonClass(generateAdapter = true)
data class Event(
    val channels: List<Channel>? = null,
    val event_image_url: String? = null,
    val image_url: String? = null,
    val live: Boolean? = null,
    val name: String? = null,
    val priority: Int? = null,
    val status: String? = null,
    val web_image_url: String? = null,
) : Serializable
