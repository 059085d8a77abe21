/*
 * Provides a signaling connection over a websocket with automatic reconnect. It falls back to HTTP
 * long-polling whenever the websocket fails with anything other than a SocketException.
 * wsManager's status listener drives the switch: a failure starts polling through a hello request,
 * and a later successful websocket open stops polling again. While polling runs, isOpen reports
 * true and outgoing messages go through the polling queue; otherwise they go over the websocket.
 * Both transports feed the same SignalListener, with incoming messages tagged by this signaling's
 * name.
 */
package com.alravo.core.signaling

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.alravo.core.logger.DebugLogger
import com.alravo.core.tracking.TrackingManager
import com.alravo.core.utils.EngineException
import com.alravo.core.utils.GlobalInstance
import com.alravo.core.utils.HttpClientBase
import com.alravo.core.utils.JsonUtils
import com.alravo.core.utils.StreamCloser
import com.alravo.core.utils.WsManager.WebSocketManager
import com.alravo.core.utils.WsManager.WebSocketStatusListener
import java.net.SocketException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okio.ByteString

internal class WsSignaling(addr: String, pingIntervalSeconds: Int, private val name: String) :
    Signaling {
    /**
     * Open if either transport is up; currentStatus is read under the wsManager lock.
     */
    override fun isOpen(): Boolean {
        // status 1: websocket connected
        return polling.running || synchronized(wsManager) {
            wsManager.currentStatus == 1
        }
    }

    /**
     * Closed only when the websocket is disconnected and polling is not running, so close() still
     * acts while polling is the active transport.
     */
    override fun isClosed(): Boolean {
        // status -1: websocket disconnected
        return synchronized(wsManager) {
            wsManager.currentStatus == -1
        } && (polling.running.not())
    }

    override fun isBackupConnected(): Boolean {
        return false
    }

    override fun getName(): String {
        return this.name
    }

    /**
     * Upper-level receiver; destroy() clears it so later events are dropped.
     */
    internal var listener: SignalListener? = null

    private val polling = HttpPolling(addr)

    init {
        if (DebugLogger.isEnabled()) Logger.d("websocket $name addr：$addr")
    }

    /**
     * Makes the first reportable websocket failure the only one sent to GlobalInstance for this
     * instance.
     */
    private var reportedError = false
    /**
     * Example: Math.random() of 0.5 gives (15 + 22.5).toInt() = 37, a 37000 ms interval; the value
     * is picked once per instance.
     */
    internal val wsManager =
        WebSocketManager.Builder(TrackingManager.getContext()!!)
            .url(addr)
            .autoReconnect(true).reconnectInterval(
                ((15 + Math.random() * 45).toInt()) * 1000
            ) // wait 15-60s to reconnect
            .reconnectMultiplier(1.3).client(
                HttpClientBase.getInstance().newBuilder()
                    .pingInterval(pingIntervalSeconds.toLong(), TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build()
            ).build()

    init {
        wsManager.setStatusListener(object : WebSocketStatusListener {
            override fun onReconnect() {
                Logger.w("$name signal reconnect")
            }

            override fun onOpen(response: Response) {
                Logger.i("$name signal connection opened")
                // Polling already reported onOpen to the listener, so switching back only stops
                // polling. The adapter drops the resulting onClose whenever isWsConnected() is
                // true.
                if (polling.running) {
                    polling.stop()
                } else {
                    listener?.onOpen()
                }
            }

            override fun onFailure(t: Throwable) {
                Logger.e("$name signal ws connection failed, reason: ${t.message}")
                // A SocketException neither starts polling nor is reported.
                if (t is SocketException) return
                // fall back to http polling while the websocket is unavailable
                if (!polling.running) {
                    Logger.i("start polling")
                    polling.run {
                        // A previous stop() or failed hello leaves closed true, which would make
                        // poll() return at once.
                        closed = false
                        // The hello POST must succeed before the GET loop starts; HelloCallback
                        // sets running and then calls poll().
                        client.newCall(buildRequest(true, true, "")).enqueue(HelloCallback(this) {
                            HttpPolling.poll(this)
                        })
                        listener = PollingToSignalAdapter(this@WsSignaling)
                    }
                }
                if (!reportedError) {
                    GlobalInstance.getInstance().reportSignalException(
                        EngineException(t)
                    )
                    reportedError = true
                }
            }

            override fun onClosed(code: Int, reason: String) {
                Logger.i("$name signal ws connection closed, code:$code, reason:$reason")
                // 4000-4999 is the application-defined close range of the WebSocket protocol. Here
                // those codes call close(), stopping wsManager and polling, instead of just
                // reporting onClose.
                if (code in 4000..4999) {
                    close()
                } else {
                    listener?.onClose()
                }
            }

            override fun onMessage(text: String) {
                try {
                    val data = JsonUtils.parseJsonObject(text)
                    // Messages without an action are ignored, version messages are dropped, and
                    // every other action goes to the listener with this signaling's name as peer
                    // id.
                    val action = JsonUtils.getString(data, "action") ?: return
                    when (action) {
                        "close" -> {
                            close()
                            Logger.w("server close signal $name reason ${JsonUtils.getString(data, "reason")}")
                        }

                        "ver" -> return

                        else -> listener?.onMessage(data, name)
                    }
                } catch (e: Exception) {
                    // Malformed JSON and exceptions from the listener are logged here instead of
                    // propagating into wsManager's callback.
                    Logger.e(StreamCloser.getStackTraceString(e))
                }
            }

            override fun onBinaryMessage(bytes: ByteString) {
            }
        })
    }

    override fun connect() {
        // Only the websocket starts here; polling begins only after a websocket failure.
        wsManager.startConnect()
    }

    override fun reconnect() {
        // skip while connected (1) or connecting (0)
        if (synchronized(wsManager) { wsManager.currentStatus } == 1
            || synchronized(wsManager) { wsManager.currentStatus } == 0
        ) return
        // Any other status, such as -1 (disconnected), starts a new connection attempt.
        wsManager.startConnect()
    }

    override fun destroy() {
        // Cleared first so the close below cannot notify it through the polling adapter.
        listener = null
        close()
        polling.apply {
            // Returns early if close() already stopped polling; the polling listener is then
            // detached.
            stop()
            listener = null
        }
    }

    override fun close() {
        // The isClosed() guard makes repeated close calls no-ops.
        if (isClosed()) {
            return
        }
        wsManager.stopConnect()
        polling.stop()
    }

    override fun setListener(listener: SignalListener?) {
        this.listener = listener
    }

    override fun sendSignal(remotePeerId: String, data: JsonObject, extra: String?) {
        // LinkedHashMap keeps the insertion order of keys in the serialized JSON.
        val msg: MutableMap<String, Any?> = LinkedHashMap()
        msg["to_peer_id"] = remotePeerId
        msg["action"] = "signal"
        msg["data"] = data
        sendMessage(msg)
    }

    override fun sendReject(remotePeerId: String, reason: String?, fatal: Boolean, extra: String?) {
        val data: MutableMap<String, Any?> = LinkedHashMap()
        data["action"] = "reject"
        data["to_peer_id"] = remotePeerId

        // fatal and reason are added only when set, so otherwise they are absent from the message.
        if (fatal) {
            data["fatal"] = true
        }
        if (reason != null) {
            data["reason"] = reason
        }

        sendMessage(data)
    }

    private fun sendMessage(data: Map<String, Any?>) {
        // Polling takes precedence while running. If neither transport is up, the message is not
        // sent.
        if (polling.running){
            polling.also {
                it.pendingMessages.add(data)
                // A flush starts only when none is in flight; otherwise the in-flight flush's
                // follow-up or the next send picks this message up.
                if (it.sending.not()) it.flush()
            }
        } else if (wsManager.isWsConnected()) {
            val msgJson = JsonUtils.mapToJsonString(data)
            wsManager.send(msgJson!!)
        }
    }
}
