/*
 * Sends one text message on the data channel from the executor, and treats a send error as the
 * channel closing.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser

class PeerChannelSendJsonMessage(private val channel: PeerChannel, private val msg: String) : () -> Unit {
    override operator fun invoke() {
        // Nothing is sent, and nothing is reported, when the channel is missing or not open.
        if (channel.dataChannel == null) return
        if (channel.dataChannel!!.isOpen()) {
            try {
                channel.dataChannel!!.sendText(msg)
            } catch (e: Exception) {
                Logger.w(StreamCloser.getStackTraceString(e))
                // Errors raised during dispose are kept from the listener; any other error marks
                // the channel disconnected and reports a close.
                if (channel.closingIntentionally) return
                channel.connected = false
                channel.listener?.peerChannelDidClose()
            }
        }
    }
}
