/*
 * Declares what a DataChannel reports about its link to one peer. This covers opening, closing,
 * failure and timeout, the signals and metadata it receives, and the peer-list exchange, including
 * signals relayed between two other peers by id.
 */
package com.alravo.core.p2p

import com.alravo.core.tracking.PeerInfo
import com.google.gson.JsonObject

/**
 * Connection events of a DataChannel.
 */
interface DataChannelListener {
    fun onDataChannelOpen(peer: DataChannel)
    fun onDataChannelClose(peer: DataChannel, fatal: Boolean)
    fun onDataChannelFail(peer: DataChannel, beforeEstablished: Boolean)
    fun onDataChannelTimeout(peer: DataChannel)
    fun onDataChannelSignal(peer: DataChannel, signal: JsonObject)
    fun onDataChannelMetaData(peer: DataChannel, metadata: JsonObject)
    fun onDataChannelPeers(peer: DataChannel, peers: List<PeerInfo>)
    fun onDataChannelGetPeers(peer: DataChannel)
    fun onDataChannelPeerSignal(
        peer: DataChannel, action: String, toPeerId: String, fromPeerId: String,
        data: JsonObject?, reason: String?, fatal: Boolean
    )
}
