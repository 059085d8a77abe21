package signaling

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the engine's signaling server, which cannot be had: on loopback, peers connect as
 * ws://HOST:PORT/signal?id=PEER. It relays {action: signal | reject, to_peer_id, data} to the
 * peer named (adding from_peer_id), over its WebSocket or, for a peer on the HTTP polling
 * transport of the same address, through its long polls: POST ...&hello opens it, GET waits for
 * messages (a JSON array), POST sends an array of messages. Peers in [refuseWebSocket] have their
 * upgrade refused; [close] sends a peer {action: close}.
 */
class SignalingServer {
    private val gson = Gson()
    private val server = MockWebServer()
    private val sockets = ConcurrentHashMap<String, WebSocket>()
    private val polled = ConcurrentHashMap<String, LinkedBlockingQueue<JsonObject>>()
    val refuseWebSocket: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** How long a long poll waits for a message before it answers an empty array. */
    var pollWaitMillis = 2000L

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
    }

    fun start(): SignalingServer = apply { server.start(InetAddress.getLoopbackAddress(), 0) }

    fun stop() = server.shutdown()

    fun address(peerId: String) = "ws://${server.hostName}:${server.port}/signal?id=$peerId"

    fun close(peerId: String, reason: String) =
        deliver(peerId, JsonObject().apply { addProperty("action", "close"); addProperty("reason", reason) })

    private fun handle(request: RecordedRequest): MockResponse {
        val peerId = request.requestUrl?.queryParameter("id") ?: return MockResponse().setResponseCode(400)
        if (request.getHeader("Upgrade").equals("websocket", true)) {
            if (peerId in refuseWebSocket) return MockResponse().setResponseCode(403)
            return MockResponse().withWebSocketUpgrade(PeerSocket(peerId))
        }
        val queue = polled.getOrPut(peerId) { LinkedBlockingQueue() }
        return when {
            request.requestUrl?.queryParameterNames?.contains("hello") == true ->
                json(JsonObject().apply { addProperty("ver", 1) })
            request.method == "POST" -> {
                val messages = JsonParser.parseString(request.body.readUtf8()).asJsonArray
                messages.forEach { relay(peerId, it.asJsonObject) }
                json(JsonObject())
            }
            else -> {
                val answer = JsonArray()
                queue.poll(pollWaitMillis, TimeUnit.MILLISECONDS)?.let { answer.add(it) }
                while (true) answer.add(queue.poll() ?: break)
                json(answer)
            }
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun relay(fromPeerId: String, message: JsonObject) {
        val action = message.get("action")?.asString
        val toPeerId = message.get("to_peer_id")?.asString ?: return
        if (action != "signal" && action != "reject") return
        message.addProperty("from_peer_id", fromPeerId)
        deliver(toPeerId, message)
    }

    private fun deliver(peerId: String, message: JsonObject) {
        synchronized(sockets) {
            val socket = sockets[peerId]
            if (socket != null) {
                socket.send(gson.toJson(message))
            } else {
                polled.getOrPut(peerId) { LinkedBlockingQueue() }.add(message)
            }
        }
    }

    private inner class PeerSocket(private val peerId: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Messages relayed after the upgrade was sent but before this call wait in the polling queue.
            synchronized(sockets) {
                sockets[peerId] = webSocket
                polled.remove(peerId)?.forEach { webSocket.send(gson.toJson(it)) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            relay(peerId, JsonParser.parseString(text).asJsonObject)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(peerId, webSocket)
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(peerId, webSocket)
        }
    }
}
