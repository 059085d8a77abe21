/*
 * Adds one remote candidate to the peer connection, or stores it in pendingCandidates so the
 * answer task can retry it later.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser

class PeerChannelOnReceiveCandidate(
    private val channel: PeerChannel,
    private val candidateMessage: String,
    private val sdpMid: String,
    private val sdpMLineIndex: Int
) : () -> Unit {
    override operator fun invoke() {
        // Ignored entirely when there is no connection or the channel is already connected.
        if (channel.peerConnection != null && !channel.connected) {
            // While an offer from this side still waits for its answer, the candidate is stored
            // instead of added.
            if (PeerChannel.canSetRemoteDescription(channel)) {
                try {
                    channel.peerConnection!!.addRemoteCandidate(candidateMessage, sdpMid)
                } catch (e: Exception) {
                    Logger.e(StreamCloser.getStackTraceString(e))
                    val signal = channel.peerConnection!!.signalingState().toString()
                    val gathering = channel.peerConnection!!.gatheringState().toString()
                    val iceState = channel.peerConnection!!.state()
                    Logger.w("${channel.label} addRemoteCandidate error: signalingState $signal gatheringState $gathering iceState $iceState, store it")
                    // A candidate the library rejects is logged with the connection states and
                    // stored for the retry after the answer.
                    channel.pendingCandidates.add(IceCandidate(candidateMessage, sdpMLineIndex, sdpMid))
                }
            } else {
                Logger.w("${channel.label} addIceCandidate error: signalingState is ${channel.peerConnection!!.signalingState()}, store it")
                channel.pendingCandidates.add(IceCandidate(candidateMessage, sdpMLineIndex, sdpMid))
            }
        }
    }
}
