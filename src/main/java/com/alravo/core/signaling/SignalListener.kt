/*
 * Receives WsSignaling events; messages carry the signaling's name as peerId.
 */
package com.alravo.core.signaling

import com.google.gson.JsonObject

interface SignalListener {
    fun onOpen()
    fun onMessage(data: JsonObject, peerId: String?)
    fun onClose()
}
