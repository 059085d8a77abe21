/*
 * Applies a remote answer to the current peer connection on the executor, and then adds the remote
 * candidates that PeerChannelOnReceiveCandidate had to hold back.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser

class PeerChannelOnReceiveAnswer(private val channel: PeerChannel, private val sdpDescription: String?) : () -> Unit {
    override operator fun invoke() {
        // A missing connection or description ends the task and leaves pendingCandidates
        // untouched.
        if (channel.peerConnection == null || sdpDescription == null) return
        try {
            channel.peerConnection!!.setRemoteDescription(sdpDescription)
        } catch (e: Exception) {
            Logger.e(StreamCloser.getStackTraceString(e))
            // On a rejected answer, the pending candidates are kept and not cleared.
            return
        }
        // The retry runs only if not yet connected and the state has left HAVELOCALOFFER.
        // Candidates that fail again are logged with the connection states and not stored again.
        if (!channel.connected && PeerChannel.canSetRemoteDescription(channel)) {
            channel.pendingCandidates.forEach {
                if (it == null) return@forEach
                try {
                    Logger.d("${channel.label} addRemoteCandidate from pendingCandidates")
                    channel.peerConnection!!.addRemoteCandidate(it.candidate, it.mid)
                } catch (e: Exception) {
                    Logger.e(StreamCloser.getStackTraceString(e))
                    val signal = channel.peerConnection!!.signalingState().toString()
                    val gathering = channel.peerConnection!!.gatheringState().toString()
                    val iceState = channel.peerConnection!!.state()
                    Logger.w("signalingState $signal gatheringState $gathering iceState $iceState")
                }
            }
        }
        // Runs after every accepted answer, so candidates skipped by the check above are discarded
        // too.
        channel.pendingCandidates.clear()
    }
}
