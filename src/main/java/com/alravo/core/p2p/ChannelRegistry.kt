package com.alravo.core.p2p

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class ChannelRegistry {
    val channels: MutableMap<String, DataChannel> = ConcurrentHashMap()

    /**
     * Returns a copy, so callers can iterate while channels are added or removed.
     */
    fun getChannels(): List<DataChannel> = ArrayList(channels.values)

    fun getReadyChannels(): ArrayList<DataChannel> {
        val dataList = ArrayList<DataChannel>(30)
        channels.values.forEach {
            if (it.isAvailable()) dataList.add(it)
        }
        // Only available channels are kept, ordered by DataChannel's own comparison.
        Collections.sort(dataList)
        return dataList
    }
}
