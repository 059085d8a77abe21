/*
 * Serves and routes peer traffic for an HLS stream on top of P2pScheduler. Before a segment is
 * shared, prepareSegment may swap its id for one from the host's generator. That id is then the
 * key used everywhere: in each peer's segmentSet, in the segmentManager cache that answers
 * requests, and in the synthesizers registry that pieces and have notices are routed through.
 * Pieces and not-found replies reach a synthesizer only when it owns the sending peer's channel. A
 * departing peer is detached from every synthesizer that owns it.
 */
package com.alravo.core.hls

import com.alravo.core.p2p.DataChannel
import com.alravo.core.p2p.DataChannelPieceMsg
import com.alravo.core.p2p.P2pConfig
import com.alravo.core.p2p.P2pScheduler
import com.alravo.core.p2p.P2pStatisticsListener
import com.alravo.core.p2p.Synthesizer
import com.alravo.core.segment.SegmentBase
import com.alravo.core.segment.SegmentState
import com.alravo.core.tracking.StreamingType
import com.alravo.sdk.AlraVo
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger

/**
 * Schedules the peers of an HLS stream: answers their requests from the segment cache, keeps
 * which segments each peer has, and routes pieces to the synthesizer (registered in
 * [synthesizers] under the segment id) that loads from that peer.
 */
open class HlsScheduler(
    config: P2pConfig,
    listener: P2pStatisticsListener?,
    isLive: Boolean
) : P2pScheduler(config, listener, isLive) {

    override fun getStreamingType() = StreamingType.HLS

    /**
     * Gives the segment its id through the generator set on AlraVo (none: the id stays). The
     * stream id is the segment url's folder, without scheme and query.
     */
    override fun prepareSegment(segment: SegmentBase): SegmentBase? {
        // Without an AlraVo instance, because init has not run, or without a generator, the
        // segment keeps the id it came with.
        val generator = AlraVo.getInstance()?.segmentIdGenerator ?: return segment
        val url = segment.urlString
        // Each step keeps the whole string when its delimiter is missing. For a url ending in
        // /live/7.ts?k=1, the query is cut first, then the scheme, then the file name, leaving the
        // host followed by /live. All segments of one folder therefore share a stream id.
        val streamId = url.substringBefore('?').substringAfter("://").substringBeforeLast('/')
        // The Range value is null when the segment has no such header.
        segment.segId = generator.onSegmentId(streamId, segment.sn, url, segment.headers?.get("Range"))
        return segment
    }

    override fun initialize() {
        // Runs from P2pScheduler's constructor, before this class's own fields exist.
        Logger.i("init ${getStreamingType()} scheduler, live $isLive")
    }

    /** Asks the open peers for more peers while there are 5 or fewer. */
    override fun refreshPeers() {
        if (peerCount > 5) return
        peerManager.getChannels().filter { it.open }.forEach { it.sendJson(mapOf("event" to "GET_PEERS")) }
    }

    override fun handlePeer(peer: DataChannel) = addPeer(peer, JsonObject())

    /** A departed peer: each synthesizer loading from it lets it go, with the data it sent. */
    override fun removeSegment(peerId: String) {
        val peer = peerManager.channels[peerId] ?: return
        synthesizers.getDestroyers().forEach {
            if (it is Synthesizer && it.isOwnChannel(peer)) it.detachChannel(peer, true)
        }
    }

    private fun synthesizerOf(segId: String?) = segId?.let { synthesizers.getDestroyer(it) as? Synthesizer }

    override fun onDataChannelHave(peer: DataChannel, sn: Long, segId: String, level: Int, reverse: Boolean, complete: Boolean) {
        peer.segmentSet.add(segId)
        // Complete wins over reverse, so a notice with both flags set records COMPLETE.
        val state = when {
            complete -> SegmentState.COMPLETE
            reverse -> SegmentState.PARTIAL_REVERSE
            else -> SegmentState.PARTIAL_FORWARD
        }
        if (synthesizers.containsDestroyer(segId)) notifySynthesizer(peer, segId, segId, sn, level, state)
    }

    override fun onDataChannelLost(peer: DataChannel, sn: Long, segId: String?, level: Int) {
        segId?.let { peer.segmentSet.remove(it) }
    }

    /** Answers from the segment cache: the data, or PIECE_NOT_FOUND. */
    override fun onDataChannelRequest(peer: DataChannel, segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean) {
        val data = segId?.let { segmentManager.get(it)?.buffer }
        if (data == null) {
            peer.sendPieceNotFound(segId, sn, level)
        } else {
            peer.sendData(data, segId, sn, level, reverse)
        }
    }

    override fun onDataChannelPiece(peer: DataChannel, msg: DataChannelPieceMsg) {
        val synthesizer = synthesizerOf(msg.segId)
        // Pieces for an unregistered id, or from a peer the synthesizer does not load from, are
        // dropped.
        if (synthesizer != null && synthesizer.isOwnChannel(peer)) synthesizer.onPiece(peer, msg)
    }

    override fun onDataChannelPieceNotFound(peer: DataChannel, segId: String?, sn: Long, level: Int) {
        synthesizerOf(segId)?.let { if (it.isOwnChannel(peer)) it.detachChannel(peer) }
    }

    override fun onDataChannelPieceCancel(peer: DataChannel, segId: String, sn: Long, level: Int) {
        // DataChannel stops the upload itself; nothing else is loading for the peer.
        Logger.i("peer ${peer.remotePeerId} canceled $segId")
    }
}
