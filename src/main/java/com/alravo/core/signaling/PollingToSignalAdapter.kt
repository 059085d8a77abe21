/*
 * Turns polling events into SignalListener calls for a WsSignaling. Errors and closes are passed
 * on only while the websocket is not connected, since a connected websocket has taken over. Each
 * element of a poll response array is forwarded as its own message.
 */
package com.alravo.core.signaling

import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import com.alravo.core.utils.StreamCloser

internal class PollingToSignalAdapter(private val signaling: WsSignaling) :
    PollingListener {
    override fun onOpen(version: Int) {
        Logger.i("http polling opened")
        signaling.listener?.onOpen()
    }

    override fun onError(e: Exception?) {
        if (signaling.wsManager.isWsConnected()) return
        // Errors reach the upper listener as onClose, not as an error.
        e?.let { Logger.e(StreamCloser.getStackTraceString(it)) }
        signaling.listener?.onClose()
    }

    override fun onMessage(msgs: JsonArray) {
        val listener = signaling.listener ?: return
        for (msg in msgs) {
            // asJsonObject throws if an element is not a JSON object.
            listener.onMessage(msg.asJsonObject, signaling.getName())
        }
    }

    override fun onClose() {
        if (signaling.wsManager.isWsConnected()) return
        signaling.listener?.onClose()
    }
}
