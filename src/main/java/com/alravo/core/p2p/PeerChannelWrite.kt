/*
 * Sends one binary message on the data channel from the executor, and treats a send error as the
 * channel closing.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser
import java.nio.ByteBuffer

class PeerChannelWrite(private val channel: PeerChannel, private val data: ByteBuffer) : () -> Unit {
    override operator fun invoke() {
        // A missing or unopened channel sends nothing, and sendDataByChannel then reports based on
        // connected alone.
        if (channel.dataChannel == null) return
        if (channel.dataChannel!!.isOpen()) {
            try {
                // Sends the whole backing array, whatever the buffer's position and limit are.
                channel.dataChannel!!.sendBinary(data.array())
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
