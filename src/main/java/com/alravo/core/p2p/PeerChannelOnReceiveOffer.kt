/*
 * Replaces the channel's peer connection with one built as the answerer from the remote offer; it
 * becomes null if building fails.
 */
package com.alravo.core.p2p

class PeerChannelOnReceiveOffer(private val channel: PeerChannel, private val sdpDescription: String?) : () -> Unit {
    override operator fun invoke() {
        channel.peerConnection = channel.createPeerConnection(false, sdpDescription)
    }
}
