// Stand-in for the native WebRTC library behind com.galvilor.libdc: a data channel whose messages
// reach the paired channel of the connected PeerConnection, in order, on the libdc event thread.
package com.galvilor.libdc

import java.util.concurrent.atomic.AtomicLong

class DataChannel internal constructor(val label: String) {
    @Volatile
    internal var remote: DataChannel? = null

    @Volatile
    private var open = false
    private val buffered = AtomicLong()
    private var lowThreshold = 0L
    private var messageCallback: DcMessageCallback? = null
    private var openCallback: (() -> Unit)? = null
    private var closedCallback: (() -> Unit)? = null
    private var lowCallback: (() -> Unit)? = null
    private var errorCallback: DcErrorCallback? = null

    fun onMessage(callback: DcMessageCallback) {
        messageCallback = callback
    }

    fun onOpen(callback: () -> Unit) {
        openCallback = callback
    }

    fun onClosed(callback: () -> Unit) {
        closedCallback = callback
    }

    fun onBufferedAmountLow(callback: () -> Unit) {
        lowCallback = callback
    }

    fun onError(callback: DcErrorCallback) {
        errorCallback = callback
    }

    fun setBufferedAmountLowThreshold(threshold: UInt) {
        lowThreshold = threshold.toLong()
    }

    /** Bytes sent and not yet delivered to the other side. */
    fun bufferedAmount(): Long = buffered.get()

    fun isOpen() = open

    /**
     * Counts the string's UTF-16 length, where a real data channel counts encoded bytes.
     */
    fun sendText(message: String) = send(message.length.toLong()) { it.messageCallback?.onText(message) }

    fun sendBinary(message: ByteArray) {
        val copy = message.copyOf()
        send(copy.size.toLong()) { it.messageCallback?.onBinary(copy) }
    }

    private fun send(size: Long, deliver: (DataChannel) -> Unit) {
        val peer = remote
        check(open && peer != null) { "DataChannel $label is not open" }
        buffered.addAndGet(size)
        LibDC.events.execute {
            if (peer.open) deliver(peer)
            // Fires whenever delivery leaves the amount at or below the threshold; WebRTC fires
            // only on a fall from above it.
            if (buffered.addAndGet(-size) <= lowThreshold) lowCallback?.invoke()
        }
    }

    internal fun markOpen() {
        open = true
        openCallback?.invoke()
    }

    fun close() {
        if (!open) return
        open = false
        val peer = remote
        LibDC.events.execute {
            closedCallback?.invoke()
            if (peer != null && peer.open) {
                peer.open = false
                peer.closedCallback?.invoke()
            }
        }
    }
}
