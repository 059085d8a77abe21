/*
 * Each listener carries the peerId under which StreamListenerAdder's removeStreamListener finds
 * it.
 */
package com.alravo.core.p2p

import java.nio.ByteBuffer

/**
 * Receives a segment's chunks as they arrive.
 */
interface StreamListener {
    val peerId: String
    fun onInitialBufferArray(buffers: List<ByteBuffer>)
    fun onData(buffer: ByteBuffer, finished: Boolean)
    fun onAbort(reason: String)
}
