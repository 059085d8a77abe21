/*
 * Keeps one data channel per peer id in a concurrent map, so adding under an existing id replaces
 * the old channel. Readers get copied lists, and destroy closes every channel before clearing the
 * map.
 */
package com.alravo.core.p2p

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class ChannelRegistry {
    val channels: MutableMap<String, DataChannel> = ConcurrentHashMap()

    fun getChannels(): List<DataChannel> = ArrayList(channels.values)

    val peerIds: List<String>
        get() = ArrayList(channels.keys)

    fun getCount(): Int = channels.size

    fun add(peerId: String, channel: DataChannel) {
        channels[peerId] = channel
    }

    fun remove(peerId: String): DataChannel? = channels.remove(peerId)

    /**
     * Closes every channel and forgets them.
     */
    fun destroy() {
        channels.values.forEach { it.close() }
        channels.clear()
    }

    fun getReadyChannels(): ArrayList<DataChannel> {
        val dataList = ArrayList<DataChannel>(30)
        channels.values.forEach {
            if (it.isAvailable()) dataList.add(it)
        }
        // Only available channels are kept, sorted by DataChannel's own ordering.
        Collections.sort(dataList)
        return dataList
    }
}
