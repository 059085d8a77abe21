/*
 * Points AdConfig.baseUrl at a BackendServer over stubs/backend/data before creating
 * ChannelViewModel, since creating it starts the load. Checks the loaded events, a channel URL
 * built on the server's address and the /details request. With the server stopped, refresh() must
 * end with refreshing off and no events.
 */
package com.dream.iptv.livefootballtv.viewModel

import android.os.Looper
import backend.BackendServer
import com.dream.iptv.livefootballtv.utils.objects.AdConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {
    /**
     * Idles the main looper until refreshing is false, for at most 500 passes of 10 ms. The return
     * leaves awaitLoaded at once, as repeat is inline, and a timeout fails only in the asserts
     * after it.
     */
    private fun awaitLoaded(model: ChannelViewModel) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.getRefreshing().value == false) return
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsDetailsFromBackendAndFallsBackToEmptyWhenItIsGone() {
        val backend = BackendServer(File("stubs/backend/data")).start()
        AdConfig.baseUrl = backend.baseUrl
        val model = ChannelViewModel()
        awaitLoaded(model)
        val data = model.getEventsData().value!!
        assertEquals(listOf("Champions Final", "Derby Night", "Cup Replay", "Friendly Match"), data.events!!.map { it.name })
        assertEquals(backend.baseUrl + "hls/flussonic/index.m3u8", data.events!![0].channels!![0].url)
        assertEquals("cdn-pass-2026", AdConfig.passphraseVal)
        assertTrue(backend.requests.contains("/details"))

        backend.stop()
        model.refresh()
        assertTrue(model.getRefreshing().value!!)
        awaitLoaded(model)
        assertFalse(model.getRefreshing().value!!)
        assertEquals(null, model.getEventsData().value!!.events)
    }
}
