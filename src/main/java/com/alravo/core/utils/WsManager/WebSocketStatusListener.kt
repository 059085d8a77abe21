/*
 * onReconnect fires just before each scheduled startConnect, and only a failure leads to one.
 */
package com.alravo.core.utils.WsManager

import okhttp3.Response
import okio.ByteString

/**
 * What a WebSocketManager reports about its connection.
 */
interface WebSocketStatusListener {
    fun onOpen(response: Response)
    fun onMessage(text: String)
    fun onBinaryMessage(bytes: ByteString)
    fun onReconnect()
    fun onClosed(code: Int, reason: String)
    fun onFailure(t: Throwable)
}
