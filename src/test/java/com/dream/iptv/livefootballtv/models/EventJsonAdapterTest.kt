/*
 * Checks the Moshi adapter for Event. A full event with a channel comes back equal after toJson
 * and fromJson. When reading, unknown names such as extra are skipped, while absent fields and
 * explicit nulls, live here, stay null.
 */
package com.dream.iptv.livefootballtv.models

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class EventJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(Event::class.java)

    @Test
    fun roundTripsAnEventWithItsChannels() {
        val event = Event(
            channels = listOf(Channel(name = "Sports HD", url = "http://x/a.m3u8", channel_type = "cdn", live = true, priority = 2)),
            image_url = "http://x/e.png", live = true, name = "Final", priority = 1, status = "live"
        )
        val json = adapter.toJson(event)
        assertEquals(event, adapter.fromJson(json))
    }

    @Test
    fun unknownNamesAreSkippedAndMissingOnesStayNull() {
        val event = adapter.fromJson("""{"name":"Derby","extra":{"a":[1,2]},"live":null,"priority":3}""")!!
        assertEquals(Event(name = "Derby", priority = 3), event)
    }
}
