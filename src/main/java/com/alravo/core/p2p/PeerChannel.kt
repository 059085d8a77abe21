/*
 * Wraps one peer connection and its single data channel built through LibDC, and runs almost all
 * work in posting order on one single-thread executor. The initiator builds the connection and
 * data channel in init. The other side builds them only when receiveSignal gets an offer and posts
 * PeerChannelOnReceiveOffer. Local descriptions and candidates become JSON signals for the
 * listener, and are queued in pendingSignals while there is none. Remote candidates that arrive
 * too early wait in pendingCandidates until PeerChannelOnReceiveAnswer applies the answer. The
 * connected, destroyed and closingIntentionally flags are read both by library callbacks and by
 * executor tasks.
 */
package com.alravo.core.p2p

import com.galvilor.libdc.Configuration
import com.galvilor.libdc.DcMessageCallback
import com.galvilor.libdc.IceServer
import com.galvilor.libdc.IceServerRelayType
import com.galvilor.libdc.IceServerType
import com.galvilor.libdc.IceState
import com.galvilor.libdc.LibDC
import com.galvilor.libdc.PeerConnection
import com.galvilor.libdc.SignalingState
import com.galvilor.libdc.createDataChannel
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.alravo.core.logger.DebugLogger
import com.alravo.core.utils.JsonUtils
import com.alravo.core.utils.StreamCloser
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * isInitiator only decides whether init starts a connection at once, and iceServerList is read
 * only while building the configuration.
 */
class PeerChannel(
    val label: String,
    isInitiator: Boolean,
    @JvmField var listener: PeerChannelListener?,
    iceServerList: ArrayList<IceServerConfig>
) {

    /**
     * Assigned on the executor from the result of createPeerConnection, so it is null when that
     * fails. On the answering side it stays null until an offer arrives, and dispose sets it back
     * to null.
     */
    @Volatile
    var peerConnection: PeerConnection? = null
    /**
     * The initiator creates this itself; the answering side receives it through onDataChannel.
     */
    @Volatile
    var dataChannel: com.galvilor.libdc.DataChannel? = null

    /**
     * Set true by the data channel opening or by ICE CONNECTED. While false, incoming messages are
     * dropped; once true, local candidates are no longer signalled and remote ones are ignored.
     */
    @Volatile
    var connected = false

    /**
     * Set only at the end of the teardown task in dispose. After that, postToExecutor drops every
     * block, and state and description callbacks do nothing.
     */
    @Volatile
    var destroyed = false

    /**
     * True from the dispose call until teardown finishes, so close and fail events caused by that
     * teardown are not reported to the listener.
     */
    @Volatile
    var closingIntentionally = false
    /**
     * Has one slot, so a later send that also finds the buffer full replaces any callback still
     * waiting.
     */
    var bufferedAmountCallback: ((Boolean) -> Unit)? = null

    /**
     * A single thread means posted tasks run one at a time in the order they were posted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Holds local signals produced while there is no listener; it is emptied when the data channel
     * opens.
     */
    val pendingSignals = ConcurrentLinkedQueue<JsonObject>()
    /**
     * Remote candidates that could not be added yet; PeerChannelOnReceiveAnswer retries and then
     * clears them.
     */
    val pendingCandidates = CopyOnWriteArrayList<IceCandidate>()
    var configuration: Configuration

    init {
        val configList = mutableListOf<IceServer>()
        // An entry with a hostname goes through LibDC.rtcIceServer. Otherwise it is a relay (TURN)
        // server built from url, port and credentials, and skipped when url is null.
        iceServerList.forEach { ice ->
            if (ice.hostname == null) {
                // Port, username and password are asserted non-null with !!, so a relay entry with
                // a url that lacks any of them throws a NullPointerException from the constructor.
                ice.url?.let {
                    configList.add(
                        IceServer(
                            null,
                            it,
                            ice.port!!,
                            IceServerType.TURN,
                            ice.username!!,
                            ice.password!!,
                            IceServerRelayType.TURNUDP
                        )
                    )
                }
            } else {
                configList.add(LibDC.rtcIceServer(ice.hostname))
            }
        }
        // Built once and reused by every createPeerConnection call.
        configuration = LibDC.rtcConfiguration(configList)

        // Only the initiator builds a connection here, and it does so on the executor; the
        // answering side waits for an offer.
        if (isInitiator) {
            postToExecutor {
                if (DebugLogger.isEnabled()) Logger.d("createPeerConnection for $label")
                peerConnection = createPeerConnection(isInitiator, null)
            }
        }
    }

    /**
     * Replays every queued signal to the new listener in queue order. The queue itself is emptied
     * only when the data channel opens.
     */
    fun setListener(listener: PeerChannelListener) {
        this.listener = listener
        pendingSignals.forEach {
            listener.onSignal(it)
        }
    }

    /**
     * The limit is 64 * 1024 = 65536 bytes, the same as the low threshold set in setupDataChannel.
     * For example, 70000 buffered bytes counts as full. With no data channel, the amount is taken
     * as 0, which is not full.
     */
    fun isBufferFull(): Boolean {
        val bufferedAmount = (dataChannel?.bufferedAmount() ?: 0).toInt()
        return bufferedAmount > 64 * 1024
    }

    /**
     * The listener and connected are cleared at once on the calling thread. The closing work
     * itself runs on the executor, after every task posted earlier.
     */
    fun dispose() {
        if (DebugLogger.isEnabled()) {
            Logger.d("dispose simplechannel $label")
        }
        listener = null
        connected = false
        closingIntentionally = true
        postToExecutor {
            // Both closes happen while closingIntentionally is still true, so any close or fail
            // callback they trigger before the flag is reset is kept from the listener.
            dataChannel?.close()
            dataChannel = null
            peerConnection?.close()
            peerConnection = null
            destroyed = true
            closingIntentionally = false
            // After shutdown, postToExecutor refuses all further blocks.
            if (!executor.isShutdown) {
                executor.shutdown()
            }
        }
    }

    /**
     * Returns null, closing the half-built connection, if creation fails, the remote description
     * is rejected, or the data channel cannot be made. The initiator creates a data channel named
     * by label. The answerer applies the remote offer and then waits for the peer's channel. A
     * non-initiator with a null description gets a connection with neither.
     */
    fun createPeerConnection(isInitiator: Boolean, sdpDescription: String?): PeerConnection? {
        val pc = PeerConnection.create(configuration)
        if (pc == null) {
            Logger.e("$label peerConnection == null")
            return null
        }
        // Registered before any description is set, so every local description the library emits
        // from here on reaches onLocalDescription.
        pc.onLocalDescription { sdp ->
            onLocalDescription(isInitiator, sdp)
        }
        setupPeerConnection(pc)
        if (!isInitiator && sdpDescription != null) {
            try {
                pc.setRemoteDescription(sdpDescription)
            } catch (e: Exception) {
                Logger.e(StreamCloser.getStackTraceString(e))
                pc.close()
                return null
            }
            pc.onDataChannel { dc ->
                onDataChannel(dc)
            }
        } else if (isInitiator) {
            val dataChannel = try {
                pc.createDataChannel(label)
            } catch (e: Exception) {
                Logger.e(StreamCloser.getStackTraceString(e))
                null
            }
            if (dataChannel == null) {
                Logger.e("$label datachannel == null")
                pc.close()
                return null
            }
            // Stored before setup so the handlers and isBufferFull see this channel.
            this.dataChannel = dataChannel
            setupDataChannel(dataChannel)
        }
        return pc
    }

    /**
     * Sets a 64 KiB low threshold, matching isBufferFull. Messages that arrive while not connected
     * are discarded. Delivered messages go through the executor, so the listener sees them in
     * order with the other tasks.
     */
    fun setupDataChannel(dataChannel: com.galvilor.libdc.DataChannel) {
        dataChannel.setBufferedAmountLowThreshold(64u * 1024u)
        dataChannel.onMessage(object : DcMessageCallback {
            override fun onBinary(msg: ByteArray) {
                if (!connected) {
                    return
                }
                postToExecutor {
                    listener?.didReceiveBinaryMessage(ByteBuffer.wrap(msg))
                }
            }

            override fun onText(msg: String) {
                if (!connected) {
                    return
                }
                postToExecutor {
                    listener?.didReceiveJSONMessage(JsonUtils.parseJsonObject(msg))
                }
            }
        })
        // Resumes a stalled sender only if a callback is waiting and the buffer has dropped to 64
        // KiB or below.
        dataChannel.onBufferedAmountLow {
            if (
                bufferedAmountCallback == null
                || isBufferFull()
            ) {
                return@onBufferedAmountLow
            }
            val callback = bufferedAmountCallback
            // Cleared before invoking so the callback runs only once
            bufferedAmountCallback = null
            callback?.invoke(true)
        }
        dataChannel.onOpen {
            connected = true
            // Signalling is finished once the channel is open, so unsent local signals are
            // dropped.
            pendingSignals.clear()
            listener?.peerChannelDidOpen()
        }
        dataChannel.onClosed {
            Logger.i("DataChannel closed $label")
            if (closingIntentionally) return@onClosed
            connected = false
            listener?.peerChannelDidClose()
        }
        dataChannel.onError { message ->
            Logger.e("datachannel $label $message")
        }
    }

    /**
     * DISCONNECTED always reports to the listener. FAILED and CLOSED report only when not closing
     * intentionally. Every state is ignored after destroyed is set.
     */
    fun setupPeerConnection(peerConnection: PeerConnection) {
        peerConnection.onStateChange { state ->
            if (destroyed) return@onStateChange
            when (state) {
                IceState.CONNECTED -> connected = true
                IceState.DISCONNECTED -> {
                    connected = false
                    listener?.peerChannelDidDisconnect()
                }
                IceState.FAILED -> {
                    connected = false
                    if (closingIntentionally) return@onStateChange
                    listener?.peerChannelDidFail()
                }
                IceState.CLOSED -> {
                    if (DebugLogger.isEnabled()) {
                        Logger.d("$label CLOSED")
                    }
                    if (closingIntentionally) return@onStateChange
                    connected = false
                    listener?.peerChannelDidClose()
                }
                else -> {}
            }
        }
        // Local candidates are turned into signals by onLocalCandidate.
        peerConnection.onLocalCandidate { candidate, mid ->
            onLocalCandidate(candidate, mid)
        }
    }

    fun sendJsonMessage(json: Map<String, Any?>) {
        // The map is serialized on the caller's thread; the !! throws if mapToJsonString returns
        // null.
        postToExecutor(PeerChannelSendJsonMessage(this, JsonUtils.mapToJsonString(json)!!))
    }

    /**
     * Writes one chunk; the callback gets true when the next may follow (at once, or once a full
     * buffer runs low), false when the channel is gone.
     */
    fun sendDataByChannel(data: ByteBuffer, callback: (Boolean) -> Unit) {
        // The write and the check run in one task. If the channel is connected and more than 65536
        // bytes are still buffered, the callback is parked for onBufferedAmountLow. Otherwise it
        // gets connected straight away. For example, 80000 buffered bytes parks it, while a
        // dropped connection yields false.
        postToExecutor {
            PeerChannelWrite(this, data)()
            if (connected && isBufferFull()) bufferedAmountCallback = callback else callback(connected)
        }
    }

    /**
     * Hands a remote signal to its task: an offer, an answer, or a candidate.
     */
    fun receiveSignal(signal: JsonObject) {
        // Unknown or missing types are ignored. A missing sdp reaches the answer task as null,
        // which skips it. The same null makes the offer task build a connection with no remote
        // description.
        when (JsonUtils.getString(signal, "type")) {
            "offer" -> postToExecutor(PeerChannelOnReceiveOffer(this, JsonUtils.getString(signal, "sdp")))
            "answer" -> postToExecutor(PeerChannelOnReceiveAnswer(this, JsonUtils.getString(signal, "sdp")))
            "candidate" -> signal.getAsJsonObject("candidate")?.let {
                postToExecutor(
                    PeerChannelOnReceiveCandidate(
                        this,
                        JsonUtils.getString(it, "candidate") ?: return,
                        JsonUtils.getString(it, "sdpMid") ?: "0",
                        JsonUtils.getInt(it, "sdpMLineIndex")
                    )
                )
            }
        }
    }

    /**
     * Blocks posted after teardown or shutdown are dropped silently. An exception thrown by
     * execute is logged rather than passed to the caller.
     */
    fun postToExecutor(block: () -> Unit) {
        if (destroyed) {
            return
        }
        if (executor.isShutdown) {
            return
        }
        try {
            executor.execute(block)
        } catch (e: Exception) {
            Logger.e(StreamCloser.getStackTraceString(e))
        }
    }

    private fun onLocalDescription(isInitiator: Boolean, sdp: String) {
        // The role alone picks the type: the initiator's description is the offer and the other
        // side's is the answer.
        val sdpType = if (isInitiator) "offer" else "answer"
        if (destroyed) return
        val sdpMap = LinkedHashMap<String, String>().apply {
            put("type", sdpType)
            put("sdp", sdp)
        }
        val data = JsonUtils.mapToJson(sdpMap)
        // Queued only when there is no listener; setListener replays the queue later.
        listener?.onSignal(data) ?: pendingSignals.add(data)
    }

    private fun onDataChannel(dc: com.galvilor.libdc.DataChannel?) {
        if (dc == null) return
        dataChannel = dc
        setupDataChannel(dc)
    }

    /**
     * Once connected, new candidates are only logged. Before that, each one is sent with
     * sdpMLineIndex fixed at 0 and the library's mid.
     */
    private fun onLocalCandidate(candidate: String, mid: String) {
        if (destroyed) return
        if (connected) {
            if (DebugLogger.isEnabled()) {
                Logger.d("$label already connected")
            }
        } else {
            val signal = LinkedHashMap<String, Any>()
            val candidateMap = LinkedHashMap<String, Any>().apply {
                put("sdpMLineIndex", 0)
                put("sdpMid", mid)
                put("candidate", candidate)
            }
            signal["candidate"] = candidateMap
            signal["type"] = "candidate"
            val data = JsonUtils.mapToJson(signal)
            listener?.onSignal(data) ?: pendingSignals.add(data)
        }
    }

    companion object {
        // True when a peer connection exists and is not waiting for the answer to its local offer
        @JvmStatic
        fun canSetRemoteDescription(channel: PeerChannel): Boolean {
            // A missing signaling state counts as false, like a missing connection.
            if (channel.peerConnection != null) {
                val state = channel.peerConnection?.signalingState()
                if (state != null && state != SignalingState.HAVELOCALOFFER) {
                    return true
                }
            }
            return false
        }
    }
}
