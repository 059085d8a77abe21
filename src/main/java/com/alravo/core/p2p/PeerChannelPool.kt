/*
 * Fills a queue with the given number of new peer channels and hands them out through acquire,
 * which creates a fresh channel when the queue is empty. Twenty seconds after construction, clear
 * disposes of any channels left unused.
 */
package com.alravo.core.p2p

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentLinkedQueue

// pool of pre-created webrtc peer channels, disposed after 20 seconds
class PeerChannelPool(
    private val config: P2pConfig,
    size: Int
) {
    private val handler = Handler(Looper.getMainLooper())
    private val cleanupTask = Runnable { clear() }

    private val pool = ConcurrentLinkedQueue<PeerChannel>()

    init {
        repeat(size) {
            pool.add(createChannel())
        }
        handler.postDelayed(cleanupTask, 20000)
    }

    @Synchronized
    fun clear() {
        pool.iterator().forEach { it.dispose() }
        pool.clear()
        // Cancels the pending timed cleanup when clear runs early.
        handler.removeCallbacksAndMessages(null)
    }

    @Synchronized
    fun acquire(): PeerChannel {
        return if (pool.isEmpty()) {
           createChannel()
        } else {
            pool.poll()
        }
    }

    private fun createChannel(): PeerChannel {
        // The channel is named by the current time in milliseconds.
        return PeerChannel(System.currentTimeMillis().toString(), true, null, config.iceServers)
    }
}
