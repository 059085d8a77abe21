/*
 * Events from an HTTP polling session: open with server version, error, message batch, close.
 */
package com.alravo.core.signaling

import com.google.gson.JsonArray

interface PollingListener {
    fun onOpen(version: Int)
    fun onError(e: Exception?)
    fun onMessage(msgs: JsonArray)
    fun onClose()
}
