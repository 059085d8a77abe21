/*
 * Abstracts the signaling link: lifecycle calls, state checks including a backup connection, a
 * single replaceable listener, and per-peer signals and rejects, each with an optional extra
 * string.
 */
package com.alravo.core.signaling

import com.google.gson.JsonObject

/**
 * A signaling channel to the other peers: connection state, and signals and rejects to one peer.
 */
interface Signaling {
    fun isOpen(): Boolean
    fun isClosed(): Boolean
    fun isBackupConnected(): Boolean
    fun getName(): String
    fun connect()
    fun reconnect()
    fun close()
    fun destroy()
    fun setListener(listener: SignalListener?)
    fun sendSignal(remotePeerId: String, data: JsonObject, extra: String?)
    fun sendReject(remotePeerId: String, reason: String?, fatal: Boolean, extra: String?)
}
