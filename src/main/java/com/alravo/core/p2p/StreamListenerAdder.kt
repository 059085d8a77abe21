/*
 * Adds a listener for one direction and removes listeners by their peerId.
 */
package com.alravo.core.p2p

interface StreamListenerAdder {
    fun addStreamListener(reverse: Boolean, listener: StreamListener)
    fun removeStreamListener(peerId: String)
}
