/*
 * Declares the segment messages a DataChannel passes up from its peer: what the peer has or lost,
 * its requests, and pieces and replies about transfers. segId may be null in lost, request and
 * not-found, so implementations must cope with a message that carries no id, as HlsScheduler does.
 */
package com.alravo.core.p2p

/**
 * Protocol messages of a DataChannel.
 */
interface DataChannelMsgListener {
    fun onDataChannelHave(peer: DataChannel, sn: Long, segId: String, level: Int, reverse: Boolean, complete: Boolean)
    fun onDataChannelLost(peer: DataChannel, sn: Long, segId: String?, level: Int)
    fun onDataChannelRequest(peer: DataChannel, segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean)
    fun onDataChannelPiece(peer: DataChannel, msg: DataChannelPieceMsg)
    fun onDataChannelPieceNotFound(peer: DataChannel, segId: String?, sn: Long, level: Int)
    fun onDataChannelPieceAck(peer: DataChannel, segId: String, sn: Long, level: Int, size: Int, conns: Int)
    fun onDataChannelPieceCancel(peer: DataChannel, segId: String, sn: Long, level: Int)
    fun onDataChannelPieceAbort(peer: DataChannel, sn: Long, segId: String, level: Int, reason: String?)
    fun onDataChannelDisconnect(peer: DataChannel)
}
