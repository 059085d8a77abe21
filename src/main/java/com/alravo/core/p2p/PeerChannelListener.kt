/*
 * Lets a PeerChannel report its state changes, signals, and received JSON or binary messages to
 * the DataChannel listening on it.
 */
package com.alravo.core.p2p

import com.google.gson.JsonObject
import java.nio.ByteBuffer

/**
 * Events of a PeerChannel, received by its DataChannel.
 */
interface PeerChannelListener {
    fun onSignal(json: JsonObject)
    fun peerChannelDidOpen()
    fun peerChannelDidClose()
    fun peerChannelDidDisconnect()
    fun peerChannelDidFail()
    fun didReceiveJSONMessage(json: JsonObject)
    fun didReceiveBinaryMessage(data: ByteBuffer)
}
