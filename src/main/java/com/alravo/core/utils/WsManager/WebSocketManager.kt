/*
 * Wraps one OkHttp WebSocket with a status flag and optional reconnecting. startConnect opens a
 * socket only from the disconnected state. Socket callbacks update the status and the listener,
 * but only for the socket currently held, so callbacks from a socket that was replaced, or closed
 * by stopConnect, are ignored. A failure, not a normal close, schedules a reconnect on a single
 * daemon thread, which calls onReconnect and then startConnect. A successful open resets the
 * backoff count.
 */
package com.alravo.core.utils.WsManager

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * One WebSocket on OkHttp that reconnects after a failure, each wait the previous one times the
 * multiplier. currentStatus is -1 disconnected, 0 connecting, 1 connected.
 */
class WebSocketManager private constructor(builder: Builder) {
    private val url: String = builder.url
    private val client: OkHttpClient = builder.client
    private val autoReconnect = builder.autoReconnect
    private val reconnectInterval = builder.reconnectInterval
    private val reconnectMultiplier = builder.reconnectMultiplier
    /**
     * A daemon thread, so a pending reconnect does not keep the process alive.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "ws-reconnect").apply { isDaemon = true }
    }
    private var webSocket: WebSocket? = null
    private var statusListener: WebSocketStatusListener? = null
    private var reconnectTask: ScheduledFuture<*>? = null
    private var reconnectCount = 0
    /**
     * Blocks new reconnects after stopConnect until startConnect clears it.
     */
    private var stopped = false

    @Volatile
    var currentStatus = -1
        private set

    fun setStatusListener(listener: WebSocketStatusListener?) {
        statusListener = listener
    }

    fun isWsConnected(): Boolean = currentStatus == 1

    @Synchronized
    fun startConnect() {
        stopped = false
        // While connecting or connected, a second call opens no second socket.
        if (currentStatus != -1) return
        currentStatus = 0
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), socketListener)
    }

    @Synchronized
    fun stopConnect() {
        stopped = true
        reconnectTask?.cancel(false)
        reconnectTask = null
        // Code 1000 is a normal closure. This socket's callbacks arrive after webSocket is cleared
        // below, so they fail isCurrent and neither change the status nor reconnect.
        webSocket?.close(1000, "normal close")
        webSocket = null
        currentStatus = -1
    }

    /** False when not connected or the socket refuses the text. */
    fun send(text: String): Boolean = isWsConnected() && webSocket?.send(text) == true

    /** Under startConnect's lock, so a callback that comes before newWebSocket returns sees its socket. */
    @Synchronized
    private fun isCurrent(socket: WebSocket) = socket === webSocket

    @Synchronized
    private fun scheduleReconnect() {
        if (!autoReconnect || stopped) return
        // The wait grows geometrically: with 10000 ms and a multiplier of 2, the first three tries
        // wait 10000, 20000 and 40000 ms. The default multiplier of 1.0 keeps every wait at the
        // interval.
        var delay = reconnectInterval.toDouble()
        repeat(reconnectCount) { delay *= reconnectMultiplier }
        reconnectCount++
        reconnectTask = scheduler.schedule({
            statusListener?.onReconnect()
            startConnect()
        }, delay.toLong(), TimeUnit.MILLISECONDS)
    }

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!isCurrent(webSocket)) return
            currentStatus = 1
            // A working connection restarts the backoff at the plain interval.
            reconnectCount = 0
            statusListener?.onOpen(response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            statusListener?.onMessage(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            statusListener?.onBinaryMessage(bytes)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Replying to the server's close completes the closing handshake, after which OkHttp
            // calls onClosed.
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(webSocket)) return
            currentStatus = -1
            statusListener?.onClosed(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrent(webSocket)) return
            currentStatus = -1
            statusListener?.onFailure(t)
            scheduleReconnect()
        }
    }

    class Builder(val context: Context) {
        internal var url = ""
        internal var autoReconnect = false
        /**
         * The defaults are no reconnect, a 10 s first wait, a constant backoff and a fresh
         * OkHttpClient.
         */
        internal var reconnectInterval = 10_000
        internal var reconnectMultiplier = 1.0
        internal var client = OkHttpClient()

        fun url(url: String) = apply { this.url = url }

        fun autoReconnect(auto: Boolean) = apply { autoReconnect = auto }

        /** Milliseconds before the first reconnect. */
        fun reconnectInterval(millis: Int) = apply { reconnectInterval = millis }

        fun reconnectMultiplier(multiplier: Double) = apply { reconnectMultiplier = multiplier }

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun build() = WebSocketManager(this)
    }
}
