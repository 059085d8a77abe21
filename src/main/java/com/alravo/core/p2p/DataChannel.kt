/*
 * Wraps one connection to a remote peer and runs a protocol of JSON events and binary chunks over
 * it, for pieces of media segments, metadata, peer lists and signalling. The connection reports
 * events through the PeerChannelListener callbacks. didReceiveJSONMessage dispatches on the
 * "event" field and passes most events on to listener or msgListener. didReceiveBinaryMessage
 * counts down the chunks that the last PIECE message announced. Downloads run one at a time:
 * sendRequest starts a request or queues it, and the queue drains when a piece completes or is not
 * found. Uploads split data into chunks, sent one by one through an asynchronous chain that a
 * PIECE_CANCEL for the same segment stops.
 */
package com.alravo.core.p2p

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.alravo.core.abs.PlaylistData
import com.alravo.core.logger.DebugLogger
import com.alravo.core.tracking.PeerInfo
import com.alravo.core.utils.JsonConverter
import com.alravo.core.utils.JsonUtils
import com.alravo.core.utils.StreamCloser
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

class DataChannel(
    peerId: String,
    val remotePeerId: String,
    val initiator: Boolean,
    val config: P2pConfig,
    listener: DataChannelListener?,
    val sequential: Boolean,
    val channel: String,
    poolKey: String?,
    pool: PeerChannelPool?,
) : PeerChannelListener, Comparable<DataChannel> {

    companion object {
        /**
         * Fires 20 seconds after construction unless peerChannelDidOpen or close removes the task
         * first; the listener decides what a timeout means for the channel.
         */
        private fun onTimeout(dc: DataChannel) {
            Logger.w("dc ${dc.connectionId} connection timeout")
            dc.listener?.onDataChannelTimeout(dc)
        }
    }

    /**
     * REQUEST messages wait here while a download is in flight; drainRequestQueue sends the head
     * once the current piece ends.
     */
    val requestQueue: ConcurrentLinkedQueue<Map<String, Any?>> = ConcurrentLinkedQueue()

    /**
     * Counts down from the "attachments" value of the last PIECE message, one step per binary
     * message; zero means the piece is fully received.
     */
    @Volatile
    var remainingAttachments = 0

    /**
     * True from beginRequest until the requested piece completes, is not found, is aborted or the
     * connection drops; incoming binary data is dropped while false.
     */
    @Volatile
    var downloading = false

    /**
     * Set by a CHOKE from the remote side or by maybeChoke on the fifth miss; a choked channel is
     * not available for new requests.
     */
    @Volatile
    var choked = false

    /**
     * Set when a REQUEST is accepted; while it is true, further REQUESTs are answered with
     * PIECE_NOT_FOUND.
     */
    @Volatile
    var uploading = false
    /**
     * Chunk size for uploads; a piece of 150000 bytes goes out as two chunks of 64000 and one of
     * 22000.
     */
    val chunkSize = 64 * 1000

    /**
     * Segment, sn and level of the piece being uploaded; sendNext and sendPiece set its canceled
     * flag to stop the chain and to ignore late acks.
     */
    @Volatile
    private var sendingPiece = UploadInterrupter(null, -1, 0, false)
    /**
     * Chunks queued by sendBuffer and taken one at a time by sendNext.
     */
    var sendBuffers: Queue<ByteBuffer> = ConcurrentLinkedQueue()

    /**
     * True while an asynchronous send chain is running, so sendBuffer starts a new chain only when
     * none is active.
     */
    @Volatile
    private var sending = false

    /**
     * Segment id from the last PIECE_CANCEL; it is assigned only there, so it stays set until the
     * next cancel and blocks both new and in-flight uploads of that segment.
     */
    @Volatile
    private var cancelSegId: String? = null
    /**
     * Bytes taken from sendBuffers for the current piece, reset in sendPiece and reported as the
     * acked size when an upload is canceled.
     */
    var sentBytes = 0
    /**
     * Misses counted by maybeChoke and sent to the remote side as "miss" in each PIECE_ACK.
     */
    var missCount: Int = 0

    /**
     * Stamped when a request or the initiator's METADATA goes out, and cleared once it has been
     * turned into a weight.
     */
    var requestTime: Long = 0
    private var uploadTime: Long = 0
    var lastPieceTime: Long = 0
    /**
     * Speed score in bytes per millisecond, used by compareTo to rank channels; a super peer is
     * pinned at 1.
     */
    var weight = 0

    @JvmField
    val createdTime: Long = System.currentTimeMillis()

    /**
     * The initiator's id always comes first, so both ends build the same id: an initiator "a"
     * talking to "b" and the receiver "b" answering "a" both get "a-b".
     */
    private val connectionId: String = if (initiator) {
        String.format("%s-%s", peerId, remotePeerId)
    } else {
        String.format("%s-%s", remotePeerId, peerId)
    }
    private val peerChannel: PeerChannel
    var ackRate = 0

    /** Rounds of peers asked of the tracker through this peer; GET_PEERS is sent after the first. */
    var requestRounds = 0
    var peerCount = 1

    @JvmField
    var lastActiveTime = createdTime

    @JvmField
    var lastStatsTime = createdTime
    /**
     * Only read when the connection fails: its negation goes to onDataChannelFail.
     */
    var established = false

    /**
     * Bytes of the current piece received so far; reset on each PIECE message and after the last
     * chunk, and the numerator of currentSpeed.
     */
    @Volatile
    var receivedBytes = 0

    @Volatile
    var listener: DataChannelListener? = listener
    private var poolKey: String? = poolKey
    /**
     * Receives each binary chunk of a download with its 1-based position in the piece and the
     * piece header.
     */
    var pieceCallback: ((ByteBuffer, Int, DataChannelPieceMsg) -> Unit)? = null

    @Volatile
    var msgListener: DataChannelMsgListener? = null

    @JvmField
    var label: String? = null

    @Volatile
    private var collectingSignals = false
    /**
     * Signals emitted by the connection before it opens; cleared when it opens.
     */
    val signals = mutableListOf<JsonObject>()

    @Volatile
    @JvmField
    var open = false
    var platform = "unknown"
    var superPeer = false
    var token: String? = null
    var mobile = false
    var mobileNet = false

    @JvmField
    var mobileWeb = false

    /**
     * Playlists pushed by the remote peer, keyed by URL; a later push for the same URL replaces
     * the earlier one.
     */
    val playlists: MutableMap<String, PlaylistData> = HashMap()

    @Volatile
    var currentPiece: DataChannelPieceMsg = DataChannelPieceMsg(-1, "", 0, 0, 0, false)

    /**
     * Thread-safe set of segment ids, iterable while other threads add to it.
     */
    val segmentSet = CopyOnWriteArraySet<String>()

    private val timeoutTask = Runnable {
        onTimeout(this@DataChannel)
    }

    init {
        // Arms the connection timeout on the main handler before the connection exists, so a
        // channel that never opens is still reported.
        MainHandler.handler.postDelayed(timeoutTask, 20000)

        // A pooled connection is reused when one is available; its listener is switched to this
        // channel so its callbacks reach this instance.
        val peer = pool?.acquire()
        if (peer != null) {
            Logger.i("get peer from pool, signal size ${peer.pendingSignals.size}")
            peer.setListener(this)
        }
        peerChannel = peer ?: PeerChannel(connectionId, initiator, this, config.iceServers)
    }

    /**
     * Bytes per millisecond since the current PIECE header arrived, for example 32000 bytes after
     * 40 ms gives 800; returns 0 before any PIECE or within the same millisecond.
     */
    fun currentSpeed(): Int {
        if (lastPieceTime == 0L) return 0
        val duration = (System.currentTimeMillis() - lastPieceTime).toInt()
        return if (duration == 0) 0 else receivedBytes / duration
    }

    /**
     * Disposes the connection, cancels the timeout and drops both listeners so that later
     * callbacks reach no one.
     */
    fun close() {
        peerChannel.dispose()
        open = false
        MainHandler.handler.removeCallbacks(timeoutTask)
        listener = null
        msgListener = null
    }

    /**
     * In an ascending sort, channels with zero weight come first and the rest follow in descending
     * weight. For example, weights 50, 0, 200 sort as 0, 200, 50. Equal weights compare equal.
     */
    override fun compareTo(other: DataChannel): Int {
        return if (other.weight == weight)
            0
        else if (other.weight == 0)
            1
        else if (weight == 0)
            -1
        else
            other.weight - weight
    }

    /**
     * Synchronized like the other writes of downloading, so the three flags are read together with
     * the request path.
     */
    @Synchronized
    fun isAvailable(): Boolean {
        return open && !downloading && !choked
    }

    override fun didReceiveBinaryMessage(data: ByteBuffer) {
        // Chunks are only accepted between a request and the end of its piece, and only after a
        // PIECE header has set the attachment count.
        if (!downloading) {
            Logger.e("peer is not downloading, data ignored")
            return
        }
        if (currentPiece.attachments == 0) {
            Logger.e("peer pieceMsg is not init, data ignored")
            return
        }
        // The position is derived from the countdown. With 3 attachments, the first chunk leaves 2
        // remaining, which is sn 1 forward or sn 3 in reverse, matching sendData's reversed chunk
        // order.
        remainingAttachments--
        val dataSn = if (currentPiece.reverse) {
            // sn 从1开始
            remainingAttachments + 1
        } else {
            // sn 从1开始
            currentPiece.attachments - remainingAttachments
        }
        // A non-positive sn means more chunks came than the header announced.
        if (dataSn <= 0) {
            Logger.e("peer dataSn $dataSn, data ignored")
            return
        }
        val receiveCompleted = remainingAttachments == 0

        synchronized(this) {
            receivedBytes += data.remaining()
        }

        pieceCallback?.let {
            // Wraps the chunk's whole backing array in a new buffer before handing it to the
            // callback.
            val buffer = ByteBuffer.wrap(data.array())
            it.invoke(buffer, dataSn, currentPiece)
        }

        if (!receiveCompleted) {
            return // not completed
        }
        // Once the piece is complete, the time since the request updates the weight as a running
        // average. For example, an old weight of 100 and a new score of 200 give 0.6*100 + 0.4*200
        // = 140; the first score is taken as it is.
        if (requestTime > 0L) {
            val time = (System.currentTimeMillis() - requestTime).toInt()
            if (time > 0) {
                weight = if (superPeer) {
                    1
                } else {
                    val score = currentPiece.dataSize / time // bytes/ms
                    if (weight > 0) (0.6 * weight + 0.4 * score).toInt() else score
                }
            }
        }
        val answer: MutableMap<String, Any?> = LinkedHashMap()
        answer["event"] = "PIECE_ACK"
        answer["sn"] = currentPiece.sn
        answer["seg_id"] = currentPiece.segId
        // The level is sent only with a non-negative sn, the same rule as in each piece message
        // built here.
        if (currentPiece.sn >= 0) answer["level"] = currentPiece.level
        answer["size"] = currentPiece.dataSize
        if (missCount > 0) {
            answer["miss"] = missCount
        }
        sendJson(answer)
        // Clearing these makes currentSpeed return 0 until the next PIECE and starts the next
        // weight measurement fresh.
        requestTime = 0
        lastPieceTime = 0
        receivedBytes = 0
        // Starts the next queued request, which keeps downloading true; only an empty queue ends
        // the download state.
        if (!drainRequestQueue()) {
            synchronized(this) {
                downloading = false
            }
        }
    }

    override fun didReceiveJSONMessage(json: JsonObject) {
        when (val event = JsonUtils.getString(json, "event")) {
            "HAVE_REVERSE", "HAVE" -> {
                val sn = JsonUtils.getLong(json, "sn")
                val segId = JsonUtils.getString(json, "seg_id")
                val level = JsonUtils.getInt(json, "level")
                val complete = JsonUtils.getBoolean(json, "complete")
                val reverse = event == "HAVE_REVERSE"
                if (segId != null) {
                    msgListener?.onDataChannelHave(this, sn, segId, level, reverse, complete)
                } else {
                    Logger.e("$event segId is null")
                }
            }
            "REQUEST" -> {
                lastActiveTime = System.currentTimeMillis()
                val urgent = JsonUtils.getBoolean(json, "urgent")
                val segId = JsonUtils.getString(json, "seg_id")
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                val reverse = JsonUtils.getBoolean(json, "reverse")
                // Only one upload at a time: a REQUEST arriving during an upload is refused with
                // PIECE_NOT_FOUND instead of being queued.
                if (uploading) {
                    Logger.e("$remotePeerId is uploading when receive request")
                    sendPieceNotFound(segId, sn, level)
                } else {
                    uploading = true
                    msgListener?.onDataChannelRequest(this, segId, sn, level, urgent, reverse)
                }
            }
            "PIECE" -> {
                lastPieceTime = System.currentTimeMillis()
                lastActiveTime = lastPieceTime
                val segId = JsonUtils.getString(json, "seg_id")
                if (segId == null) {
                    Logger.e("DC_PIECE segId == null")
                    return
                }
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                val size = JsonUtils.getInt(json, "size")
                val reverse = JsonUtils.getBoolean(json, "reverse")
                // The header resets the countdown and the byte count before any of its binary
                // chunks are processed.
                remainingAttachments = JsonUtils.getInt(json, "attachments")
                currentPiece = DataChannelPieceMsg(sn, segId, level, size, remainingAttachments, reverse)
                synchronized(this) { receivedBytes = 0 }
                msgListener?.onDataChannelPiece(this, currentPiece)
            }
            "PIECE_ACK" -> {
                // After a cancel, sendNext has already reported the partial size as an ack, so a
                // late ack from the remote side is ignored.
                if (sendingPiece.canceled) return
                val size = JsonUtils.getInt(json, "size")
                // Runs before the seg_id check, so ackRate is updated even when the ack carries no
                // segment id.
                onPieceAcked(
                    size,
                    JsonUtils.getInt(json, "miss")
                )
                val segId = JsonUtils.getString(json, "seg_id")
                if (segId == null) {
                    Logger.e("DC_PIECE_ACK segId == null")
                    return
                }
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                if (DebugLogger.isEnabled()) {
                    Logger.d("Receive DC_PIECE_ACK SN $sn segId $segId from $remotePeerId")
                }
                msgListener?.onDataChannelPieceAck(this, segId, sn, level, size, ackRate)
            }
            "PIECE_CANCEL" -> {
                cancelSegId = JsonUtils.getString(json, "seg_id")
                if (DebugLogger.isEnabled()) {
                    Logger.d("DC_PIECE_CANCEL segId $cancelSegId from $remotePeerId")
                }
                // No cancel callback is made when the message has no seg_id, though cancelSegId is
                // still overwritten with null.
                msgListener?.onDataChannelPieceCancel(
                    this,
                    cancelSegId ?: return,
                    JsonUtils.getLong(json, "sn"),
                    JsonUtils.getInt(json, "level")
                )
            }
            "PIECE_ABORT" -> {
                // An abort matters only while a download is in flight; it ends that download and
                // reports the piece taken from currentPiece, not from the message.
                if (downloading) {
                    downloading = false
                    val reason = JsonUtils.getString(json, "reason")
                    msgListener?.onDataChannelPieceAbort(
                        this,
                        currentPiece.sn,
                        currentPiece.segId,
                        currentPiece.level,
                        reason
                    )
                }
            }
            "METADATA" -> {
                if (initiator) {
                    // The initiator stamped requestTime in sendMetadata, so this is the round trip
                    // of the metadata exchange; a reply after 50 ms gives an initial weight of
                    // 100000/50 = 2000.
                    val time = (System.currentTimeMillis() - requestTime).toInt()
                    if (time > 0) {
                        weight = 100_000 / time
                        Logger.i("handle Metadata from $remotePeerId initial weight $weight")
                    }
                    requestTime = 0
                }
                val channel = JsonUtils.getString(json, "channel")
                // A peer on another channel is closed at once and none of its metadata is
                // recorded.
                if (channel != this.channel) {
                    Logger.e("peer channel $channel not matched!")
                    close()
                    return
                }
                // Only the three known platforms replace the current value; any other value leaves
                // it as it was.
                when (JsonUtils.getString(json, "platform")) {
                    "ANDROID" -> platform = "ANDROID"
                    "IOS" -> platform = "IOS"
                    "WEB" -> platform = "WEB"
                }
                mobile = JsonUtils.getBoolean(json, "mobile")
                mobileNet = JsonUtils.getBoolean(json, "mobile_net")
                mobileWeb = mobile && "WEB" == platform
                val isSuperPeer = JsonUtils.getBoolean(json, "super")
                if (isSuperPeer) {
                    Logger.i("got super peer $remotePeerId")
                    superPeer = true
                    token = JsonUtils.getString(json, "token")
                }
                val version = JsonUtils.getString(json, "version")
                val peers = JsonUtils.getInt(json, "peers")
                if (peers > 0) {
                    // Reported peers are added to the count, which starts at 1; a later STATS with
                    // total_conns replaces the sum.
                    peerCount += peers
                    Logger.i("$remotePeerId now has $peerCount peers")
                }
                Logger.i("$remotePeerId platform $platform version $version")
                // Listener errors are logged and not thrown back into the connection's callback.
                try {
                    listener?.onDataChannelMetaData(this, json)
                } catch (e: Exception) {
                    Logger.e(StreamCloser.getStackTraceString(e))
                }
            }
            "PEERS" -> {
                if (DebugLogger.isEnabled()) {
                    Logger.d("Receive DC_PEERS")
                }
                val jsonElements = JsonUtils.getJsonArray(json, "peers")
                val peers: List<PeerInfo> = JsonConverter.parseList(jsonElements, PeerInfo::class.java)
                // An empty list is not forwarded.
                if (peers.isNotEmpty()) {
                    listener?.onDataChannelPeers(this, peers)
                }
            }
            "GET_PEERS" -> {
                if (DebugLogger.isEnabled()) {
                    Logger.d("Receive DC_GET_PEERS")
                }
                listener?.onDataChannelGetPeers(this)
            }
            "PEER_SIGNAL" -> {
                val action = JsonUtils.getString(json, "action")
                val peerId = JsonUtils.getString(json, "to_peer_id")
                val fromPeerId = JsonUtils.getString(json, "from_peer_id")
                val data = json.getAsJsonObject("data")
                val reason = JsonUtils.getString(json, "reason")
                val fatal = JsonUtils.getBoolean(json, "fatal")
                // A signal lacking its action, target or sender is dropped without notice.
                if (peerId != null && fromPeerId != null && action != null) {
                    listener?.onDataChannelPeerSignal(
                        this,
                        action,
                        peerId,
                        fromPeerId,
                        data,
                        reason,
                        fatal
                    )
                }
            }
            "STATS" -> {
                lastStatsTime = System.currentTimeMillis()
                val totalConns = JsonUtils.getInt(json, "total_conns")
                if (totalConns > 0 && peerCount != totalConns) {
                    peerCount = totalConns
                    Logger.i("$remotePeerId now has $peerCount peers")
                }
            }
            "PIECE_NOT_FOUND" -> {
                if (DebugLogger.isEnabled()) {
                    Logger.d("Receive DC_PIECE_NOT_FOUND")
                }
                if (!drainRequestQueue()) {
                    synchronized(this) {
                        downloading = false
                    }
                }
                val segId = JsonUtils.getString(json, "seg_id")
                val sn = JsonUtils.getLong(json, "sn")
                val level = JsonUtils.getInt(json, "level")
                msgListener?.onDataChannelPieceNotFound(this, segId, sn, level)
            }
            "LOST" -> {
                val sn = JsonUtils.getLong(json, "sn")
                val segId = JsonUtils.getString(json, "seg_id")
                val level = JsonUtils.getInt(json, "level")
                msgListener?.onDataChannelLost(this, sn, segId, level)
            }
            "PLAYLIST" -> {
                // Playlists are stored only when sharing is on in the config.
                if (config.isSharePlaylist) {
                    val url = JsonUtils.getString(json, "url")
                    val data = JsonUtils.getString(json, "data")
                    val seq = JsonUtils.getLong(json, "seq")
                    if (url != null && data != null) {
                        playlists[url] = PlaylistData(seq, data)
                    }
                }
            }
            "CLOSE" -> {
                if (DebugLogger.isEnabled()) {
                    Logger.d("Receive DC_CLOSE")
                }
                // A CLOSE is only forwarded while the connection is still connected.
                if (peerChannel.connected) {
                    listener?.onDataChannelClose(this, JsonUtils.getBoolean(json, "fatal"))
                }
            }
            "CHOKE" -> {
                Logger.i("choke peer $remotePeerId")
                choked = true
            }
            "UNCHOKE" -> {
                Logger.i("unchoke peer $remotePeerId")
                choked = false
            }
            else -> {
                Logger.w("unknown dc event")
                if (DebugLogger.isEnabled()) {
                    Logger.json(json.toString())
                }
            }
        }
    }

    /**
     * Sends one queued chunk and, in the completion callback, calls itself again, so chunks go out
     * strictly one after another. If the remote side canceled the segment being sent, it aborts,
     * empties the queue, marks the piece canceled and reports the bytes sent so far as an ack. The
     * chain stops when the piece is canceled, the connection is lost, the queue is empty or a send
     * fails.
     */
    private fun sendNext() {
        var canceled = sendingPiece.canceled
        val currentSegId = sendingPiece.currentSegId
        val sn = sendingPiece.sn
        val level = sendingPiece.level
        if (!canceled) {
            if (cancelSegId != null && cancelSegId == currentSegId) {
                // 取消发送
                Logger.i("cancel send data")
                sendPieceAbort("$currentSegId transfer canceled")
                sendBuffers.clear()
                sendingPiece.canceled = true
                canceled = true
                onPieceAcked(sentBytes, 0)
                msgListener?.onDataChannelPieceAck(
                    this@DataChannel,
                    currentSegId ?: return,
                    sn,
                    level,
                    sentBytes,
                    ackRate
                )
            }
        }
        if (canceled || !peerChannel.connected || sendBuffers.isEmpty()) {
            sending = false
            return
        }
        sending = true
        sendBuffers.poll()?.let { data ->
            sentBytes += data.remaining()
            peerChannel.sendDataByChannel(data) { sent: Boolean ->
                if (!sent) {
                    sending = false
                    Logger.e("datachannel send buffer error!")
                } else {
                    // async send buffer
                    sendNext()
                }
            }
        }
    }

    /**
     * Starts the oldest queued request and returns true, or returns false when nothing is waiting
     * so the caller can end the download state.
     */
    private fun drainRequestQueue(): Boolean {
        if (!requestQueue.isEmpty()) {
            val msg = requestQueue.poll()
            Logger.i("get msg from sendReqQueue $msg")
            beginRequest(msg)
            return true
        }
        return false
    }

    override fun onSignal(json: JsonObject) {
        // collectingSignals is never set to true here, so each signal is recorded as well as
        // forwarded.
        if (!collectingSignals) {
            signals.add(json)
        }
        listener?.onDataChannelSignal(this, json)
    }

    override fun peerChannelDidClose() {
        if (DebugLogger.isEnabled()) {
            Logger.d("peerchannel closed $connectionId")
        }
        try {
            listener?.onDataChannelClose(this, false)
        } catch (e: Exception) {
            Logger.e(StreamCloser.getStackTraceString(e))
        }
    }

    /**
     * A disconnect ends any download in flight and marks the channel closed, but the queued
     * requests and the upload state stay as they are.
     */
    override fun peerChannelDidDisconnect() {
        if (DebugLogger.isEnabled()) {
            Logger.d("peerchannel disconnected $connectionId")
        }
        open = false
        if (downloading) {
            downloading = false
        }
        msgListener?.onDataChannelDisconnect(this)
    }

    override fun peerChannelDidFail() {
        if (DebugLogger.isEnabled()) {
            Logger.d("peerchannel failed $connectionId")
        }
        try {
            listener?.onDataChannelFail(this, !established)
        } catch (e: Exception) {
            Logger.e(StreamCloser.getStackTraceString(e))
        }
    }

    override fun peerChannelDidOpen() {
        if (DebugLogger.isEnabled()) {
            Logger.d("peerchannel opened $connectionId")
        }
        signals.clear()
        MainHandler.handler.removeCallbacks(timeoutTask)
        // The open callback fires once per change from closed to open, even if the connection
        // reports opening again.
        if (!open) {
            listener?.onDataChannelOpen(this)
            open = true
        }
    }

    /** Hands a signal of the remote peer (offer, answer or candidate) to the connection. */
    fun receiveSignal(signal: JsonObject) = peerChannel.receiveSignal(signal)

    override fun toString(): String {
        return "peerId $remotePeerId weight $weight platform $platform"
    }

    /**
     * The initiator stamps requestTime here so that the METADATA reply yields the initial weight.
     * The "sequential" field carries the online argument, and a set-top-box config is reported as
     * not mobile.
     */
    fun <T : Any> sendMetadata(field: T, online: Boolean, peers: Int, mobileNet: Boolean): Boolean {
        if (initiator) requestTime = System.currentTimeMillis()
        val isMobile = !config.isSetTopBox

        val data = mapOf(
            "event" to "METADATA",
            "field" to field,
            "platform" to "ANDROID",
            "channel" to channel,
            "version" to "3.6.4",
            "sequential" to online,
            "peers" to peers,
            "mobile" to isMobile,
            "mobile_net" to mobileNet
        )

        return sendJson(data)
    }

    /**
     * Returns false and sends nothing when not connected. PLAYLIST and PEER_SIGNAL messages are
     * left out of the debug log.
     */
    fun sendJson(json: Map<String, Any?>): Boolean {
        return if (peerChannel.connected) {
            if (DebugLogger.isEnabled()) {
                if (json["event"] != "PLAYLIST" && json["event"] != "PEER_SIGNAL") {
                    Logger.d("dc bufferSize ${peerChannel.dataChannel?.bufferedAmount() ?: 0} sendJSON $json to $remotePeerId")
                }
            }
            peerChannel.sendJsonMessage(json)
            true
        } else {
            Logger.w("peerChannel $connectionId not connected")
            false
        }
    }

    /**
     * Sends an abort only while an upload is running or chunks are still queued, and clears the
     * upload state first.
     */
    fun sendPieceAbort(reason: String): Boolean {
        return if (uploading || sendBuffers.isNotEmpty()) {
            markUploadComplete()
            val data = mapOf(
                "event" to "PIECE_ABORT",
                "reason" to reason
            )
            return sendJson(data)
        } else {
            false
        }
    }

    fun sendHave(sn: Long, segId: String, level: Int, reverse: Boolean, complete: Boolean): Boolean {
        if (sn >= 0) {
            if (DebugLogger.isEnabled()) {
                Logger.d("sendMsgHave $sn to $remotePeerId reverse $reverse complete $complete")
            }
        } else {
            if (DebugLogger.isEnabled()) {
                Logger.d("sendMsgHave $segId to $remotePeerId reverse $reverse complete $complete")
            }
        }

        // HAVE_REVERSE carries no "complete" field; only the forward HAVE does.
        val data = LinkedHashMap<String, Any>()
        if (reverse) {
            data["event"] = "HAVE_REVERSE"
        } else {
            data["event"] = "HAVE"
            data["complete"] = complete
        }
        data["sn"] = sn
        if (sn >= 0) {
            data["level"] = level
        }
        data["seg_id"] = segId
        return sendJson(data)
    }

    fun sendLost(sn: Long, segId: String, level: Int): Boolean {
        val data = LinkedHashMap<String, Any>()
        data["event"] = "LOST"
        data["sn"] = sn
        data["seg_id"] = segId
        if (sn >= 0) {
            data["level"] = level
        }

        return sendJson(data)
    }

    /**
     * Clears the upload state first, so the remote side can send a new REQUEST after this refusal.
     */
    fun sendPieceNotFound(segId: String?, sn: Long, level: Int): Boolean {
        markUploadComplete()
        if (DebugLogger.isEnabled()) {
            Logger.d("sendPieceNotFound $sn to $remotePeerId")
        }
        val data = LinkedHashMap<String, Any>()
        data["event"] = "PIECE_NOT_FOUND"
        data["sn"] = sn
        if (sn >= 0) {
            data["level"] = level
        }
        if (segId != null) {
            data["seg_id"] = segId
        }
        return sendJson(data)
    }

    fun sendPeerSignal(toPeerId: String, fromPeerId: String, data: JsonObject?): Boolean {
        val signal = mutableMapOf<String, Any>(
            "event" to "PEER_SIGNAL",
            "action" to "signal",
            "to_peer_id" to toPeerId,
            "from_peer_id" to fromPeerId
        )
        if (data != null) {
            signal["data"] = data
        }
        return sendJson(signal)
    }

    fun sendPeerReject(toPeerId: String, fromPeerId: String, reason: String?, fatal: Boolean): Boolean {
        val reject = mutableMapOf<String, Any>(
            "event" to "PEER_SIGNAL",
            "action" to "reject",
            "to_peer_id" to toPeerId,
            "from_peer_id" to fromPeerId,
            "fatal" to fatal
        )
        if (reason != null) {
            reject["reason"] = reason
        }
        return sendJson(reject)
    }

    /**
     * Sends the PIECE header that tells the remote side how many chunks to expect. A segment that
     * was canceled is refused with an abort. Otherwise the upload state, the chunk queue and the
     * byte count are reset before the header goes out.
     */
    private fun sendPiece(pieceMsg: DataChannelPieceMsg): Boolean {
        if (cancelSegId != null && cancelSegId == pieceMsg.segId) {
            Logger.i("cancel send piece msg")
            sendPieceAbort("$cancelSegId piece canceled")
            sendingPiece.canceled = true
            return false
        }
        sendingPiece = UploadInterrupter(pieceMsg.segId, pieceMsg.sn, pieceMsg.level, false)
        sendBuffers.clear()
        sentBytes = 0

        val data = LinkedHashMap<String, Any>()
        data["event"] = "PIECE"
        data["attachments"] = pieceMsg.attachments
        data["seg_id"] = pieceMsg.segId
        data["sn"] = pieceMsg.sn
        if (pieceMsg.sn >= 0) {
            data["level"] = pieceMsg.level
        }
        data["size"] = pieceMsg.dataSize
        data["reverse"] = pieceMsg.reverse
        return sendJson(data)
    }

    /**
     * Queues each buffer in order through sendBuffer and returns how many there were, whether or
     * not they were queued.
     */
    private fun sendAll(bufArray: List<ByteBuffer>): Int {
        val n = bufArray.size
        if (n > 0) {
            var i = 0
            while (true) {
                sendBuffer(bufArray[i++])
                if (i >= n) break
            }
        }
        return n
    }

    private fun markUploadComplete() {
        Logger.i("$remotePeerId upload complete")
        uploading = false
    }

    fun sendData(
        buffer: ByteArray,
        segId: String,
        sn: Long,
        level: Int,
        reverse: Boolean
    ) {
        val size = buffer.size
        // Ceiling division: 128000 bytes give 2 attachments and 128001 give 3.
        val attachments = if (size % chunkSize == 0) {
            size / chunkSize
        } else {
            size / chunkSize + 1
        }
        val pieceMsg = DataChannelPieceMsg(
            sn, segId,
            level, size, attachments, reverse
        )
        val result = sendPiece(pieceMsg)
        if (result) {
            val bufList = splitDataToArrayBuffer(buffer, chunkSize)
            // In reverse mode the last chunk goes first, which matches the receiver counting sn
            // down from the attachment count.
            val sendBufList = if (reverse) bufList.reversed() else bufList
            sendAll(sendBufList)
            // Runs once the chunks are queued, while sendNext may still be sending them, so
            // uploading turns false before the transfer ends; uploadTime starts the interval that
            // onPieceAcked measures.
            markUploadComplete()
            uploadTime = System.currentTimeMillis()
        }
    }

    /**
     * Cuts the data into full chunks plus one shorter tail: 150000 bytes with 64000 per chunk give
     * two frames and a tail of 22000.
     */
    private fun splitDataToArrayBuffer(data: ByteArray, maxChunkSize: Int): List<ByteBuffer> {
        val bufArray: MutableList<ByteBuffer> = ArrayList()
        val bytesWrite = data.size
        val frames = bytesWrite / maxChunkSize
        val leftSize = bytesWrite % maxChunkSize
        var bytesRead = 0
        if (frames > 0) {
            var i = 0
            while (true) {
                val buffer = ByteBuffer.allocate(maxChunkSize)
                buffer.put(data, bytesRead, maxChunkSize)
                (buffer as Buffer).flip()
                bufArray.add(buffer)
                bytesRead += maxChunkSize
                if (++i >= frames) {
                    break
                }
            }
        }
        if (leftSize > 0) {
            val buffer = ByteBuffer.allocate(leftSize)
            buffer.put(data, bytesRead, leftSize)
            (buffer as Buffer).flip()
            bufArray.add(buffer)
        }
        return bufArray
    }

    fun sendRequest(segId: String?, sn: Long, level: Int, urgent: Boolean, reverse: Boolean): Boolean {
        val data = LinkedHashMap<String, Any?>()

        data["event"] = "REQUEST"
        data["sn"] = sn
        if (segId != null) {
            data["seg_id"] = segId
        }
        if (sn >= 0) {
            data["level"] = level
        }
        data["urgent"] = urgent
        data["reverse"] = reverse

        // While a download is running, the request is queued and true is returned even though
        // nothing has been sent yet.
        return if (downloading) {
            Logger.i("$remotePeerId add req $segId in queue")
            requestQueue.offer(data)
            true
        } else {
            beginRequest(data)
        }
    }

    /**
     * Marks the download in flight and stamps the time used for the weight when the piece
     * completes.
     */
    private fun beginRequest(data: Map<String, Any?>): Boolean {
        synchronized(this) {
            downloading = true
        }
        requestTime = System.currentTimeMillis()
        return sendJson(data)
    }

    /**
     * Counts a miss only when forced or when the current request has been pending for at least
     * 1500 ms, for example a request 2000 ms old. The channel is choked on exactly the fifth
     * counted miss.
     */
    fun maybeChoke(force: Boolean) {
        val duration = System.currentTimeMillis() - requestTime
        if (!force && duration < 1500) {
            // 1.5s
            Logger.i("duration $duration no need choke")
            return
        }
        missCount++
        if (missCount == 5) {
            Logger.w("Choke peer $remotePeerId")
            choked = true
        }
    }

    /**
     * Queues the chunk and starts a send chain if none is running; a running chain picks the chunk
     * up itself.
     */
    private fun sendBuffer(data: ByteBuffer): Boolean {
        return if (peerChannel.connected) {
            sendBuffers.offer(data)
            if (!sending) {
                sendNext()
            }
            true
        } else {
            Logger.w("peerChannel $connectionId not connected")
            false
        }
    }

    /**
     * Called for each PIECE_ACK and for a canceled upload. uploadTime is cleared after use, so
     * only the first ack after an upload sets ackRate.
     */
    private fun onPieceAcked(size: Int, miss: Int) {
        if (uploadTime != 0L) {
            // ackRate is the acked size divided by this doubled interval, from the upload to this
            // ack. Example: 640000 bytes over an rtt of 400 gives 1600. A zero rtt is skipped to
            // avoid division by zero.
            val rtt = (System.currentTimeMillis() - uploadTime).toInt() * 2
            if (rtt != 0) {
                ackRate = size / rtt
            }
            uploadTime = 0
        }
        if (miss > 0) {
            Logger.w("peer $remotePeerId miss $miss")
        }
    }
}
