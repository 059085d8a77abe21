// Stand-in for the native WebRTC library behind com.galvilor.libdc: a peer connection that
// connects to another PeerConnection of the same JVM through the SDP text handed between them. The
// offer and answer name their connection's id (a=ice-ufrag); setting the answer on the offering
// side connects the pair and opens the offerer's data channels and their copies on the answering
// side, once that side has asked for them with onDataChannel.
package com.galvilor.libdc

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PeerConnection private constructor() {
    private val id = UUID.randomUUID().toString().replace("-", "")
    private var remote: PeerConnection? = null
    private val channels = mutableListOf<DataChannel>()

    /** Channels of the remote side not yet handed to the onDataChannel callback. */
    private val incoming = mutableListOf<DataChannel>()

    @Volatile
    private var signaling = SignalingState.STABLE

    @Volatile
    private var gathering = GatheringState.NEW

    @Volatile
    private var ice = IceState.NEW
    private var descriptionCallback: SdpCallback? = null
    private var candidateCallback: CandidateCallback? = null
    private var stateCallback: IceStateCallback? = null
    private var dataChannelCallback: DcCallback? = null

    companion object {
        private val connections = ConcurrentHashMap<String, PeerConnection>()

        /**
         * The configuration is ignored, so no ICE server is contacted, and a connection is always
         * returned.
         */
        @JvmStatic
        fun create(configuration: Configuration): PeerConnection? =
            PeerConnection().also { connections[it.id] = it }

        private fun idOf(sdp: String) =
            Regex("a=ice-ufrag:(\\w+)").find(sdp)?.groupValues?.get(1) ?: throw IllegalArgumentException("no ice-ufrag in SDP")
    }

    fun onLocalDescription(callback: SdpCallback) {
        descriptionCallback = callback
    }

    fun onLocalCandidate(callback: CandidateCallback) {
        candidateCallback = callback
    }

    fun onStateChange(callback: IceStateCallback) {
        stateCallback = callback
    }

    fun onDataChannel(callback: DcCallback) {
        dataChannelCallback = callback
        LibDC.events.execute { handOverIncoming() }
    }

    fun signalingState() = signaling

    fun gatheringState() = gathering

    fun state() = ice

    /** Creating the first channel makes this side the offerer: the offer and a candidate follow. */
    fun createDataChannel(label: String, init: DataChannelInit): DataChannel? {
        val channel = DataChannel(label)
        synchronized(this) { channels.add(channel) }
        if (signaling == SignalingState.STABLE && remote == null) {
            signaling = SignalingState.HAVELOCALOFFER
            describe("offer")
        }
        return channel
    }

    fun setRemoteDescription(sdp: String) {
        val peer = connections[idOf(sdp)] ?: throw IllegalStateException("unknown remote session")
        when (signaling) {
            SignalingState.HAVELOCALOFFER -> {
                remote = peer
                signaling = SignalingState.STABLE
                LibDC.events.execute { connect(peer) }
            }
            SignalingState.STABLE -> {
                check(remote == null) { "remote description already set" }
                remote = peer
                signaling = SignalingState.HAVEREMOTEOFFER
                describe("answer")
                signaling = SignalingState.STABLE
            }
            else -> throw IllegalStateException("unexpected remote description in $signaling")
        }
    }

    /**
     * Only the candidate's prefix is checked, and the candidate is then dropped. A WebRTC
     * connection would use remote candidates to find its path; here the pair connects when the
     * answer is set.
     */
    fun addRemoteCandidate(candidate: String, mid: String) {
        check(remote != null) { "remote candidate before remote description" }
        require(candidate.startsWith("candidate:")) { "bad candidate $candidate" }
    }

    fun close() {
        val own = synchronized(this) { channels.toList() }
        own.forEach { it.close() }
        connections.remove(id)
        setState(IceState.CLOSED)
    }

    private fun describe(type: String) {
        val sdp = "v=0\r\no=- ${id.hashCode().toLong() and 0xffffffffL} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n" +
            "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:0\r\na=ice-ufrag:$id\r\n" +
            "a=setup:${if (type == "offer") "actpass" else "active"}\r\na=sctp-port:5000\r\n"
        gathering = GatheringState.INPROGRESS
        LibDC.events.execute {
            descriptionCallback?.onSdp(sdp)
            candidateCallback?.onCandidate("candidate:1 1 UDP 2122260223 127.0.0.1 9 typ host", "0")
            gathering = GatheringState.COMPLETE
        }
    }

    /** Runs on the event thread once the offerer has the answer. */
    private fun connect(answerer: PeerConnection) {
        setState(IceState.CONNECTING)
        answerer.setState(IceState.CONNECTING)
        setState(IceState.CONNECTED)
        answerer.setState(IceState.CONNECTED)
        val own = synchronized(this) { channels.toList() }
        for (channel in own) {
            val copy = DataChannel(channel.label)
            channel.remote = copy
            copy.remote = channel
            synchronized(answerer) {
                answerer.channels.add(copy)
                answerer.incoming.add(copy)
            }
        }
        answerer.handOverIncoming()
    }

    /** Both ends of a channel open once the answering side has taken it (on the event thread). */
    private fun handOverIncoming() {
        val callback = dataChannelCallback ?: return
        val ready = synchronized(this) { incoming.toList().also { incoming.clear() } }
        for (copy in ready) {
            callback.onDataChannel(copy)
            copy.remote?.markOpen()
            copy.markOpen()
        }
    }

    private fun setState(state: IceState) {
        if (ice == state) return
        ice = state
        stateCallback?.onStateChanged(state)
    }
}
